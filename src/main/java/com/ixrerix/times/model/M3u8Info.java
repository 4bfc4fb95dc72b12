/*
 * Pairs one play URL with an int version id for one quality variant of an m3u8 stream, and stores
 * both as given without checks.
 */
package com.ixrerix.times.model;

import java.io.Serializable;

/**
 * m3u8 高低清实体
 */
public class M3u8Info implements Serializable {

    private String playUrl;
    private int verId;

    @Override
    public String toString() {
        // Labels the output M3u8, not the class name, and shows both fields.
        return "M3u8{" +
                "playUrl='" + playUrl + '\'' +
                ", verId=" + verId +
                '}';
    }

    /**
     * 播放地址
     */
    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /** 影片的版本
     *   pt：2：普清；4：标清；1：超清；6：1080P
     */
    public int getVerId() {
        return verId;
    }

    public void setVerId(int verId) {
        this.verId = verId;
    }
}
