package com.ixrerix.times.ui.listener;

import android.view.ViewGroup;

import com.ixrerix.times.ui.widget.GitvPlayerView;

/**
 * 视频播放监听
 */
public interface VideoListener {
    /**
     * 创建视频播放
     *
     * @param url
     */
    GitvPlayerView attachPlayer(ViewGroup parent, String url, MainPlayerListener playerListener);

    /**
     * 播放地址播放
     */
    void play(String url, boolean autoFull);

    /**
     * 释放播放器
     */
    void stop();
}
