/*
 * SeekBar that keeps its own reference to the last drawable passed to setThumb and returns it from
 * getThumb. The two constructors that take attributes install the shape_seek_bar_thumb drawable;
 * the single-argument constructor does not.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ixrerix.times.R;
import com.ixrerix.times.util.ResourceUtils;

public class MySeekBar extends SeekBar {

    Drawable thumbDrawable;
    public MySeekBar(Context context){
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setThumb(ResourceUtils.getDrawable(R.drawable.shape_seek_bar_thumb));
     }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setThumb(ResourceUtils.getDrawable(R.drawable.shape_seek_bar_thumb));

    }

    /**
     * If the SeekBar constructor calls setThumb, the value stored here survives, because the field
     * has no initializer that would overwrite it afterwards.
     */
    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumbDrawable = thumb;
    }

    @Override
    public Drawable getThumb() {
        return this.thumbDrawable;
    }
}
