/*
 * Receives player events: play, pause, stop, seek completion, buffer updates, release and
 * MediaPlayer info callbacks.
 */
package com.ixrerix.times.ui.listener;

import android.media.MediaPlayer;

public interface PlayerEventListener<T> {

    void onPlay();

    void onPause();

    void onStop();

    void onSeekComplete();

    void onBufferUpdate(int percentage, int type);

    void onRelease();

    boolean onInfo(MediaPlayer player, int type, int percentage);
}
