/*
 * Records one playback history entry: album and episode IDs, episode order, played time, play
 * length and view time, plus int store and history values. The class is a plain bean with no
 * checks: its ints are 0 and its Strings are null until they are set, and toString prints all
 * eight fields.
 */
package com.ixrerix.times.model;

public class HistoryInfo {

    private int store;
    private int history;
    private String albumId;
    private int playLength;
    private int playOrder;
    private int playedTime;
    private String tvId;
    private int viewTime;

    @Override
    public String toString() {
        // albumId is printed without quotes, unlike tvId, so the two IDs look different in the
        // output even though both are Strings.
        return "HistoryInfo{" +
                "store=" + store +
                ", history=" + history +
                ", albumId=" + albumId +
                ", playLength=" + playLength +
                ", playOrder=" + playOrder +
                ", playedTime=" + playedTime +
                ", tvId='" + tvId + '\'' +
                ", viewTime=" + viewTime +
                '}';
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public int getHistory() {
        return history;
    }

    public void setHistory(int history) {
        this.history = history;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getPlayLength() {
        return playLength;
    }

    public void setPlayLength(int playLength) {
        this.playLength = playLength;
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

    public int getViewTime() {
        return viewTime;
    }

    public void setViewTime(int viewTime) {
        this.viewTime = viewTime;
    }
}
