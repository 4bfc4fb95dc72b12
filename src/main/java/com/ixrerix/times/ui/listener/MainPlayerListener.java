package com.ixrerix.times.ui.listener;

import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.VideoInfo;

/**
 * Extends PlayerEventListener, so implementers also take player events. T is the type accepted by
 * setData.
 */
public interface MainPlayerListener<T> extends PlayerEventListener<T> {

    public void setData(T albumInfo2);

    public void play();

    public void pause();

    public void release();

    public void setMuted(boolean isMute);

    public void setLooping(boolean isLooping);

    public int getVolume();

    public boolean isLooping();

    public int getPosition();

    public int getDuration();

    public int getPlayState();

    /**
     * 获取相关参数, 信息
     */
    public AlbumInfo2 getAlbumInfo();

    public VideoInfo getVideoInfo();

}
