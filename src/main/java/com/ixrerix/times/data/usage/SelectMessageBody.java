/*
 * Records the choice of a video within an album: the screen where it happened, the album and video
 * by id and name, an operation type code and the channel or component the item came from. Each
 * setter returns this, so a caller builds a body by chaining, for example
 * setAlbumId(a).setVideoId(v).setOptType(1). Nothing is checked, so unset string fields stay null.
 */
package com.ixrerix.times.data.usage;

public class SelectMessageBody {
    /**
     * 播放发生时的屏幕ID
     */
    private String screenId;

    /**
     * 播放发生时的屏幕名
     */
    private String screenName;

    /**
     * 播放的影片ID
     */
    private String albumId;

    /**
     * 播放视频名称
     */
    private String albumName;

    /**
     * 播放视频集ID
     */
    private String videoId;

    /**
     * 播放视频集名字
     */
    private String videoName;

    /**
     * 操作类型
     */
    private int optType;

    /**
     * 组件来源id
     */
    private String channelId;

    /**
     * 组件来源名称
     */
    private String channelName;

    public String getScreenId() {
        return screenId;
    }

    public SelectMessageBody setScreenId(String screenId) {
        this.screenId = screenId;
        return this;
    }

    public String getScreenName() {
        return screenName;
    }

    public SelectMessageBody setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public SelectMessageBody setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getAlbumName() {
        return albumName;
    }

    public SelectMessageBody setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    public SelectMessageBody setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public String getVideoName() {
        return videoName;
    }

    public SelectMessageBody setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }

    /**
     * optType is a primitive int with no initializer, so a body on which setOptType was never
     * called returns 0.
     */
    public int getOptType() {
        return optType;
    }

    public SelectMessageBody setOptType(int optType) {
        this.optType = optType;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public SelectMessageBody setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public SelectMessageBody setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    /**
     * Omits screenId and screenName; the other string values appear in single quotes, so an unset
     * album id prints as mAlbumId='null', while optType prints as a bare number.
     */
    @Override
    public String toString() {
        return "TimesSelectMessageBody{" +
                "mAlbumId='" + albumId + '\'' +
                ", mAlbumName='" + albumName + '\'' +
                ", mVideoId='" + videoId + '\'' +
                ", mVideoName='" + videoName + '\'' +
                ", optType=" + optType +
                ", channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
