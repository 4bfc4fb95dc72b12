/*
 * Models one episode: IDs, names and titles for the episode and its album, pictures, play order,
 * duration, begin and end times, stream type, view type and a list of M3u8Info entries. Java
 * serialization also writes the m3u8 list and each of its elements, so it fails if the list or an
 * M3u8Info is not Serializable. Only getTvId and getTvName carry @Nullable, although every String
 * and List field starts as null until it is set.
 */
package com.ixrerix.times.model;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 电视剧实体
 */
public class VideoInfo
        implements Serializable {


    private String tvId;
    private String tvName;
    private String tvTitle;
    private int duration;
    private int playOrder;
    private int beginTime;
    private int endTime;
    private String tvPic;
    /**
     * Kept by reference and null until setM3u8 is called; toString prints every element in it.
     */
    private List<M3u8Info> m3u8;
    private String albumId;
    private String albumName;
    private String albumPic;
    private String albumTitle;
    private String streamType;
    /**
     * Defaults to 0 when never set.
     */
    private int viewType;

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    @Nullable
    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    @Nullable
    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getTvPic() {
        return tvPic;
    }

    public void setTvPic(String tvPic) {
        this.tvPic = tvPic;
    }

    public List<M3u8Info> getM3u8() {
        return m3u8;
    }

    public void setM3u8(List<M3u8Info> m3u8) {
        this.m3u8 = m3u8;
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

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    /**
     * Includes the whole m3u8 list, so the output grows with the number of entries, and a null
     * list prints as "null".
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "tvId='" + tvId + '\'' +
                ", tvName='" + tvName + '\'' +
                ", tvTitle='" + tvTitle + '\'' +
                ", duration=" + duration +
                ", playOrder=" + playOrder +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", tvPic='" + tvPic + '\'' +
                ", m3u8=" + m3u8 +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumPic='" + albumPic + '\'' +
                ", albumTitle='" + albumTitle + '\'' +
                ", streamType='" + streamType + '\'' +
                ", viewType=" + viewType +
                '}';
    }
}
