/*
 * A LinearLayout that scales itself up when it gains focus or becomes selected, depending on the
 * zoom mode, and that can draw a shadow drawable around itself or one of its children. The
 * constructor reads its settings from the ZoomLayout styleable and must set shadowResId before it
 * calls setShadowChild, so that the configured shadow resource is used. An internal focus listener
 * is installed on the superclass, so setOnFocusChangeListener only stores a client listener, which
 * runs before any zooming. Zoom scales are either fixed factors or derived from extra padding, and
 * the same values reach ViewScaleAnimator through ScaleSpec.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.ResourceUtils;
import com.ixrerix.times.util.ViewScaleAnimator;
import com.ixrerix.times.util.ColorUtils;

/**
 * 获焦或选中时可放大的LinearLayout
 */
public class ZoomLinearLayout extends LinearLayout implements ViewScaleAnimator.ScaleSpec {
    /**
     * zoomTrigger 0 uses zoomScaleX/Y directly, and any other value derives the scale from
     * zoomPaddingX/Y. zoomMode 0 zooms on focus, 1 on selection, and the default -1 on neither.
     */
    private int zoomTrigger;
    private int zoomMode;
    private float zoomScaleX;
    private float zoomScaleY;
    private float zoomPaddingX;
    private float zoomPaddingY;
    private float shadowPadding;

    private int shadowChildId;
    private boolean zoomEnable;
    private int shadowResId;
    private boolean hasShadow;
    private boolean directlyShowShadow;//直接画阴影

    private Drawable shadowDrawable;
    private OnFocusChangeListener focusChangeListener;
    private View shadowTarget;

    public ZoomLinearLayout(Context context) {
        this(context, null);
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index from the ZoomLayout styleable, and the TypedArray is
        // recycled once every value is copied into a field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout, defStyleAttr, 0);
        zoomTrigger = a.getInt(8, 0);
        zoomMode = a.getInt(9, -1);
        zoomScaleX = a.getFloat(2, 1);
        zoomScaleY = a.getFloat(3, 1);
        zoomPaddingX = a.getDimension(10, 0);
        zoomPaddingY = a.getDimension(11, 0);
        zoomEnable = a.getBoolean(7, true);
        shadowPadding = a.getDimension(1, 0);
        directlyShowShadow = a.getBoolean(0, false);
        shadowChildId = a.getResourceId(4, 0);
        shadowResId = a.getResourceId(5, 0);

        a.recycle();


        setShadowChild(shadowChildId);

        // Registering through super bypasses the overridden setter, so clients cannot replace this
        // listener.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }

                // 获焦放大模式
                if (zoomMode == 0 && zoomEnable) {
                    applyZoom(hasFocus);
                }
            }
        });
    }



    public void setShadowChild(@IdRes int shadowChildId) {
        this.shadowChildId = shadowChildId;
        // A non-zero child id turns shadow drawing on; setWillNotDraw(false) is needed so onDraw
        // runs for this ViewGroup.
        hasShadow = this.shadowChildId != 0;
        if (hasShadow) {
            setWillNotDraw(false);
            // The configured shadow resource is used when ColorUtils.isValidColor accepts it,
            // otherwise the default shadow1 drawable.
            if (ColorUtils.isValidColor(shadowResId)) {
                shadowDrawable = ResourceUtils.getDrawable(shadowResId);
            } else {
                shadowDrawable = ResourceUtils.getDrawable(R.drawable.shadow1);
            }
            // Clearing the cached target makes onDraw look it up again for the new id.
            shadowTarget = null;
        }else {
            setWillNotDraw(true);
            shadowDrawable = null;
            shadowTarget = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shadow shows while the layout or a descendant has focus, or at all times when
        // directlyShowShadow is set.
        if ((hasFocus() || directlyShowShadow) && hasShadow && shadowDrawable != null) {
            if (shadowTarget == null) {
                // R.id.tag_self, or an id that ColorUtils.isValidColor rejects, makes the shadow
                // surround the whole layout. A child id that is missing or not shown skips the
                // shadow, and the early return also skips super.onDraw for that frame.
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

            // Bounds are the target's rectangle grown by four shadow dimensions; drawing here puts
            // the shadow beneath the children, which are drawn after onDraw.
            shadowDrawable.setBounds(left - ResourceUtils.getDimenPixels(R.dimen.shadow_left),
                    top - ResourceUtils.getDimenPixels(R.dimen.shadow_top),
                    right + ResourceUtils.getDimenPixels(R.dimen.shadow_right),
                    bottom + ResourceUtils.getDimenPixels(R.dimen.shadow_bottom));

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
        if (zoomMode == 1 && zoomEnable) {
            applyZoom(selected);
        }
    }

    public void setZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
    }

    /**
     * Unlike setZoomEnable, this applies the new state at once through ViewScaleAnimator, scaling
     * up only if the layout has focus.
     */
    public void setZoomEnableAndScale(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
        boolean scale = hasFocus() && this.zoomEnable;
        ViewScaleAnimator.animateScale(this, this, scale);
    }

    private void applyZoom(boolean on) {

        // Nothing happens before layout, which also keeps the padding formula from dividing by
        // zero.
        if(getWidth() == 0 || getHeight() == 0)
            return;

        if (!on) {
            // Zooming out always returns to scale 1 over 200 ms.
            AnimUtils.startScaleAnimation(this, 1, 1, 200);
            return;
        }
        float sx, sy;
        if (zoomTrigger == 0) {
            sx = zoomScaleX;
            sy = zoomScaleY;
        } else {
            // Padding zoom needs both paddings set. E.g. width 200 with zoomPaddingX 10 gives sx =
            // (200 + 20) / 200 = 1.1, so the zoomed view grows 10 pixels on each side.
            if (zoomPaddingX == 0 || zoomPaddingY == 0)
                return;

            sx = (getWidth() + 2 * zoomPaddingX) / getWidth();
            sy = (getHeight() + 2 * zoomPaddingY) / getHeight();
        }

        // A scale of exactly 1 on both axes needs no animation.
        if (sx == 1 && sy == 1)
            return;

        AnimUtils.startScaleAnimation(this, sx, sy, 200);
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
        return shadowPadding;
    }

    /**
     * 聚焦时候，是否显示阴影.
     */
    public void setShowShadow(boolean showShadow) {

        // Only the flag changes; onDraw still needs a drawable, which setShadowChild or
        // setShadowResId provides.
        this.hasShadow = showShadow;
    }

    public void setDirectly_show_shadow(boolean directly_show_shadow) {
        this.directlyShowShadow = directly_show_shadow;
    }

    public void setShadowResId(int shadowResId) {
        this.shadowResId = shadowResId;
        // Makes the same resource choice as setShadowChild, but does not turn drawing on by
        // itself.
        if (ColorUtils.isValidColor(shadowResId)) {
            shadowDrawable = ResourceUtils.getDrawable(shadowResId);
        } else {
            shadowDrawable = ResourceUtils.getDrawable(R.drawable.shadow1);
        }
    }
}
