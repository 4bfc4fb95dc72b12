/*
 * Extends PageResult, so one object carries both a page of topic items, with its page number, size
 * and total, and the topic's own descriptive fields plus the screen, area and grid position it was
 * reached from. Every added member is a plain accessor with no checks.
 */
package com.ixrerix.times.model;

/**
 * 专题页：专题信息与一页条目，以及跳转来源（页面、模块、位置）。
 */
public class TopicInfo<T> extends PageResult<T> {
    /**
     * topicId is an int here, while PlayRequest keeps its topicId as a String, so moving it
     * between the two needs a conversion.
     */
    private int topicId;
    private String topicName;
    private String topicPicBg;
    /**
     * A raw int; which values select which layout is not decided in this class.
     */
    private int topicLayout;
    private String topicPic;
    private String topicDesc;
    private String topicShowName;
    /**
     * The screen and area fields have the same types as in PlayRequest: strings for ids, names and
     * areaPos, and a boxed Integer for areaType.
     */
    private String screenId;
    private String screenName;
    private String areaId;
    private String areaName;
    private String areaPos;
    private Integer areaType;
    /**
     * posX, posY and position are boxed Integers, so null stays distinct from 0 when no grid
     * position was given.
     */
    private Integer posX;
    private Integer posY;
    private Integer position;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicPicBg() {
        return topicPicBg;
    }

    public void setTopicPicBg(String topicPicBg) {
        this.topicPicBg = topicPicBg;
    }

    public int getTopicLayout() {
        return topicLayout;
    }

    public void setTopicLayout(int topicLayout) {
        this.topicLayout = topicLayout;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicShowName() {
        return topicShowName;
    }

    public void setTopicShowName(String topicShowName) {
        this.topicShowName = topicShowName;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaPos() {
        return areaPos;
    }

    public void setAreaPos(String areaPos) {
        this.areaPos = areaPos;
    }

    public Integer getAreaType() {
        return areaType;
    }

    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }

    public Integer getPosX() {
        return posX;
    }

    public void setPosX(Integer posX) {
        this.posX = posX;
    }

    public Integer getPosY() {
        return posY;
    }

    public void setPosY(Integer posY) {
        this.posY = posY;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
