/*
 * Pairs one IndicatorInfo with the layout data HeadTabIndicator needs for its tab: width sizes the
 * tab, typeTab picks image or text, totalWidth decides whether animateToTab scrolls back to 0, and
 * icon is the image shown. Text, id and picture url are read from the wrapped info. No equals is
 * defined, so two entries compare equal only when they are the same object.
 */
package com.ixrerix.times.ui.widget.headIndicatorView;

import android.graphics.drawable.Drawable;

import com.ixrerix.times.model.IndicatorInfo;

public class IndicatorDetail {


    private int width;
    private int height;
    private int typeTab;
    private int totalWidth;
    private Drawable icon;
    private IndicatorInfo contentInfo;

    /**
     * Width and height start at 0 until they are set, and typeTab and totalWidth also default to
     * 0.
     */
    public IndicatorDetail(IndicatorInfo contentInfo) {
        this.contentInfo = contentInfo;
        this.width = 0;
        this.height = 0;
    }

    @Override
    public String toString() {
        return "IndicatorDetail{" +
                "width=" + width +
                ", height=" + height +
                ", typeTab=" + typeTab +
                ", totalWidth=" + totalWidth +
                ", icon=" + icon +
                ", indicator=" + contentInfo +
                '}';
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(int typeTab) {
        this.typeTab = typeTab;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getMenuPicUrl() {
        return contentInfo.getMenuPicUrl();
    }

    public String getContentText() {
        return contentInfo.getContentText();
    }

    public int getContentId() {
        return contentInfo.getContentId();
    }
}
