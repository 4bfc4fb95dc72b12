/*
 * Describes an app entry (image, total, play and download URLs, version, action fields, an MD5
 * string and an Android Intent) and supports copying through clone(). clone() first copies every
 * field value with Object.clone and then replaces the Intent with a clone of its own, so the two
 * copies do not share one Intent object.
 */
package com.ixrerix.times.model;

import android.content.Intent;

/**
 * 应用信息Info
 */
public class AppInfo implements Cloneable{
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    private String picUrl;
    private String total;
    private String playUrl;
    private String download;
    private int intentType;
    /**
     * May be null; clone() then skips the Intent copy, so the clone's field is null as well.
     */
    private Intent intent;

    private String versionName;
    private String versionCode;

    private  String ActionType;
    private String ActionURL;

    private String md5;

    /**
     * Declares CloneNotSupportedException, so callers must handle it even though Cloneable is
     * implemented here and super.clone() does not throw for this class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field of the runtime class, so a subclass's fields are copied
        // too; the String fields are shared, and since Strings cannot change, sharing them links
        // nothing between the copies.
        AppInfo appInfo = (AppInfo) super.clone();
        if (intent != null) {
            // Intent.clone gives a separate Intent, so later edits to one copy's extras or flags
            // do not show in the other.
            appInfo.intent = (Intent) intent.clone();
        }
        return appInfo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }

    public String getActionURL() {
        return ActionURL;
    }

    public void setActionURL(String actionURL) {
        ActionURL = actionURL;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
