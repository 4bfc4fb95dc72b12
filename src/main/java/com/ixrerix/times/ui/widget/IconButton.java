/*
 * Builds a focusable, clickable button that shows a text and an optional icon inside a
 * zoom-and-shadow container. The constructors inflate a layout into the view, bind its child views
 * onto fields, then apply the styled attributes through the public setters, which callers can also
 * use later. Most setters ignore absent values: a missing icon or background id, a non-positive
 * text size or a null color list leaves the layout's own values in place. The inner layout is then
 * registered as the shadowed child.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrerix.times.R;
import com.ixrerix.times.util.ColorUtils;
import com.ixrerix.times.util.LogUtils;

public class IconButton extends ZoomShadowView {
    @BindView(R.id.icon_text)
    TextView iconTextView;
    @BindView(R.id.icon_img)
    ImageView iconImageView;
    @BindView(R.id.icon_button_layout)
    ViewGroup iconButtonLayout;
    /**
     * Resource id of the layout to inflate, taken from the styled attributes or the default
     * icon-button layout.
     */
    private int layoutId;

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public IconButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.shadow_view);
        layoutId = ta.getResourceId(5, R.layout.iridescent_icon_button_layout);
        // Inflating with this as root and attachToRoot true returns this view itself, so the bind
        // call below fills this button's fields.
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        // Binding must come before the setters below, since they all dereference the bound views.
        ButterKnife.bind(view);
        setFocusable(true);
        setClickable(true);

        boolean isBold = ta.getBoolean(7, false);
        CharSequence text = ta.getText(6);
        // Ids default to -1 so that the > 0 checks below skip icons and backgrounds that were not
        // set.
        int iconId = ta.getResourceId(3, -1);
        int backgroundId = ta.getResourceId(4, -1);
        // Read as a pixel size, which setTextSize applies with COMPLEX_UNIT_PX; the -1 default is
        // ignored there.
        int textSize = ta.getDimensionPixelSize(9, -1);
        ColorStateList colorStateList = ta.getColorStateList(8);

        LogUtils.logDebug("IconButton", "isBold : " + isBold + " ; text : " + text + " ; iconId : " + iconId + " ; backgroundId : " + backgroundId + " ; textSize : " + textSize + " ; colorStateList : " + colorStateList);

        setContentTextBold(isBold);
        setContentText(text);
        if (iconId > 0) {
            setIcon(iconId);
        }
        if (backgroundId > 0) {
            setIconBackground(backgroundId);
        }
        setTextSize(textSize);
        setTextColor(colorStateList);
        ta.recycle();

        // Runs after inflation because the shadow child id must already exist in the layout.
        setShadowChild(R.id.icon_button_layout);
    }


    public void setContentTextBold(boolean isBold) {
        if (isBold) {
            iconTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            iconTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setContentText(CharSequence text) {
        LogUtils.logDebug("IconButton", "setContentText : " + text);

        iconTextView.setText(text);
    }

    /**
     * The icon is shown and set only when ColorUtils.isValidColor accepts the id; otherwise
     * visibility and image are left unchanged.
     */
    public void setIcon(int iconId) {
        if (iconImageView == null) {
            return;
        }

        if (ColorUtils.isValidColor(iconId)) {
            iconImageView.setVisibility(VISIBLE);
            iconImageView.setBackgroundResource(iconId);
        }
    }

    public void setIconBackground(int backgroundId) {
        if (ColorUtils.isValidColor(backgroundId))
            iconButtonLayout.setBackgroundResource(backgroundId);
    }

    public void setTextSize(int size) {
        if (size > 0) {
            iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
        }
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            iconTextView.setTextColor(colorStateList);
        }
    }

    /**
     * Unlike the ColorStateList overload, this applies the value with no check.
     */
    public void setTextColor(int textColor) {
        iconTextView.setTextColor(textColor);
    }
}
