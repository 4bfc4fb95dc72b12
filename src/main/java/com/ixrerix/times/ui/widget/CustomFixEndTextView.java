package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the album description on the detail page; the layout gives it maxLines and
 * ellipsize="end", so a long description ends with an ellipsis.
 */
public class CustomFixEndTextView extends TextView {

    public CustomFixEndTextView(Context context) {
        super(context);
    }

    public CustomFixEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFixEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
