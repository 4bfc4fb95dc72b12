/*
 * A CheckedTextView whose constructors all chain into the three-argument one. That constructor
 * turns on the paint's fake bold when the current typeface is bold, and setBold switches fake bold
 * on or off later.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class BoldTextView extends CheckedTextView {
    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Typeface tf = getTypeface();
        if (tf != null)
        {
            this.setBold(tf.isBold());
        }
    }

    public void setBold(boolean bold)
    {
        getPaint().setFakeBoldText(bold);
    }
}
