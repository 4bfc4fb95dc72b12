/*
 * A BoldTextView that reports focus in order to drive TextView's marquee scrolling. It reports
 * itself as focused until setEllipsize is first called. After that, it does so only while the last
 * mode set was MARQUEE.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 跑马灯效果TextView
 */
public class MarqueeTextView extends BoldTextView {
    /**
     * Set by each setEllipsize call; until the first call the view reports focus.
     */
    private boolean marqueeEnabled;

    /**
     * Becomes true on the first setEllipsize call, whatever mode is passed.
     */
    private boolean ellipsizeSet;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // After setEllipsize(END) this returns false; after setEllipsize(MARQUEE) it returns true.
        return !ellipsizeSet || marqueeEnabled;
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        marqueeEnabled = TextUtils.TruncateAt.MARQUEE == where;
        ellipsizeSet = true;
        super.setEllipsize(where);
    }
}
