/*
 * Mutable bag of values describing one playback: album and episode identifiers and titles, the
 * page, area, channel and topic it was started from, grid coordinates, and enum-typed modes. Every
 * field is set and read through plain accessors with no checks, so callers fill in only what they
 * know and read the rest back as null or 0.
 */
package com.ixrerix.times.model;

import com.ixrerix.times.codes.AutoPlayMode;
import com.ixrerix.times.codes.ContinueMode;
import com.ixrerix.times.codes.VideoKind;
import com.ixrerix.times.data.usage.TimesDataSource;

/**
 * 一次播放的上下文：专辑、剧集、来源页面与模块位置等，用于播放打点。
 */
public class PlayRequest {
    /**
     * The album, tv, area, screen, channel and topic groups each pair an id string with a name,
     * and album and tv also carry a title; all are null until set.
     */
    private String albumId;
    private String albumName;
    private String albumTitle;
    private String tvId;
    private String tvName;
    private String tvTitle;
    /**
     * A primitive int, so an unset play order reads as 0 rather than null.
     */
    private int playOrder;
    private String areaId;
    private String areaName;
    /**
     * areaPos is a String while areaType is a boxed Integer; neither is parsed or checked here.
     */
    private String areaPos;
    private Integer areaType;
    private String screenId;
    private String screenName;
    private String bsc;
    private String channelId;
    private String channelName;
    private String topicId;
    private String topicName;
    /**
     * x, y and pos are boxed Integers so that null can stand for a value that was never supplied,
     * distinct from 0.
     */
    private Integer x;
    private Integer y;
    private Integer pos;
    /**
     * The two mode fields hold ContinueMode and AutoPlayMode values and are null until set; the
     * accessors for mAutoType and mRtp keep the m prefix in their names (getmAutoType, setmRtp).
     */
    private ContinueMode conType;
    private AutoPlayMode mAutoType;
    /**
     * Primitive int, reading 0 until set.
     */
    private int mRtp;
    /**
     * Stored by reference exactly as passed to setDataSource.
     */
    private TimesDataSource dataSource;
    private VideoKind videoType;

    /**
     * The accessors store and return each field as given, with no trimming or null checks, so an
     * empty string and null stay distinct.
     */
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

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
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

    public String getBsc() {
        return bsc;
    }

    public void setBsc(String bsc) {
        this.bsc = bsc;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public ContinueMode getConType() {
        return conType;
    }

    public void setConType(ContinueMode conType) {
        this.conType = conType;
    }

    public AutoPlayMode getmAutoType() {
        return mAutoType;
    }

    public void setmAutoType(AutoPlayMode mAutoType) {
        this.mAutoType = mAutoType;
    }

    public int getmRtp() {
        return mRtp;
    }

    public void setmRtp(int mRtp) {
        this.mRtp = mRtp;
    }

    public TimesDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(TimesDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public VideoKind getVideoType() {
        return videoType;
    }
}
