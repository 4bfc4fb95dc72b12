/*
 * A CheckedTextView that always reports itself as focused, so that TextView's marquee ellipsizing
 * scrolls without the view having real focus.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class MarqueeCheckedTextView extends CheckedTextView {
    protected MarqueeCheckedTextView() {
        super(null);
    }

    public MarqueeCheckedTextView(Context context) {
        super(context);
    }

    public MarqueeCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
