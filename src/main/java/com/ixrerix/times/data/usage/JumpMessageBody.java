/*
 * Holds the context of one jump: the screen, area and page where it happened, the item's slot as
 * position, posX and posY, the data source, and the type, id and name of the jump target. Each
 * setter stores its argument unchanged and returns this, so a caller can fill a body in one
 * chained expression. No field is checked or given a default, so anything not set stays null.
 * toString renders the fields as one line for logging.
 */
package com.ixrerix.times.data.usage;

import com.ixrerix.times.codes.CodedEnum;
import com.ixrerix.times.codes.ContentType;

/**
 * 跳转的关联信息
 */

public class JumpMessageBody {
    /**
     * 播放发生时的屏幕ID
     */
    private String screenId;

    /**
     * 播放发生时的屏幕名
     */
    private String screenName;

    /**
     * 播放发生时的区域ID
     */
    private String areaId;

    /**
     * 播放发生时区域名称
     */
    private String areaName;

    /**
     * 播放发生时区域类型
     */
    private Integer areaType;

    /**
     * 播放发生时区域坐标
     */
    private Integer areaPos;

    /**
     * 位置
     */
    private Integer position;

    /**
     * 行
     */
    private Integer posX;

    /**
     * 列
     */
    private Integer posY;

    /**
     * 主页id
     */
    private String pageId;

    /**
     * 主页名称
     */
    private String pageName;

    /**
     * 数据源
     */
    private ScreenType dataSource;

    /**
     * 跳转类型
     */
    private ContentType jumpType;

    /**
     * 跳转的ID
     */
    private String jumpId;

    /**
     * 跳转名称
     */
    private String jumpName;


    /**
     * position, posX and posY are boxed Integers, so an unset slot reads as null rather than 0,
     * and a caller that unboxes one must check for null first.
     */
    public Integer getPosition() {
        return position;
    }

    public JumpMessageBody setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public Integer getPosX() {
        return posX;
    }

    public JumpMessageBody setPosX(Integer posX) {
        this.posX = posX;
        return this;
    }

    public Integer getPosY() {
        return posY;
    }

    public JumpMessageBody setPosY(Integer posY) {
        this.posY = posY;
        return this;
    }

    public String getAreaId() {
        return areaId;
    }

    public JumpMessageBody setAreaId(String areaId) {
        this.areaId = areaId;
        return this;
    }

    public String getAreaName() {
        return areaName;
    }

    public JumpMessageBody setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public String getScreenId() {
        return screenId;
    }

    public JumpMessageBody setScreenId(String screenId) {
        this.screenId = screenId;
        return this;
    }

    public String getScreenName() {
        return screenName;
    }

    public JumpMessageBody setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }

    public Integer getAreaPos() {
        return areaPos;
    }

    public JumpMessageBody setAreaPos(Integer areaPos) {
        this.areaPos = areaPos;
        return this;
    }

    /**
     * Returns the ScreenType through its CodedEnum view, whose getCode() is ordinal() + 1:
     * INDEX_RECOMMEND yields 1 and SEARCH_RESULT yields 2, so reordering the ScreenType constants
     * changes the codes read here.
     */
    public CodedEnum getDataSource() {
        return dataSource;
    }

    /**
     * Takes the concrete ScreenType even though the getter widens it, so only ScreenType constants
     * can be stored.
     */
    public JumpMessageBody setDataSource(ScreenType dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    /**
     * Widened to CodedEnum in the same way as getDataSource; this compiles because ContentType is
     * a CodedEnum, so callers can read a numeric code without knowing the concrete type.
     */
    public CodedEnum getJumpType() {
        return jumpType;
    }

    public JumpMessageBody setJumpType(ContentType jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public String getJumpId() {
        return jumpId;
    }

    public JumpMessageBody setJumpId(String jumpId) {
        this.jumpId = jumpId;
        return this;
    }

    public String getJumpName() {
        return jumpName;
    }

    public JumpMessageBody setJumpName(String jumpName) {
        this.jumpName = jumpName;
        return this;
    }

    /**
     * Prints every declared field, wrapping the string fields and areaPos, posX and posY in single
     * quotes, so an unset value shows as 'null' and an area slot of 3 shows as '3'.
     */
    @Override
    public String toString() {
        return "TimesJumpMessageBody{" +
                "screenId='" + screenId + '\'' +
                ", screenName='" + screenName + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", areaType=" + areaType +
                ", areaPos='" + areaPos + '\'' +
                ", position=" + position +
                ", posX='" + posX + '\'' +
                ", posY='" + posY + '\'' +
                ", pageId='" + pageId + '\'' +
                ", pageName='" + pageName + '\'' +
                ", dataSource=" + dataSource +
                ", jumpType=" + jumpType +
                ", jumpId='" + jumpId + '\'' +
                ", jumpName='" + jumpName + '\'' +
                '}';
    }
}
