/*
 * Text view whose text size follows its own height: after each layout that changes its bounds, it
 * sets the size to 75% of the height in pixels.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ScoreTextView extends TextView {
    /**
     * Last size applied through setTextSize; 0 until the first layout.
     */
    private float textSizeCache = 0;

    public ScoreTextView(Context context) {
        super(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(float size) {
        if (size == textSizeCache) {
            return;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textSizeCache = size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // For example a height of 48 px gives 36 px text.
            setTextSize(getHeight() * 0.75f);
        }
    }
}
