/*
 * Declares control of a player bound to data of type T: it takes data through setData, starts,
 * pauses, stops, seeks and releases playback, reacts to buffering, clarity, screen, ratio and
 * episode changes, and reports duration, position, clarity, the current series, video and screen
 * type, on top of the PlayerFactory.PlayerManager contract it extends.
 */
package com.ixrerix.times.ui.listener;

import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.tv.player.core.PlayerFactory;

public interface PlayerControlView<T> extends PlayerFactory.PlayerManager {

    public void setData(T data);

    public void onBufferingStop(boolean m3u8Changed);

    public void onBufferingStart(boolean m3u8Changed);

    public void seekTo(int position);

    public void onClarityChange(int clarity);

    public int getDuration();

    public int getCurrentPosition();

    public int getCurrentClarity();

    /**
     * source 0 switches to another album from the list; source 1 plays an episode of the current
     * album.
     */
    public void onEpisodeChange(VideoInfo episode, final int source, boolean m3u8Changed);

    public void onScreenChange(int screen);

    public void onRatioChange(int ratio);

    public void start();

    public void pause();

    public void stop();

    public void startPlay();

    public void release();

    public boolean isPlaying();

    public SeriesInfo<VideoInfo> getAlbumInfo();

    public VideoInfo getVideoInfo();

    ScreenType getScreenType();
}
