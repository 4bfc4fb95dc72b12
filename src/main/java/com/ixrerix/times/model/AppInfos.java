/*
 * Bundles one AppInfo with the content shown for it: text, detail and main pictures, text and
 * background colors, a button action, a String content type and an int type. It also holds an
 * optional floating picture, whose display is governed by an int flag. The class is a plain holder
 * that makes no checks between fields, and toString prints the nested AppInfo by string
 * concatenation.
 */
package com.ixrerix.times.model;

public class AppInfos {
    /**
     * May be null; toString then prints "appInfo=null" instead of throwing.
     */
    private AppInfo appInfo;
    private String btnAction;
    private String contentDetailPic;
    private String contentPic;
    private String contentText;
    private String contentType;
    private String textBgColor;//文字背景颜色
    private String textColor;
    private int type;
    private String contDriftPic;//文字漂浮的图
    /**
     * Defaults to 0 when never set, and nothing ties it to contDriftPic, so the flag can be set
     * while the picture URL is still null.
     */
    private int  isDisplayContDriftPic;//是否需要显示漂浮的图

    public int getIsDisplayContDriftPic() {
        return isDisplayContDriftPic;
    }

    public void setIsDisplayContDriftPic(int isDisplayContDriftPic) {
        this.isDisplayContDriftPic = isDisplayContDriftPic;
    }

    public String getContDriftPic() {
        return contDriftPic;
    }

    public void setContDriftPic(String contDriftPic) {
        this.contDriftPic = contDriftPic;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTextBgColor() {
        return textBgColor;
    }

    public void setTextBgColor(String textBgColor) {
        this.textBgColor = textBgColor;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(String btnAction) {
        this.btnAction = btnAction;
    }

    public String getContentDetailPic() {
        return contentDetailPic;
    }

    public void setContentDetailPic(String contentDetailPic) {
        this.contentDetailPic = contentDetailPic;
    }

    public String getContentPic() {
        return contentPic;
    }

    public void setContentPic(String contentPic) {
        this.contentPic = contentPic;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves out contDriftPic and isDisplayContDriftPic, so two instances that differ only in
     * those fields print the same text.
     */
    @Override
    public String toString() {
        return "AppInfos{" +
                "appInfo=" + appInfo +
                ", btnAction='" + btnAction + '\'' +
                ", contentDetailPic='" + contentDetailPic + '\'' +
                ", contentPic='" + contentPic + '\'' +
                ", contentText='" + contentText + '\'' +
                ", contentType='" + contentType + '\'' +
                ", textBgColor='" + textBgColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", type=" + type +
                '}';
    }
}
