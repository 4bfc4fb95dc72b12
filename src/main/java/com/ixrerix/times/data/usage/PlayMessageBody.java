/*
 * Carries a payload of type T with context values for topic, area, page, screen, position, album
 * and clarity, plus a TimesDataSource. The Serializable bound on T lets the payload be written
 * with the rest of the object, and every other object field must also be serializable at write
 * time. Most setters return void, while setPosition and setTimesDataSource return this as the raw
 * type, so a call chained after them loses T.
 */
package com.ixrerix.times.data.usage;

import java.io.Serializable;

public class PlayMessageBody<T extends Serializable> implements Serializable {
    /**
     * This is the same number PlayArgs uses; it only has to match across builds of this class for
     * serialized copies to load.
     */
    private static final long serialVersionUID = -3546453083483205787L;

    /**
     * setData stores the reference it is given without copying, and the Serializable bound lets
     * the payload be written along with the body.
     */
    private T data;
    /**
     * This is an int here, whereas PlayArgs keeps topicId as a String.
     */
    private int topicId;// 专题ID
    private String topicName;// 专题名
    private int topicLayout;
    private String areaId;  //模块ID
    private String areaName;  //模块名称
    private String areaPos;  //模块位置
    /**
     * areaPos and position carry the same comment, but areaPos is a String, while position is a
     * boxed Integer that stays null until setPosition runs.
     */
    private Integer position;//模块位置
    private Integer areaType;  //模块类型
    /**
     * It defaults to -1 and is a primitive int, unlike PlayArgs, where clarity is a boxed Integer
     * that can be null.
     */
    private int clarity = -1;  //清晰度

    private boolean showDetail = true;// 是否显示影片详情
    private int startPosition;// 播放的开始位置
    private int mFlag = -1;
    private String albumId;
    private String albumName; //专辑名称
    private String albumPic;
    private String playTvId;// 正在播放的Id
    private int playNum;// 播放的第几部
    private int playSourceId;
    private int playedTime;
    private int timesSource;// 播放来源
    private String bsc;
    private String pageId;   //页面ID
    private String pageName;  //页面名

    private int dataSource;// 影片来源
    private String jumpFromId;// 跳转来源ID
    private String jumpFromName;//  跳转来源名称
    /**
     * The jumpFromId, jumpFromName and int timesSource here are separate from the jumpFromId,
     * jumpFromName and ScreenType timesSource held inside timesDataSource; setting one set does
     * not change the other.
     */
    private String topicPicBg;// 专题背景图

    private int currPos;
    private String arg1;
    private String arg2;
    private String arg3;

    /**
     * Being boxed, posX and posY stay null until they are set.
     */
    private Integer posX;
    private Integer posY;

    private String userId;
    private String indicatorName;

    private String dataSourceName;// 数据来源名
    private String screenId;
    private String screenName;

    /**
     * It is set through setTimesDataSource, which returns this; TimesDataSource is itself
     * Serializable and Cloneable.
     */
    private TimesDataSource timesDataSource;

    private int mDefaultPersonalType = -1;



    public int getCurrPos() {
        return currPos;
    }

    /**
     * A plain int with no bounds check, defaulting to 0.
     */
    public void setCurrPos(int currPos) {
        this.currPos = currPos;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getMFlag() {
        return mFlag;
    }

    public int getStartPosition() {
        return startPosition;
    }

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

    public int getTopicLayout() {
        return topicLayout;
    }

    public void setTopicLayout(int topicLayout) {
        this.topicLayout = topicLayout;
    }

    public String getTopicPicBg() {
        return topicPicBg;
    }

    public void setTopicPicBg(String topicPicBg) {
        this.topicPicBg = topicPicBg;
    }


    public int getPlayedTime() {
        return playedTime;
    }


    public int getPlayNum() {
        return playNum;
    }

    public int getPlaySourceId() {
        return playSourceId;
    }

    public String getPlayTvId() {
        return playTvId;
    }

    public void setPlayTvId(String playTvId) {
        this.playTvId = playTvId;
    }


    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getIndicatorName() {
        return indicatorName;
    }


    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }


    public String getJumpFromId() {
        return jumpFromId;
    }

    public String getJumpFromName() {
        return jumpFromName;
    }

    public int getTimesSource() {
        return timesSource;
    }


    public String getDataSourceName() {
        return dataSourceName;
    }


    public String getUserId() {
        return userId;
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

    public Integer getAreaType() {
        return areaType;
    }

    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }

    public String getAreaPos() {
        return areaPos;
    }

    public void setAreaPos(String areaPos) {
        this.areaPos = areaPos;
    }

    public Integer getPosition() {
        return position;
    }

    /**
     * Returns the raw PlayMessageBody, so body.setPosition(3).getData() yields Object rather than
     * T; cast the result, or avoid chaining when the payload type matters.
     */
    public PlayMessageBody setPosition(Integer position) {
        this.position = position;
        return this;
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

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public TimesDataSource getTimesDataSource() {
        return timesDataSource;
    }

    /**
     * Stores the reference it is given without copying, so later changes to that TimesDataSource
     * also show through getTimesDataSource.
     */
    public PlayMessageBody setTimesDataSource(TimesDataSource timesDataSource) {
        this.timesDataSource = timesDataSource;
        return this;
    }

    public String getBsc() {
        return bsc;
    }

    public void setBsc(String bsc) {
        this.bsc = bsc;
    }

    /**
     * Returns -1 if setClarity has never been called.
     */
    public int getClarity() {
        return clarity;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }
}
