/*
 * Holds six values for one page area (model page id and name, an AreaMode area type, area
 * position, and screen id and name), and every setter returns this so a record can be built in one
 * chain.
 */
package com.ixrerix.times.data.usage;

import com.ixrerix.times.codes.AreaMode;

/**
 * 电视台区域曝光
 */
public class TimesExposureMessageBody {

    /**
     * All six fields start as null, and nothing here checks them or gives them defaults.
     */
    private String modelPageId;// 二级主页id
    private String modelName;// 二级主页名称
    private AreaMode areaType;// 二级主页区域类型
    private String areaPos;// Area 位置
    private String screenId;// 屏幕 id
    private String screenName;// 屏幕 name

    public String getModelPageId() {
        return modelPageId;
    }

    public TimesExposureMessageBody setModelPageId(String modelPageId) {
        this.modelPageId = modelPageId;
        return this;
    }

    /**
     * For example, new
     * TimesExposureMessageBody().setScreenId("s").setAreaType(mode).setAreaPos("2") works as one
     * chain because each setter returns this.
     */
    public TimesExposureMessageBody setAreaType(AreaMode areaType) {
        this.areaType = areaType;
        return this;
    }

    public String getModelName() {
        return modelName;
    }

    public TimesExposureMessageBody setModelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public AreaMode getAreaType() {
        return areaType;
    }

    public TimesExposureMessageBody setAreaPos(String areaPos) {
        this.areaPos = areaPos;
        return this;
    }

    public String getAreaPos() {
        return areaPos;
    }

    public TimesExposureMessageBody setScreenId(String screenId) {
        this.screenId = screenId;
        return this;
    }

    public String getScreenId() {
        return screenId;
    }

    public TimesExposureMessageBody setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }

    public String getScreenName() {
        return screenName;
    }

    @Override
    public String toString() {
        // String fields print in quotes except areaPos, which prints bare, as in areaPos=2 next to
        // screenId='s'; an unset quoted field shows as 'null'.
        return "TimesExposureMessageBody{" +
                "modelPageId='" + modelPageId + '\'' +
                ", modelName='" + modelName + '\'' +
                ", areaType=" + areaType +
                ", areaPos=" + areaPos +
                ", screenId='" + screenId + '\'' +
                ", screenName='" + screenName + '\'' +
                '}';
    }
}
