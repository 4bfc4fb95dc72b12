/*
 * Extends the player event listener with control and query calls: setting typed album data,
 * reacting to episode and URL changes, pausing, buffering start and end, and reading clarity,
 * playing state, position, duration, index, album and video info.
 */
package com.ixrerix.times.ui.listener;

import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.VideoInfo;

public interface MainPlayerListener<T> extends PlayerEventListener<T> {

    public void setData(T albumInfo2);

    public void onEpisodeChange();

    public void pause();

    public void onVideoUrlChange();

    public void onBufferingStart(boolean list);

    public void onBufferingEnd(boolean list);

    public int getClarity();

    public boolean isPlaying();

    public int getCurrentPosition();

    public int getDuration();

    public int getPlayIndex();

    /**
     * 获取相关参数, 信息
     */
    public AlbumInfo2 getAlbumInfo();

    public VideoInfo getVideoInfo();

}
