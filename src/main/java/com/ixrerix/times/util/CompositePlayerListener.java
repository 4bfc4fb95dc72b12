/*
 * Forwards player control and playback callbacks to a list of PlayerControlView listeners, which
 * the constructor seeds with a PingBackPlayerListener built from the context and the delegate.
 * State queries (playing, duration, position, clarity, album and video info) are answered by the
 * delegate given to the constructor, which is never replaced. Ad, surface, video-size, info,
 * onAllCompletion, onMovieStop and initsuccess callbacks stop here and never reach any listener,
 * and getScreenType always yields null.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.ui.listener.PingBackPlayerListener;
import com.ixrerix.times.ui.listener.PlayerControlView;

import java.util.ArrayList;

public class CompositePlayerListener implements PlayerControlView<PlayRequest> {

    private PlayerControlView delegate;
    private ArrayList<PlayerControlView> listeners;

    public CompositePlayerListener(Context context, final PlayerControlView delegate) {
        // Assigned before addDefaultListener runs, because that method passes this field to the
        // PingBackPlayerListener; swapping the two lines would hand it null.
        this.delegate = delegate;
        this.listeners = new ArrayList<>();
        addDefaultListener(context);
    }

    private void addDefaultListener(Context context)  {
        // Being added first, this listener receives every forwarded event before listeners added
        // later; clearListeners removes it as well.
        addListener(new PingBackPlayerListener(context, delegate));
    }

    public void addListener(PlayerControlView listener) {
        // Equal listeners are kept once, so no listener is told twice about one event.
        if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    @Override
    public void initsuccess() {

    }

    @Override
    public void startPlay() {
        for (PlayerControlView listener : listeners) {
            listener.startPlay();
        }
    }

    @Override
    public void start() {
        for (PlayerControlView listener : listeners) {
            listener.start();
        }
    }

    @Override
    public void pause() {
        for (PlayerControlView listener : listeners) {
            listener.pause();
        }
    }

    @Override
    public void seekTo(int time) {
        for (PlayerControlView listener : listeners) {
            listener.seekTo(time);
        }
    }

    /**
     * Ad lifecycle callbacks, like onAdError below, end here without forwarding.
     */
    @Override
    public void onAdStart(String albumID, int gid, boolean isFullScreen) {

    }

    @Override
    public void onAdPrepared(MediaPlayer mMediaPlayer) {

    }

    @Override
    public void onAdEnd(String albumID, int gid) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mMediaPlayer) {
        for (PlayerControlView listener : listeners) {
         listener.onSeekComplete(mMediaPlayer);
     }
    }

    @Override
    public void onCompletion(MediaPlayer mMediaPlayer) {
        for (PlayerControlView listener : listeners) {
            listener.onCompletion(mMediaPlayer);
        }
    }

    /**
     * Not forwarded, unlike onCompletion above.
     */
    @Override
    public void onAllCompletion(MediaPlayer mMediaPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer mMediaPlayer) {
        for (PlayerControlView listener : listeners) {
            listener.onPrepared(mMediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mMediaPlayer, int what, int extra) {
        // Each listener's boolean result is discarded; the method returns false whatever they
        // return.
        for (PlayerControlView listener : listeners) {
            listener.onError(mMediaPlayer, what, extra);
        }
        return false;
    }

    @Override
    public boolean onAdError(MediaPlayer mp, int i, int j, String albumID, int gid) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mMediaPlayer, int width, int height) {

    }

    /**
     * Surface callbacks are ignored here; no listener is told about surface creation, size change
     * or destruction.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public ScreenType getScreenType() {
        // Callers must handle null; the screen type is not taken from the delegate.
        return null;
    }

    @Override
    public void stop() {
        for (PlayerControlView listener : listeners) {
            listener.stop();
        }

    }

    @Override
    public boolean isPlaying() {
        // Getters go only to the delegate, so a null delegate passed to the constructor makes each
        // of them throw NullPointerException.
        return delegate.isPlaying();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public int getCurrentClarity() {
        return delegate.getCurrentClarity();
    }

    @Override
    public void release() {
        for (PlayerControlView listener : listeners) {
            listener.release();
        }

    }

    @Override
    public void onRatioChange(final int progress) {
        for (PlayerControlView listener : listeners) {
            listener.onRatioChange(progress);
        }
    }

    @Override
    public void onScreenChange(int playMode) {
        for (PlayerControlView listener : listeners) {
            listener.onScreenChange(playMode);
        }
    }

    @Override
    public void onClarityChange(int result) {
        for (PlayerControlView listener : listeners) {
            listener.onClarityChange(result);
        }
    }

    @Override
    public void onMovieStart() {
        for (PlayerControlView listener : listeners) {
            listener.onMovieStart();
        }
    }

    /**
     * onMovieStart is forwarded, but this one ends here, so listeners see movie starts without
     * matching stops.
     */
    @Override
    public void onMovieStop(int result) {

    }

    /**
     * The flag is forwarded as received; buffering start and stop each go to every listener in
     * list order.
     */
    @Override
    public void onBufferingStart(boolean bufferBegin) {
        for (PlayerControlView listener : listeners) {
            listener.onBufferingStart(bufferBegin);
        }
    }

    @Override
    public void onBufferingStop(boolean buffering) {
        for (PlayerControlView listener : listeners) {
            listener.onBufferingStop(buffering);
        }
    }

    @Override
    public void onEpisodeChange(VideoInfo info, int tvId, boolean isBack) {
        for (PlayerControlView listener : listeners) {
            listener.onEpisodeChange(info, tvId,isBack);
        }
    }

    /**
     * The raw-typed list means the PlayRequest is passed on without a compile-time check of each
     * listener's type parameter.
     */
    @Override
    public void setData(PlayRequest playInfo) {
        for (PlayerControlView listener : listeners) {
            listener.setData(playInfo);
        }
    }

    @Override
    public SeriesInfo getAlbumInfo() {
        return delegate.getAlbumInfo();
    }

    @Override
    public VideoInfo getVideoInfo() {
        return delegate.getVideoInfo();
    }
}
