/*
 * A relative-layout indicator that shows a prompt text, an optional left icon and optional
 * backgrounds. Its child views are assigned by the generated binder, and only the text view and
 * text layout are guaranteed to be non-null. The setters change those children directly. The
 * background and icon setters apply a resource id only when ColorUtils.isValidColor accepts it,
 * and setters for the optional views return early when those views are absent. The key-related
 * setters only store listeners; setKeyListener also registers its listener on the view itself.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.OnIndicatorClickListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.util.ColorUtils;

/**
 * 指示器 集合了 图标+提示文字 展示的view
 */

public final class IndicatorView extends ZoomRelativeLayout {

    /**
     * Registers the listener on this view itself through setOnKeyListener. A non-null listener is
     * also kept in onKeyListener, so it can be restored after a null was set.
     */
    public void setKeyListener(View.OnKeyListener keyListener) {
        // A null argument still clears the registered listener below, but it leaves the stored
        // onKeyListener untouched.
        if (keyListener != null) {
            this.onKeyListener = keyListener;
        }
        this.setOnKeyListener(keyListener);
    }

    /**
     * The binder looks this view up as optional, so it is null when the layout lacks it; setShadow
     * checks for that.
     */
    @BindView(R.id.indicator_layout)
    @Nullable
    ViewGroup indicatorLayout;

    /**
     * The binder looks this view up as required, so the text setters use it without a null check.
     */
    @BindView(R.id.indictor_txt)
    TextView indictorText;

    @BindView(R.id.indicator_text_layout)
    ViewGroup textLayout;

    /**
     * Optional like indicatorLayout; setLeftIndicatorIcon returns early when it is null.
     */
    @BindView(R.id.indictor_icon)
    @Nullable
    GitvImageView leftIcon;

    public UpKeyListener upKeyListener;
    public DownKeyListener downKeyListener;
    /**
     * Holds the last non-null listener passed to setKeyListener.
     */
    protected View.OnKeyListener onKeyListener;
    private OnLeftKeyListener leftKeyListener;
    private OnRightKeyListener rightKeyListener;
    private OnIndicatorClickListener indicatorClickListener;

    /**
     * 设置子项背景
     *
     * @param resId
     */
    public void setShadow(int resId) {
        if (null == indicatorLayout) {
            return;
        }
        // Ids that ColorUtils.isValidColor rejects leave the current background in place.
        if (ColorUtils.isValidColor(resId))
            indicatorLayout.setBackgroundResource(resId);
    }


    /**
     * 设置 提示文字
     *
     * @param txt
     */
    public void setContentText(CharSequence txt) {
        indictorText.setText(txt);
    }

    /**
     * 设置item背景
     *
     * @param resId
     */
    public void setItemBackground(int resId) {
        if (ColorUtils.isValidColor(resId))
            textLayout.setBackgroundResource(resId);
    }
/*************setter start****************************/

    /**
     * 设置字号
     *
     * @param sizePx
     */
    public void setTextSize(int sizePx) {
        // Zero or negative sizes are ignored. The size is in raw pixels, so 24 gives 24px on any
        // screen density.
        if (sizePx > 0)
            indictorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * 设置字体颜色
     *
     * @param colors
     */
    public void setTextColor(ColorStateList colors) {
        // A null list keeps the current text colors.
        if (null != colors) {
            indictorText.setTextColor(colors);
        }
    }

    public void setIndictorTextBackGround(int resId) {
        // Unlike the other background setters, this one applies the id without a validity check.
        indictorText.setBackgroundResource(resId);
    }

    public void setTextColor(@ColorInt int color) {
        indictorText.setTextColor(color);
    }

    /**
     * 设置左边icon
     *
     * @param resId
     */
    public void setLeftIndicatorIcon(int resId) {
        if (null == leftIcon) {
            return;
        }
        // The icon is made visible only when an id is accepted; nothing here hides it again.
        if (ColorUtils.isValidColor(resId)) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setBackgroundResource(resId);
        }
    }

    /*************setter end****************************/

    public void setOnIndicatorClickListener(OnIndicatorClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
    }

    public void setOnLeftKeyListener(OnLeftKeyListener listener) {
        leftKeyListener = listener;
    }

    public void setOnRightKeyListener(OnRightKeyListener listener) {
        rightKeyListener = listener;
    }

    public void setOnUpKeyListener(UpKeyListener listener) {
        this.upKeyListener = listener;
    }

    public void setOnDownKeyListener(DownKeyListener listener) {
        this.downKeyListener = listener;
    }

    protected IndicatorView(Context context) {
        super(context);
    }
}
