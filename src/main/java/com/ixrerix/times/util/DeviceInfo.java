/*
 * Lazily created singleton holding one int play position; getInstance is synchronized so
 * concurrent first calls still create a single instance.
 */
package com.ixrerix.times.util;

/**
 * 进程内共享的播放状态。首页小窗播放器的播放位置存在这里，MainActivity 重建或回到前台后从该位置续播。
 * 0 表示没有保存的位置（GitvPlayerView 只在位置大于 0 时 seek）。
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    private int playPosition;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void clearPlayPosition() {
        // Same as setPlayPosition(0).
        playPosition = 0;
    }
}
