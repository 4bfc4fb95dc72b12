/*
 * Fans controller events out to a list of listeners in the order they were added, while every
 * getter (isPlaying, position, duration, clarity, play index, album and video info) reads from one
 * separate delegate. The delegate gets no forwarded events unless it is also added with
 * addListener, and onInfo is answered here without reaching anyone.
 */
package com.ixrerix.times.util;

import android.media.MediaPlayer;

import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.listener.MainPlayerListener;

import java.util.ArrayList;

/**
 * Sends controller events on to every registered listener. Getters read from the delegate (set
 * through setDelegate), which must be non-null before any of them is called.
 */
public class CompositeControllerListener  implements MainPlayerListener<PlayRequest> {

    /**
     * Source for every getter; it is not in the fan-out list by itself, so setting it does not
     * subscribe it to events.
     */
    private MainPlayerListener delegate;
    /**
     * Raw-typed, so setData hands the PlayRequest to each listener without a compile-time type
     * check; events go out in insertion order.
     */
    private ArrayList<MainPlayerListener> listeners = new ArrayList<MainPlayerListener>();

    public void addListener(MainPlayerListener listener) {
        // contains uses equals, so re-adding an equal listener is ignored and each listener
        // receives an event once per call.
        if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void clearListeners() {
        // Leaves the delegate in place, so getters keep working after all listeners are removed.
        this.listeners.clear();
    }

    public void setDelegate(MainPlayerListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getClarity() {
        return delegate.getClarity();
    }

    @Override
    public void pause() {
        // Plain for-each over an ArrayList: a listener that calls addListener or clearListeners
        // from inside a callback can make the loop throw ConcurrentModificationException.
        for(MainPlayerListener listener : listeners) {
            listener.pause();
        }
    }

    @Override
    public void onBufferingStart(boolean isFullScreen) {
        for(MainPlayerListener listener : listeners) {
            listener.onBufferingStart(isFullScreen);
        }
    }

    @Override
    public void onBufferingEnd(boolean isVisible) {
        for(MainPlayerListener listener : listeners) {
            listener.onBufferingEnd(isVisible);
        }
    }

    @Override
    public int getPlayIndex() {
        return delegate.getPlayIndex();
    }

    @Override
    public AlbumInfo2 getAlbumInfo() {
        return delegate.getAlbumInfo();
    }

    @Override
    public VideoInfo getVideoInfo() {
        return delegate.getVideoInfo();
    }

    @Override
    public void onEpisodeChange() {
        for(MainPlayerListener listener : listeners) {
            listener.onEpisodeChange();
        }
    }

    @Override
    public void setData(PlayRequest info) {
        for(MainPlayerListener listener : listeners) {
            listener.setData(info);
        }
    }

    @Override
    public void onVideoUrlChange() {
        for(MainPlayerListener listener : listeners) {
            listener.onVideoUrlChange();
        }
    }

    @Override
    public void onPlay() {
        for(MainPlayerListener listener : listeners) {
            listener.onPlay();
        }
    }

    @Override
    public void onPause() {
        for(MainPlayerListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onBufferUpdate(int i, int j) {
        for(MainPlayerListener listener : listeners) {
            listener.onBufferUpdate(i,j);
        }
    }

    @Override
    public void onStop() {
        for(MainPlayerListener listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onSeekComplete() {
        for(MainPlayerListener listener : listeners) {
            listener.onSeekComplete();
        }
    }

    @Override
    public void onRelease() {
        for(MainPlayerListener listener : listeners) {
            listener.onRelease();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mMediaPlayer, int what, int extra) {
        // Not forwarded to any listener; always returns false.
        return false;
    }
}
