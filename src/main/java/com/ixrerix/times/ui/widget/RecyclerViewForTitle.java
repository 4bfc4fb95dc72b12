/*
 * Extends GitvRecyclerView for a title row. It reports every D-pad key press to an optional
 * KeyScrollCallback and remembers whether the last press was horizontal, which scrollToNextPage
 * returns. It also overrides isRightKeyEnabled, computing the answer from the current selection,
 * item count, span count and orientation.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.ixrerix.times.ui.listener.KeyScrollCallback;

public class RecyclerViewForTitle extends GitvRecyclerView {
    /**
     * True after a left or right press, false after an up or down press; other keys leave it
     * unchanged.
     */
    private boolean horizontalScroll;
    private KeyScrollCallback scrollCallback;

    public boolean scrollToNextPage() {
        return horizontalScroll;
    }

    public void setHorizontalScroll(boolean horizontalScroll) {
        this.horizontalScroll = horizontalScroll;
    }

    public void setScrollCallback(KeyScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public RecyclerViewForTitle(Context context) {
        super(context);
    }

    public RecyclerViewForTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewForTitle(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT||
                keyCode == KeyEvent.KEYCODE_DPAD_UP||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

            // Only key-down updates state, and the event always goes on to super, so nothing is
            // consumed here.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (scrollCallback != null) {
                    scrollCallback.onKeyScroll(keyCode);
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    setHorizontalScroll(true);
                } else {
                    setHorizontalScroll(false);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean isRightKeyEnabled() {
        // Example with 10 items: lastIndex is 9, so a selection of 9 returns false at once, and
        // any index up to 8 goes on to the checks below.
        int lastIndex = this.getAdapter().getItemCount() - 1;
        int index = this.getCurSelection();
        if(index > lastIndex - 1) {
            return false;
        }
        else {
            int col = this.getSpanCount();
            int orientation = this.getOrientation();
            // With at most two items, any index reaching this point returns true, even -1, because
            // this test comes before the index check.
            if(lastIndex <= 1) {
                return true;
            }
            else if(index == -1) {
                return false;
            }
            else if(orientation == -1) {
                return false;
            }
            else {
                // Orientation 1 with span 3 and 10 items: index 2 returns true because 2 % 3 == 2,
                // index 8 returns true as lastIndex - 1, and index 4 returns false.
                if(orientation == 1) {
                    if(col <= 1) {
                        return true;
                    }

                    if(index == lastIndex - 1 || index % col == col - 1) {
                        return true;
                    }

                    return false;
                }
                else if(col <= 1) {
                    if(index == lastIndex - 1) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    // Other orientation with span 3 and lastIndex 9: 9 % 3 is 0, so lastRowCount
                    // is 3 and indexes from 6 up return true, while 5 returns false.
                    int itemNum = lastIndex % col;
                    int lastRowCount = itemNum == 0?col:itemNum;
                    if(index >= lastIndex - lastRowCount) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            }
        }
    }

}
