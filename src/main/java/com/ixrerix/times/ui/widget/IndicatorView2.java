/*
 * Builds an icon-and-text indicator entirely in code. The constructor reads the styled attributes,
 * adds a horizontal, centred LinearLayout that fills the view, and then adds the icon and the text
 * to it in the order that iconFirst selects. Both children and the container duplicate this view's
 * state, so their selector backgrounds and color lists follow the focus and press state of this
 * focusable, clickable view. The public setters change only the text view, and each one checks it
 * for null first.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.util.ColorUtils;

/**
 * 指示器 集合了 图标+提示文字 展示的view
 */

public final class IndicatorView2 extends ZoomLinearLayout {
    /**
     * Holds both children; it is created once in the constructor and is never null after it.
     */
    private LinearLayout container;
    /**
     * Stays null when either icon dimension is 0, which is why setImageRes checks it.
     */
    private ImageView iconView;
    private BoldTextView textView;

    public IndicatorView2(Context context) {
        this(context, null);
    }

    public IndicatorView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are matched by raw index, so the case numbers below must follow the order of
        // R.styleable.IndicatorView2: 0 bold, 1 margin, 2 icon, 3 icon height, 4 icon
        // width, 5 icon-first, 6 outer margin, 7 text, 8 color, 9 size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView2);
        // getIndexCount counts only the attributes actually set, so any attribute left out keeps
        // its default below.
        int count = typedArray.getIndexCount();

        // The icon wraps its image unless a size is given. An explicit size
        // of 0 on either axis drops the icon entirely.
        int iconWidth = LayoutParams.WRAP_CONTENT;
        int iconHeight = LayoutParams.WRAP_CONTENT;
        int iconMargin = 0;
        int outerMargin = 0;
        // The default of 15 ends up in setTextSize, which treats it as raw pixels, so it gives
        // 15px.
        int textSize = 15;
        ColorStateList txtColor = null;
        CharSequence text = "";
        // -1 marks that no icon image was given; it still goes through the isValidColor check in
        // setImageRes.
        int resId = -1;
        boolean iconFirst = true;
        boolean txtBold = false;
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    txtBold = typedArray.getBoolean(index, false);
                    break;

                case 4:
                    // A dimension of 0 here later makes addIconView skip the icon entirely.
                    iconWidth = typedArray.getDimensionPixelSize(index, 0);
                    break;

                case 3:
                    iconHeight = typedArray.getDimensionPixelSize(index, 0);
                    break;

                case 2:
                    resId = typedArray.getResourceId(index, -1);
                    break;

                case 1:
                    iconMargin = typedArray.getDimensionPixelSize(index, 0);
                    break;

                case 6:
                    outerMargin = typedArray.getDimensionPixelSize(index, 0);
                    break;

                case 5:
                    iconFirst = typedArray.getBoolean(index, true);
                    break;

                case 7:
                    text = typedArray.getText(index);
                    break;

                case 8:
                    txtColor = typedArray.getColorStateList(index);
                    break;

                case 9:
                    textSize = typedArray.getDimensionPixelSize(index, 15);
                    break;
            }
        }
        // The array is returned to the pool here, so it must not be read after this line.
        typedArray.recycle();
        container = new LinearLayout(context);
        // The container fills this view.
        LayoutParams lpContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Lets the container's selector background react to this view's focus and press state.
        container.setDuplicateParentStateEnabled(true);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundResource(R.drawable.selector_btn_bg_corner9);
        addView(container, lpContainer);
        // This view takes the focus and clicks itself; its children only mirror its state.
        setFocusable(true);
        setClickable(true);
        // The order of the adds sets the left-to-right order. For example, with iconFirst,
        // iconMargin 8 and outerMargin 12, the row reads 12 | icon | 8 | text | 12.
        if (iconFirst) {
            addIconView(context, iconWidth, iconHeight, iconMargin, resId, iconFirst, outerMargin);
            addTextView(context, text, txtColor, txtBold, textSize, iconFirst, outerMargin);
        } else {
            addTextView(context, text, txtColor, txtBold, textSize, iconFirst, outerMargin);
            addIconView(context, iconWidth, iconHeight, iconMargin, resId, iconFirst, outerMargin);
        }
        setShadowChild(R.id.tag_self);
    }

    /**
     * iconMargin goes on the side facing the text and outerMargin on the outer edge. With
     * iconFirst, for example, right = iconMargin and left = outerMargin.
     */
    private void addIconView(Context context, int iconWidth, int iconHeight, int iconMargin, int resId, boolean iconFirst, int outerMargin) {
        // A zero width or height returns before iconView is assigned, so the row holds only the
        // text.
        if (iconWidth == 0 || iconHeight == 0)
            return;
        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        LayoutParams lpIcon = new LayoutParams(iconWidth, iconHeight);
        if (iconFirst) {
            lpIcon.rightMargin = iconMargin;
            lpIcon.leftMargin = outerMargin;
        } else {
            lpIcon.leftMargin = iconMargin;
            lpIcon.rightMargin = outerMargin;
        }
        container.addView(iconView, lpIcon);
        // This must follow the assignment of iconView, because setImageRes does nothing while it
        // is null.
        setImageRes(resId);
        // Clears the icon's own background so only the container's selector background is drawn.
        iconView.setBackgroundDrawable(null);
    }

    /**
     * outerMargin is the outer-edge margin, placed on whichever side of the text is not next to
     * the icon.
     */
    private void addTextView(Context context, CharSequence text, ColorStateList txtColor, boolean txtBold, int textSize, boolean iconFirst, int outerMargin) {
        textView = new BoldTextView(context);
        textView.setDuplicateParentStateEnabled(true);
        // The text carries no margin on the icon side; that gap comes from the icon's iconMargin.
        LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (iconFirst) {
            lpText.rightMargin = outerMargin;
        } else {
            lpText.leftMargin = outerMargin;
        }
        container.addView(textView, lpText);
        // textView was assigned just above, so the null checks in these setters pass. A null color
        // and a size of 0 or less leave the TextView defaults in place.
        setContentText(text);
        setTextColor(txtColor);
        setContentTextBold(txtBold);
        setTextSize(textSize);
        textView.setBackgroundDrawable(null);
    }

    private void setImageRes(@DrawableRes int resId) {
        // Both the missing-icon case and ids that isValidColor rejects leave the image unset.
        if (null != iconView && ColorUtils.isValidColor(resId)) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * 设置content
     *
     * @param isBold true to bold
     */
    public void setContentTextBold(boolean isBold) {
        if (null != textView)
            textView.setBold(isBold);
    }

    /**
     * 设置 提示文字
     *
     * @param txt
     */
    public void setContentText(CharSequence txt) {
        if (null != textView)
            textView.setText(txt);
    }

    /**
     * 设置 提示文字
     *
     * @param txtRes
     */
    public void setContentText(@StringRes int txtRes) {
        if (null != textView)
            textView.setText(txtRes);
    }

/*************setter start****************************/

    /**
     * 设置字号
     *
     * @param sizePx
     */
    public void setTextSize(int sizePx) {
        // Raw pixels, as with the constructor's default size; sizes of 0 or less are ignored.
        if (sizePx > 0 && null != textView)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * 设置字体颜色
     *
     * @param colors
     */
    public void setTextColor(ColorStateList colors) {
        if (null != colors && null != textView) {
            textView.setTextColor(colors);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (null != textView)
            textView.setTextColor(color);
    }

/*************setter end****************************/

}
