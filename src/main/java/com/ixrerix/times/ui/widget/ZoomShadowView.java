/*
 * A ViewGroup that lays out a target child inside a margin equal to a nine-patch shadow's padding,
 * draws that shadow around the target while focused, and scales itself through ViewScaleAnimator
 * on focus. setShadowChild loads the drawable and copies its padding into shadowRect, which
 * onMeasure, onLayout and onDraw all read as the shadow's reach on each side. When both layout
 * dimensions are WRAP_CONTENT, the view's size is the target's size plus that padding, so the
 * shadow fits inside the view's bounds. Focus changes go first to a client listener stored by
 * setOnFocusChangeListener, then to updateZoomState, which also reports the zoom state to a
 * listener.
 */
package com.ixrerix.times.ui.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixrerix.times.R;
import com.ixrerix.times.util.ViewScaleAnimator;
import com.ixrerix.times.util.ColorUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.ui.listener.OnZoomAnimationListener;

public class ZoomShadowView extends ViewGroup implements ViewScaleAnimator.ScaleSpec {

    /**
     * These values are read from the ZoomLayout styleable and served to ViewScaleAnimator through
     * ScaleSpec; zoomTrigger is returned as the spec type.
     */
    private int zoomTrigger;
    private float zoomScaleX;
    private float zoomScaleY;
    private float zoomPaddingX;
    private float zoomPaddingY;
    private float shadowPadding;

    private boolean zoomEnable;

    private int shadowChildId;
    private int shadowResId;
    private View shadowTarget;
    private NinePatchDrawable shadowDrawable;
    /**
     * Filled from the nine-patch padding: left, top, right and bottom are how far the shadow
     * reaches beyond the target.
     */
    private Rect shadowRect = new Rect();
    private Animator.AnimatorListener zoomAnimatorListener;
    private TimeInterpolator zoomInterpolator;
    private OnFocusChangeListener focusChangeListener;
    private OnZoomAnimationListener zoomStateListener;

    public ZoomShadowView(Context context) {
        this(context, null);
    }

    public ZoomShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The shadow resource is read from index 6, not the index 5 the zoom layouts use, and a
     * shadowResId of 0 selects the default drawable.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout, defStyleAttr, 0);

        zoomTrigger = a.getInt(8, 0);
        zoomScaleX = a.getFloat(2, 1);
        zoomScaleY = a.getFloat(3, 1);
        zoomPaddingX = a.getDimension(10, 0);
        zoomPaddingY = a.getDimension(11, 0);
        shadowPadding = a.getDimension(1, 0);
        zoomEnable = a.getBoolean(7, true);
        shadowChildId = a.getResourceId(4, 0);
        shadowResId = a.getResourceId(6, 0);
        a.recycle();

        // Must follow the read of shadowResId so the configured resource, not the default, is
        // loaded.
        setShadowChild(shadowChildId);
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
                // Zoom scales up only when focus and zoomEnable are both true; in every other case
                // false is passed.
                updateZoomState(hasFocus && zoomEnable);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure gives a default size, which stays in effect unless the wrap-content
        // branch below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        LayoutParams layoutParams = getLayoutParams();
        // The target is looked up once and cached. tag_self, or an id that ColorUtils.isValidColor
        // rejects, leaves it null, and the wrap-content sizing is then skipped.
        if (shadowTarget == null) {
            if (ColorUtils.isValidColor(shadowChildId)
                    && shadowChildId != R.id.tag_self) {
                shadowTarget = findViewById(shadowChildId);
            } else {
                shadowTarget = null;
            }
        }

        LogUtils.logDebug("ZoomShadowView", "onMeasure  rect : " + shadowRect.toString());

        // Sizing from the target applies only when both dimensions are WRAP_CONTENT and a target
        // was found; getLayoutParams must be non-null here.
        if (ViewGroup.LayoutParams.WRAP_CONTENT == layoutParams.width && ViewGroup.LayoutParams.WRAP_CONTENT == layoutParams.height
                && shadowTarget != null) {
            int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
            int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

            LogUtils.logDebug("ZoomShadowView", "onMeasure  sizeWidth : " + sizeWidth
                    + " ; sizeHeight :" + sizeHeight + " ; modeWidth :" + modeWidth
                    + " ; modeHeight :" + modeHeight);

            // An exact spec keeps its size; only AT_MOST and UNSPECIFIED are worked out from the
            // target, which is measured again here with the parent's specs.
            int measuredWidth = sizeWidth;
            int measuredHeight = sizeHeight;
            measureChild(shadowTarget, widthMeasureSpec, heightMeasureSpec);

            if (modeWidth == MeasureSpec.AT_MOST || modeWidth == MeasureSpec.UNSPECIFIED) {
                int childWidth = shadowTarget.getMeasuredWidth();
                LogUtils.logDebug("ZoomShadowView", "onMeasure  childWidth : " + childWidth);
                // E.g. a target 200 pixels wide with shadow padding 20 on each side gives a width
                // of 240 under AT_MOST or UNSPECIFIED.
                measuredWidth = childWidth + shadowRect.left + shadowRect.right;
                LogUtils.logDebug("ZoomShadowView", "onMeasure  width : " + measuredWidth);
            }

            if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
                measureChild(shadowTarget, widthMeasureSpec, heightMeasureSpec);

                int childHeight = shadowTarget.getMeasuredHeight();
                LogUtils.logDebug("ZoomShadowView", "onMeasure  childHeight : " + childHeight);

                measuredHeight = childHeight + shadowRect.top + shadowRect.bottom;
                LogUtils.logDebug("ZoomShadowView", "onMeasure  height : " + measuredHeight);

            }
            setMeasuredDimension(measuredWidth, measuredHeight);

        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (shadowTarget != null) {
            // The target is offset by the shadow's left and top padding, which leaves room for the
            // shadow on those sides within the view's own area.
            shadowTarget.layout(shadowRect.left, shadowRect.top, shadowRect.left + shadowTarget.getMeasuredWidth(), shadowRect.top + shadowTarget.getMeasuredHeight());
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Other children are stacked over the target at the same rectangle. Without a target,
            // each child keeps its own measured size.
            if (child != shadowTarget) {
                View target = shadowTarget != null ? shadowTarget : child;
                child.layout(shadowRect.left, shadowRect.top, shadowRect.left + target.getMeasuredWidth(), shadowRect.top + target.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shown only while this view or a descendant has focus.
        if (hasFocus() && shadowDrawable != null) {
            if (shadowTarget == null) {
                if (ColorUtils.isValidColor(shadowChildId)
                        && shadowChildId != R.id.tag_self) {
                    shadowTarget = findViewById(shadowChildId);
                } else {
                    shadowTarget = null;
                }
            }
            if (shadowTarget != null) {
                // The shadow bounds are the target rectangle grown by shadowRect, which under
                // wrap-content sizing matches the whole view; without a target they extend past
                // the view's edges by the padding.
                shadowDrawable.setBounds(shadowTarget.getLeft() - shadowRect.left,
                        shadowTarget.getTop() - shadowRect.top,
                        shadowTarget.getRight() + shadowRect.right,
                        shadowTarget.getBottom() + shadowRect.bottom);
            } else {
                shadowDrawable.setBounds(-shadowRect.left,
                        -shadowRect.top,
                        getWidth() + shadowRect.right,
                        getHeight() + shadowRect.bottom);
            }
            shadowDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    public void setShadowChild(@IdRes int shadowChildId) {
        this.shadowChildId = shadowChildId;
        // A ViewGroup skips onDraw unless setWillNotDraw(false) is called, and the shadow is drawn
        // there.
        setWillNotDraw(false);
        try {
            // The resource must be a nine-patch for the cast. Only a missing resource is caught,
            // and it leaves the previous drawable and shadowRect in place.
            if (shadowResId == 0) {
                shadowDrawable = (NinePatchDrawable) getDefaultShadow();
            } else {
                shadowDrawable = (NinePatchDrawable) getContext().getResources()
                        .getDrawable(shadowResId);
            }
            shadowDrawable.getPadding(shadowRect);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setShadowResourceId(int resourceId) {
        // Only stores the id; it takes effect on the next setShadowChild call.
        shadowResId = resourceId;
    }

    public void setZoomAnimatorListener(Animator.AnimatorListener zoomAnimatorListener) {
        this.zoomAnimatorListener = zoomAnimatorListener;
    }

    /**
     * 设置是否需要缩放
     */
    public void setZoomEnable(boolean zoomEnable) {
        this.zoomEnable = zoomEnable;
        // Applies the change at once, zooming only if the view has focus.
        updateZoomState(hasFocus() && this.zoomEnable);
    }

    /**
     * The default shadow, used when shadowResId is 0; it must be a NinePatchDrawable for the cast
     * in setShadowChild.
     */
    protected Drawable getDefaultShadow() {
        return getContext().getResources().getDrawable(R.drawable.shadow_round_black_64_48);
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

    private void updateZoomState(boolean scale) {
        // If no animator listener was set, a target that implements Animator.AnimatorListener is
        // adopted once, so it receives the zoom animation's events.
        if (zoomAnimatorListener == null
                && shadowTarget != null
                && shadowTarget instanceof Animator.AnimatorListener) {
            zoomAnimatorListener = (Animator.AnimatorListener) shadowTarget;
        }
        ViewScaleAnimator.animateScale(this, this, scale,
                -1,
                zoomInterpolator,
                zoomAnimatorListener);
        // The zoom state listener hears every call, whether the view scales up or back.
        if (zoomStateListener != null) {
            zoomStateListener.onZoomAnimation(scale);
        }
    }

}
