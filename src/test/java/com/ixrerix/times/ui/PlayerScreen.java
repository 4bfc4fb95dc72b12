package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixrerix.times.Host;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;

/** The player's screens started as other apps start them, against the stand-in and the device's player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public abstract class PlayerScreen {
    protected Host host;
    protected ShadowMediaPlayer player;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void device() {
        StandIn.registerMedia();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        host = new Host();
        // the app signs in at its start; the upgrade check that tells a waiting screen runs once a process
        await(() -> AuthHelper.getInstance().hasValidToken());
        // the one-time collect guide (seen already) would take the first key
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "showCollectGuide", false);
    }

    protected Activity open(String albumId) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("times://play?albumId=" + albumId)));
    }

    /** Lets app time pass (two seconds a step) until the condition holds. */
    protected void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 40 && !condition.call(); i++) {
            host.settle();
        }
        assertTrue(condition.call());
    }

    /** The stream URL the device's player was given, as the stand-in serves it. */
    protected String stream() {
        for (String url : StandIn.server.mediaDurations().keySet()) {
            if (player != null && DataSource.toDataSource(url).equals(player.getDataSource())) {
                return url;
            }
        }
        return "";
    }

    protected boolean playing(String tvId) {
        return stream().contains("/media/" + tvId + "_") && player.isReallyPlaying();
    }

    protected boolean shows(String text) {
        return host.visibleTexts().contains(text);
    }

    protected static HistoryInfo record(String albumId) {
        return take(DataManager.getHistory(albumId));
    }

    protected Activity openStandAlone(String albumId, String tvId) {
        return host.start(new Intent("com.ixrerix.times.PlayerActivity")
                .putExtra("albumId", albumId).putExtra("tvId", tvId));
    }

    protected Activity openWithExtras(String albumId, String tvId, int startPosition) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), NewPlayerActivity.class)
                .putExtra("albumId", albumId).putExtra("tvId", tvId).putExtra("playStartPosition", startPosition));
    }
}
