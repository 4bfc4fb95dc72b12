/*
 * Carries the data of one playback: the screen and session it ran in, the album and video played
 * with its rate id, timings such as total duration, played time, pause, buffering and seek offset,
 * and enum codes for block type, play action, video kind, continue mode and auto-play mode. It
 * also holds the referer and the entry, exit and extra tag and name pairs. No value is validated
 * or derived, and every field is a reference type, so each stays null until it is set. toString
 * reports only the album, video and playback part.
 */
package com.ixrerix.times.data.usage;

import com.ixrerix.times.codes.AutoPlayMode;
import com.ixrerix.times.codes.ContinueMode;
import com.ixrerix.times.codes.PlayBlockType;
import com.ixrerix.times.codes.PlaybackAction;
import com.ixrerix.times.codes.VideoKind;

/**
 * Integer fields are boxed, so a missing measurement is null, not 0; unboxing one that was never
 * set throws NullPointerException.
 */
public class PlayMessageBody2 {
    private String screenId;
    private String screenName;
    private String sessionId;
    private String sessionName;
    private String albumId;
    private String albumName;
    private String videoId;
    private String videoRateId;
    /**
     * No relation between duration and playDuration is enforced, so a caller can store a
     * playDuration larger than duration.
     */
    private Integer duration;
    private Integer playDuration;//播放时长
    private PlayBlockType blockType;
    private Integer blockDuration;
    private String playOrder;
    private PlaybackAction playType;
    private VideoKind videoType;
    private Integer playOffset;
    private ContinueMode conType;
    private String videoName;
    private Integer pauseTime;
    private AutoPlayMode autoType;
    private Integer rtp;
    /**
     * playRate and playSpeed are independent fields with separate setters: setting one does not
     * update the other, and toString prints neither.
     */
    private Integer playRate;//播放速度
    private Integer bufferTime;
    private Integer bufferCount;
    private Integer seekOffset;
    private String refererId;
    private String refererName;
    private Integer playSpeed;//播放速度

    /**
     * 入口Tag
     */
    private String entryTag;

    /**
     * 入口名称
     */
    private String entryName;

    /**
     * 退出Tag
     */
    private String exitTag;

    /**
     * 退出名称
     */
    private String exitName;

    /**
     * 扩展字段tag
     */
    private String extraTag;

    /**
     * 扩展字段名称
     */
    private String extraName;


    public String getScreenId() {
        return screenId;
    }

    /**
     * Returns this so calls chain, for example new
     * PlayMessageBody2().setScreenId(id).setVideoId(v).setDuration(120).
     */
    public PlayMessageBody2 setScreenId(String screenId) {
        this.screenId = screenId;
        return this;
    }

    public String getScreenName() {
        return screenName;
    }

    public PlayMessageBody2 setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public PlayMessageBody2 setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getAlbumName() {
        return albumName;
    }

    public PlayMessageBody2 setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public PlayMessageBody2 setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public String getVideoRateId() {
        return videoRateId;
    }

    public PlayMessageBody2 setVideoRateId(String videoRateId) {
        this.videoRateId = videoRateId;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    /**
     * Stores the boxed value as given: null clears it, and there is no range check, so a negative
     * value is kept.
     */
    public PlayMessageBody2 setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public Integer getPlayDuration() {
        return playDuration;
    }

    public PlayMessageBody2 setPlayDuration(Integer playDuration) {
        this.playDuration = playDuration;
        return this;
    }

    public PlayBlockType getBlockType() {
        return blockType;
    }

    public PlayMessageBody2 setBlockType(PlayBlockType blockType) {
        this.blockType = blockType;
        return this;
    }

    public Integer getBlockDuration() {
        return blockDuration;
    }

    public PlayMessageBody2 setBlockDuration(Integer blockDuration) {
        this.blockDuration = blockDuration;
        return this;
    }

    public String getPlayOrder() {
        return playOrder;
    }

    /**
     * playOrder is held as a String, unlike the numeric timing fields, so it is stored and printed
     * without any parsing.
     */
    public PlayMessageBody2 setPlayOrder(String playOrder) {
        this.playOrder = playOrder;
        return this;
    }

    public PlaybackAction getPlayType() {
        return playType;
    }

    public PlayMessageBody2 setPlayType(PlaybackAction playType) {
        this.playType = playType;
        return this;
    }

    public VideoKind getVideoType() {
        return videoType;
    }

    public PlayMessageBody2 setVideoType(VideoKind videoType) {
        this.videoType = videoType;
        return this;
    }

    public Integer getPlayOffset() {
        return playOffset;
    }

    public PlayMessageBody2 setPlayOffset(Integer playOffset) {
        this.playOffset = playOffset;
        return this;
    }

    public ContinueMode getConType() {
        return conType;
    }

    public PlayMessageBody2 setConType(ContinueMode conType) {
        this.conType = conType;
        return this;
    }

    public String getVideoName() {
        return videoName;
    }

    public PlayMessageBody2 setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }

    public Integer getPauseTime() {
        return pauseTime;
    }

    public PlayMessageBody2 setPauseTime(Integer pauseTime) {
        this.pauseTime = pauseTime;
        return this;
    }

    /**
     * The auto-play mode set here appears in toString as mAutoType.
     */
    public PlayMessageBody2 setAutoType(AutoPlayMode autoType) {
        this.autoType = autoType;
        return this;
    }


    public Integer getPlayRate() {
        return playRate;
    }

    public PlayMessageBody2 setPlayRate(Integer playRate) {
        this.playRate = playRate;
        return this;
    }

    public Integer getBufferTime() {
        return bufferTime;
    }

    public PlayMessageBody2 setBufferTime(Integer bufferTime) {
        this.bufferTime = bufferTime;
        return this;
    }

    public Integer getBufferCount() {
        return bufferCount;
    }

    /**
     * bufferTime and bufferCount are set independently and nothing here increments the count, so
     * the caller supplies both totals.
     */
    public PlayMessageBody2 setBufferCount(Integer bufferCount) {
        this.bufferCount = bufferCount;
        return this;
    }

    public Integer getSeekOffset() {
        return seekOffset;
    }

    public PlayMessageBody2 setSeekOffset(Integer seekOffset) {
        this.seekOffset = seekOffset;
        return this;
    }

    public String getRefererId() {
        return refererId;
    }

    public PlayMessageBody2 setRefererId(String refererId) {
        this.refererId = refererId;
        return this;
    }

    public String getRefererName() {
        return refererName;
    }

    public PlayMessageBody2 setRefererName(String refererName) {
        this.refererName = refererName;
        return this;
    }

    public Integer getPlaySpeed() {
        return playSpeed;
    }

    public PlayMessageBody2 setPlaySpeed(Integer playSpeed) {
        this.playSpeed = playSpeed;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public PlayMessageBody2 setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getSessionName() {
        return sessionName;
    }

    public PlayMessageBody2 setSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    public String getEntryTag() {
        return entryTag;
    }

    /**
     * Unlike the setters above, this setter and the other entry, exit and extra setters return
     * void, so they cannot sit inside a setter chain and must be called as separate statements on
     * the built object.
     */
    public void setEntryTag(String entryTag) {
        this.entryTag = entryTag;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getExitTag() {
        return exitTag;
    }

    public void setExitTag(String exitTag) {
        this.exitTag = exitTag;
    }

    public String getExitName() {
        return exitName;
    }

    public void setExitName(String exitName) {
        this.exitName = exitName;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public String getExtraName() {
        return extraName;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    /**
     * Prints the album, video and playback fields under names with an m prefix, plus conType,
     * autoType and rtp. Screen, session, referer, buffering, seek, speed, playRate and the entry,
     * exit and extra fields are not included, so those values must be read through their getters.
     */
    @Override
    public String toString() {
        return "TimesPlayMessageBody{" +
                "mAlbumId='" + albumId + '\'' +
                ", mAlbumName='" + albumName + '\'' +
                ", mVideoId='" + videoId + '\'' +
                ", mVideoRateId='" + videoRateId + '\'' +
                ", mDuration=" + duration +
                ", mPlayDuration=" + playDuration +
                ", mBlockType=" + blockType +
                ", mBlockDuration=" + blockDuration +
                ", mPlayOrder='" + playOrder + '\'' +
                ", mPlayType=" + playType +
                ", mVideoType=" + videoType +
                ", mPlayOffset=" + playOffset +
                ", conType=" + conType +
                ", mVideoName='" + videoName + '\'' +
                ", mPauseTime=" + pauseTime +
                ", mAutoType=" + autoType +
                ", mrtp=" + rtp +
                '}';
    }
}
