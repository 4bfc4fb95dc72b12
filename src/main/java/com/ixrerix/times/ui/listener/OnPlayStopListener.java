/*
 * One no-argument callback, signalled when playback stops.
 */
package com.ixrerix.times.ui.listener;

public interface OnPlayStopListener {
    void onPlayStop();
}
