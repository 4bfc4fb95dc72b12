/*
 * A RelativeLayout that zooms through ViewScaleAnimator on focus or selection and draws a shadow
 * around itself or a chosen child while it has focus. The constructor reads its settings from the
 * ZoomLayout styleable and reads shadowResId before setShadowChild picks the drawable. It installs
 * a private focus listener on the superclass, so the public setter only stores a client listener,
 * which runs first. zoomEnable is folded into the boolean passed to ViewScaleAnimator rather than
 * skipping the call, so the animator is still invoked when zoom is off. setZoomParams lets code
 * reset the mode and the scale or padding values after inflation.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.util.ResourceUtils;
import com.ixrerix.times.util.ViewScaleAnimator;
import com.ixrerix.times.util.ColorUtils;
import com.ixrerix.times.ui.listener.LongPressEndListener;

/**
 * 获焦或选中时可放大的RelativeLayout
 */
public class ZoomRelativeLayout extends RelativeLayout implements ViewScaleAnimator.ScaleSpec {
    /**
     * Mode 0 zooms on focus and 1 on selection; setZoomParams writes scales for trigger 0,
     * paddings for 1, and one of each for 3 and 4.
     */
    private int zoomTrigger;
    private int zoomMode;
    private float zoomScaleX;
    private float zoomScaleY;
    private float zoomPaddingX;
    private float zoomPaddingY;
    private float shadowPadding;

    private boolean zoomEnable;
    private boolean showShadow;
    private boolean hasVideo;

    private int shadowChildId;
    private int shadowResId;

    private Drawable shadowDrawable;
    private OnFocusChangeListener focusChangeListener;
    private View shadowTarget;
    private LongPressEndListener longPressEndListener;

    public ZoomRelativeLayout(Context context) {
        this(context, null);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index and copied into fields before the TypedArray is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout, defStyleAttr, 0);
        zoomTrigger = a.getInt(8, 0);
        zoomMode = a.getInt(9, -1);
        zoomScaleX = a.getFloat(2, 1);
        zoomScaleY = a.getFloat(3, 1);
        zoomPaddingX = a.getDimension(10, 0);
        zoomPaddingY = a.getDimension(11, 0);
        zoomEnable = a.getBoolean(7, true);
        shadowPadding = a.getDimension(1, 0);
        shadowChildId = a.getResourceId(4, 0);
        shadowResId = a.getResourceId(5, 0);

        a.recycle();

        setShadowChild(shadowChildId);
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }

                // 获焦放大模式
                if (zoomMode == 0) {
                    // The view that changed focus is animated with this layout as its ScaleSpec.
                    ViewScaleAnimator.animateScale(v, ZoomRelativeLayout.this, hasFocus && zoomEnable);
                }

            }
        });
    }

    public void setShadowChild(@IdRes int shadowChildId) {
        this.shadowChildId = shadowChildId;
        // A non-zero child id enables shadow drawing. The drawable comes from shadowResId when
        // ColorUtils.isValidColor accepts it, otherwise it is the default shadow1.
        showShadow = this.shadowChildId != 0;
        if (showShadow) {
            setWillNotDraw(false);
            if (ColorUtils.isValidColor(shadowResId)) {
                shadowDrawable = ResourceUtils.getDrawable(shadowResId);
            } else {
                shadowDrawable = ResourceUtils.getDrawable(R.drawable.shadow1);
            }
            shadowTarget = null;
        } else {
            setWillNotDraw(true);
            shadowDrawable = null;
            shadowTarget = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is no always-on option here: the shadow needs focus on this layout or a
        // descendant.
        if (hasFocus() && showShadow && shadowDrawable != null) {
            if (shadowTarget == null) {
                // tag_self or a rejected id means the shadow surrounds the whole layout. A child
                // that is missing or hidden ends the draw early, which also skips super.onDraw for
                // that frame.
                if (ColorUtils.isValidColor(shadowChildId)
                        && shadowChildId != R.id.tag_self) {
                    shadowTarget = findViewById(shadowChildId);
                    if (shadowTarget == null || !shadowTarget.isShown()) {
                        shadowTarget = null;
                        return;
                    }
                } else {
                    shadowTarget = null;
                }
            }

            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            if (shadowTarget != null) {
                left = shadowTarget.getLeft();
                top = shadowTarget.getTop();
                right = shadowTarget.getRight();
                bottom = shadowTarget.getBottom();

            } else {
                right = getWidth();
                bottom = getHeight();
            }

            // The shadow_circle resource uses its own set of dimension offsets; every other shadow
            // grows the target rectangle outward by the shared shadow_left/top/right/bottom
            // dimensions.
            if (ColorUtils.isValidColor(shadowResId)
                    && shadowResId == R.drawable.shadow_circle) {

                shadowDrawable.setBounds(left - ResourceUtils.getDimenPixels(R.dimen.x40),
                        top - ResourceUtils.getDimenPixels(R.dimen.y0),
                        right + ResourceUtils.getDimenPixels(R.dimen.x40),
                        bottom + ResourceUtils.getDimenPixels(R.dimen.y72));

            } else {
                shadowDrawable.setBounds(left - ResourceUtils.getDimenPixels(R.dimen.shadow_left),
                        top - ResourceUtils.getDimenPixels(R.dimen.shadow_top),
                        right + ResourceUtils.getDimenPixels(R.dimen.shadow_right),
                        bottom + ResourceUtils.getDimenPixels(R.dimen.shadow_bottom));
            }

            // Drawn before super.onDraw and before the children, so the shadow lies beneath them.
            shadowDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        // 选中放大模式
        if (zoomMode == 1) {
            // Selection is passed down to the children first, then the layout scales itself when
            // in selection mode.
            ViewScaleAnimator.animateScale(this, this, selected && zoomEnable);
        }
    }

    public void setZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    public void setZoomEnableAndScale(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
        boolean scale = hasFocus() && this.zoomEnable;
        ViewScaleAnimator.animateScale(this, this, scale);
        // The long-press-end callback fires only when zoom is turned on, after the scale animation
        // has been started.
        if (longPressEndListener != null) {
            if (zoomEnable)
                longPressEndListener.onLongPressEnd();
        }
    }

    public boolean getZoomEnable() {
        return zoomEnable;
    }

    /**
     * The mode and trigger are stored even when the type is rejected. E.g. setZoomParams(0, 1, 12,
     * 8) stores paddings 12 and 8 and enables zoom, while type 2 disables zoom and returns. Modes
     * other than 0 and 1 leave zoomEnable as it was.
     */
    public void setZoomParams(int mode, int type, float param1, float param2) {
        this.zoomTrigger = type;
        this.zoomMode = mode;
        if (type == 1) {
            zoomPaddingX = param1;
            zoomPaddingY = param2;
        } else if (type == 0) {
            zoomScaleX = param1;
            zoomScaleY = param2;
        } else if (type == 3) {
            zoomPaddingX = param1;
            zoomScaleY = param2;
        } else if (type == 4) {
            zoomScaleX = param1;
            zoomPaddingY = param2;
        } else {
            zoomEnable = false;
            return;
        }

        if (mode == 0 || mode == 1)
            zoomEnable = true;
    }

    /**
     * 聚焦时候，是否显示阴影.
     */
    public void setShowShadow(boolean showShadow) {
        // Only the flag changes; with no drawable loaded by setShadowChild, onDraw still draws
        // nothing.
        this.showShadow = showShadow;
    }

    @Override
    public int getType() {
        return zoomTrigger;
    }

    @Override
    public float getZoomPaddingX() {
        return zoomPaddingX;
    }

    @Override
    public float getZoomPaddingY() {
        return zoomPaddingY;
    }

    @Override
    public float getZoomScaleX() {
        return zoomScaleX;
    }

    @Override
    public float getZoomScaleY() {
        return zoomScaleY;
    }

    @Override
    public float getCornerRadius() {
        // The ScaleSpec corner radius comes from the shadowPadding attribute.
        return shadowPadding;
    }

    // 没有父视图时不请求焦点，直接视为成功
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (getParent() == null) {
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    // 没有父视图时不清除焦点
    @Override
    public void clearFocus() {
        if (getParent() == null) return;
        super.clearFocus();
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setOnLongPressEndListener(LongPressEndListener longPressEndListener) {
        this.longPressEndListener = longPressEndListener;
    }
}
