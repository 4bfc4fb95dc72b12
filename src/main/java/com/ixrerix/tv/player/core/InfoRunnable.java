/*
 * Marks a GitvSimpleVideoPlayer as prepared and forwards onPrepared to its manager when run,
 * writing the player's package-private fields directly.
 */
package com.ixrerix.tv.player.core;

import android.media.MediaPlayer;
import android.util.Log;

class InfoRunnable implements Runnable {
    final GitvSimpleVideoPlayer player;
    final MediaPlayer mp;
    final int what;

    InfoRunnable(GitvSimpleVideoPlayer player, MediaPlayer mp, int what) {
        this.player = player;
        this.mp = mp;
        this.what = what;
    }

    @Override
    public void run() {
        // Setting the flag first means the player's own onPrepared callback later skips its
        // manager notification.
        player.isPrepareOk = true;
        if (player.mPlayerManager != null) {
            player.mPlayerManager.onPrepared(mp);
        }
        Log.d("GitvVideoPlayer", "---onInfo: what=" + what + "，isPrepareOk=" + player.isPrepareOk);
    }
}
