package com.ixrerix.times.ui.listener;

import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.tv.player.core.PlayerFactory;

/**
 * Controls playback for data of type T. It extends PlayerFactory.PlayerManager, so implementers
 * must meet both contracts.
 */
public interface PlayerControlView<T> extends PlayerFactory.PlayerManager {

    public void setData(T data);

    public void setControlsVisible(boolean visible);

    public void setLoading(boolean visible);

    public void seekTo(int pos);

    public void setPlaybackSpeed(int speed);

    public int getDuration2();

    public int getCurrentPosition2();

    public int getBufferPercent();

    /**
     * startSecond is the position to begin from.
     */
    public void playVideo(VideoInfo video, final int startSecond, boolean betaDecoderFirst);

    public void setVolume(int decr);

    public void setAspectRatio(int flag);

    public void startPlayback();

    public void pausePlayback();

    public void stopPlayback();

    public void resetPlayback();

    public void release2();

    public boolean isPlaying();

    public SeriesInfo<VideoInfo> getSeries();

    public VideoInfo getVideo();

    ScreenType getScreenType();
}
