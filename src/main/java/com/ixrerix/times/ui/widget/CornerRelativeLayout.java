package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that clips its children to rounded corners while setClipCorner(true) is in
 * force (the small player window); with false (full screen) it draws them unclipped. The radius
 * is the 8px of the small player's loading background (bg_player_loading_small).
 */
public class CornerRelativeLayout extends RelativeLayout {

    private static final float CORNER_RADIUS = 8f;

    private boolean clipCorner;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public CornerRelativeLayout(Context context) {
        this(context, null);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClipCorner(boolean clipCorner) {
        if (this.clipCorner == clipCorner) {
            return;
        }
        this.clipCorner = clipCorner;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipRect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clipCorner) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
