package com.ixrerix.times.ui.widget;

import android.widget.CheckedTextView;

public class MarqueeCheckedTextView extends CheckedTextView {
    protected MarqueeCheckedTextView() {
        super(null);
    }

    /**
     * Reports focus at all times so a marquee ellipsize keeps scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
