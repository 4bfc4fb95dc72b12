/*
 * Holds an album's metadata (release date, episode count, images, credits, playback position)
 * together with its list of episode items of type T. The list that ListInfo exposes through
 * setList and getList is stored in tvInfo, which setTvInfo and getTvInfo also use, so a write
 * through either pair is seen by the other. The series flag is kept as an int and turned into a
 * boolean only by isSeries().
 */
package com.ixrerix.times.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because this class implements Serializable, Java serialization also writes tvInfo and each of
 * its elements, so serializing fails with NotSerializableException when T's runtime class is not
 * Serializable.
 */
public class AlbumInfo<T> extends ListInfo<T> implements Serializable {
    private long releaseDate;
    private int sets;
    private String updateTime;
    /**
     * Raw int flag; only the value 1 counts as a series in isSeries(), and any other value (0, 2,
     * -1) reads as false.
     */
    private int isSeries;
    private int duration;
    private int playOrder;
    private int playedTime;
    private String tvId;
    private int tvName;
    private String picUrl;
    private String picUrlHor;
    private String albumNameChar;
    /**
     * Backing list for both accessor pairs; it is stored by reference, so a caller that keeps and
     * changes the list it passed in also changes this album's list, and both getters return null
     * until a list is set.
     */
    private ArrayList<T> tvInfo;
    /**
     * Defaults to 1 rather than Java's 0, so new AlbumInfo<>().getContentType() returns 1 until
     * setContentType is called.
     */
    private int contentType = 1;
    private String albumDesc;
    private String area;
    private String castName;
    private String director;
    private String broadcastTime;
    private String verticalPic;

    /**
     * Implements ListInfo's list hook by writing tvInfo, the same field setTvInfo writes;
     * whichever of the two is called last decides the list.
     */
    @Override
    public void setList(ArrayList<T> list) {
        this.tvInfo = list;
    }

    @Override
    public ArrayList<T> getList() {
        return tvInfo;
    }

    @Override
    public String toString() {
        // Concatenating tvInfo calls toString on the list and every element in it, so the output
        // grows with the episode count; a null list prints as "null".
        return "AlbumInfo{" +
                "releaseDate=" + releaseDate +
                ", sets=" + sets +
                ", updateTime='" + updateTime + '\'' +
                ", isSeries=" + isSeries +
                ", duration=" + duration +
                ", playOrder=" + playOrder +
                ", playedTime=" + playedTime +
                ", tvId='" + tvId + '\'' +
                ", tvName=" + tvName +
                ", picUrl='" + picUrl + '\'' +
                ", picUrlHor='" + picUrlHor + '\'' +
                ", albumNameChar='" + albumNameChar + '\'' +
                ", tvInfo=" + tvInfo +
                ", contentType=" + contentType +
                ", albumDesc='" + albumDesc + '\'' +
                ", area='" + area + '\'' +
                ", castName='" + castName + '\'' +
                ", director='" + director + '\'' +
                ", broadcastTime='" + broadcastTime + '\'' +
                ", verticalPic='" + verticalPic + '\'' +
                '}';
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsSeries() {
        return isSeries;
    }

    public void setIsSeries(int isSeries) {
        this.isSeries = isSeries;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public int getTvName() {
        return tvName;
    }

    public void setTvName(int tvName) {
        this.tvName = tvName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrlHor(String picUrlHor) {
        this.picUrlHor = picUrlHor;
    }

    public void setAlbumNameChar(String albumNameChar) {
        this.albumNameChar = albumNameChar;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicUrlHor() {
        return picUrlHor;
    }

    public String getAlbumNameChar() {
        return albumNameChar;
    }

    /**
     * Returns the same reference as getList().
     */
    public ArrayList<T> getTvInfo() {
        return tvInfo;
    }

    public void setTvInfo(ArrayList<T> tvInfo) {
        this.tvInfo = tvInfo;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCastName() {
        return castName;
    }

    public void setCastName(String castName) {
        this.castName = castName;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(String broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getVerticalPic() {
        return verticalPic;
    }

    public void setVerticalPic(String verticalPic) {
        this.verticalPic = verticalPic;
    }

    /**
     * Boolean view of the int field: setIsSeries(1) makes this return true, and setIsSeries(2)
     * makes it return false; getIsSeries still returns the raw int.
     */
    public boolean isSeries() {
        return isSeries == 1;
    }
}
