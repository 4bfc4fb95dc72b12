package com.ixrerix.times.util;

import android.media.MediaPlayer;

import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.model.PlayRequest;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.listener.MainPlayerListener;

import java.util.ArrayList;

/**
 * Sends controller events on to every registered listener. Getters read from the delegate, which
 * must be non-null before any of them is called.
 */
public class CompositeControllerListener  implements MainPlayerListener<PlayRequest> {

    private MainPlayerListener delegate;
    private ArrayList<MainPlayerListener> listeners = new ArrayList<MainPlayerListener>();

    public void addListener(MainPlayerListener listener) {
        // Listeners equal to one already registered are ignored. Events go out in registration
        // order.
        if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    @Override
    public boolean isPlayerReady() {
        return delegate.isPlayerReady();
    }

    @Override
    public int getPosition() {
        return delegate.getPosition();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return delegate.getBufferPercentage();
    }

    @Override
    public void onStart() {
        // Adding or removing listeners from inside a callback throws
        // ConcurrentModificationException.
        for(MainPlayerListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        for(MainPlayerListener listener : listeners) {
            listener.onFullScreenChanged(isFullScreen);
        }
    }

    @Override
    public void onControllerVisibilityChanged(boolean isVisible) {
        for(MainPlayerListener listener : listeners) {
            listener.onControllerVisibilityChanged(isVisible);
        }
    }

    @Override
    public int getCurrentIndex() {
        return delegate.getCurrentIndex();
    }

    @Override
    public AlbumInfo2 getCurrentAlbum() {
        return delegate.getCurrentAlbum();
    }

    @Override
    public VideoInfo getCurrentVideo() {
        return delegate.getCurrentVideo();
    }

    @Override
    public void onNextVideo() {
        for(MainPlayerListener listener : listeners) {
            listener.onNextVideo();
        }
    }

    @Override
    public void setVideoInfo(PlayRequest info) {
        for(MainPlayerListener listener : listeners) {
            listener.setVideoInfo(info);
        }
    }

    @Override
    public void resetState() {
        for(MainPlayerListener listener : listeners) {
            listener.resetState();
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

    /**
     * onInfo is not forwarded and always reports the event as not handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mMediaPlayer, int what, int extra) {
        return false;
    }
}
