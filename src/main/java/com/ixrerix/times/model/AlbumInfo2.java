/*
 * Serializable holder for an album's id, name, title, picture, channel and view type; ListInfo
 * extends it with paging. No field here uses T; it types the chaining setter's return value and
 * ListInfo's list.
 */
package com.ixrerix.times.model;

import java.io.Serializable;

/**
 * 专辑的基本信息，专辑、剧集列表与专题条目共用。
 */
public class AlbumInfo2<T> implements Serializable {
    private String albumId;
    private String albumName;
    private String albumTitle;
    private String albumPic;
    private String chnId;
    private String chnName;
    /**
     * Defaults to 0 when never set.
     */
    private int viewType;

    public String getAlbumId() {
        return albumId;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void; keeping T
     * in the return type keeps the chain typed.
     */
    public AlbumInfo2<T> setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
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

    public String getAlbumPic() {
        return albumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public String getChnId() {
        return chnId;
    }

    public void setChnId(String chnId) {
        this.chnId = chnId;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
