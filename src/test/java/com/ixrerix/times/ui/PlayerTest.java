package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;

import com.ixrerix.times.Host;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import java.util.concurrent.Callable;

/** The player, started as other apps start it, against the stand-in; one test per job, then its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PlayerTest {
    private Host host;
    private ShadowMediaPlayer player;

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

    private Activity open(String albumId) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("times://play?albumId=" + albumId)));
    }

    /** Lets app time pass (two seconds a step) until the condition holds. */
    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 40 && !condition.call(); i++) {
            host.settle();
        }
        assertTrue(condition.call());
    }

    /** The stream URL the device's player was given, as the stand-in serves it. */
    private String stream() {
        for (String url : StandIn.server.mediaDurations().keySet()) {
            if (player != null && DataSource.toDataSource(url).equals(player.getDataSource())) {
                return url;
            }
        }
        return "";
    }

    private boolean playing(String tvId) {
        return stream().contains("/media/" + tvId + "_") && player.isReallyPlaying();
    }

    private boolean shows(String text) {
        return host.visibleTexts().contains(text);
    }

    private static HistoryInfo record(String albumId) {
        return take(DataManager.getHistory(albumId));
    }

    @Test
    public void anAlbumOpensBesideTheSmallPlayerOrFullScreenForItsChannel() throws Exception {
        open("20005");
        until(() -> shows("相关推荐") && playing("20005001"));
        assertTrue(shows("人世间"));
        assertTrue(shows("全屏"));
        assertTrue(shows("繁花"));   // a related album of the channel

        Activity full = open("20012");
        until(() -> playing("20012001"));
        assertFalse(shows("相关推荐"));
        host.settle();
        host.settle();   // the bar shown at the start hides itself
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(full.isFinishing());
    }

    @Test
    public void playbackResumesFromTheRecordAndGoesOnToTheNextEpisode() throws Exception {
        take(DataManager.setHistory("20004", "20004017", 2680, 17, 2700));

        Activity activity = open("20004");
        until(() -> playing("20004017"));
        assertTrue(player.getCurrentPositionRaw() >= 2680000);

        until(() -> playing("20004018"));
        assertEquals("20004017", record("20004").getTvId());
        boolean lastTenSeconds = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lastTenSeconds |= "onLastTenSeconds".equals(item.msg);
        }
        assertTrue(lastTenSeconds);

        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        host.settle();
        assertEquals("20004018", record("20004").getTvId());
    }

    @Test
    public void okPausesAndResumesLeftRightSeekAndBackHidesTheBarFirst() throws Exception {
        Activity activity = open("20012");
        until(() -> playing("20012001"));

        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isReallyPlaying());
        assertTrue(shows("城市短片"));
        assertTrue(shows("00:03:00"));
        int paused = player.getCurrentPositionRaw();

        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);   // a seek resumes play
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(player.getCurrentPositionRaw() >= paused + 5000);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isReallyPlaying());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isReallyPlaying());

        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(shows("城市短片"));
        assertFalse(activity.isFinishing());
    }

    private Activity openStandAlone(String albumId, String tvId) {
        return host.start(new Intent("com.ixrerix.times.PlayerActivity")
                .putExtra("albumId", albumId).putExtra("tvId", tvId));
    }

    @Test
    public void theStandAlonePlayerPlaysTheEpisodeFullScreenWithTheSameControls() throws Exception {
        Activity activity = openStandAlone("20011", "20011002");
        assertTrue(activity instanceof PlayerActivity);
        until(() -> playing("20011002"));

        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isReallyPlaying());
        assertTrue(shows("我的团长我的团 第2集"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(shows("我的团长我的团 第2集"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMenuBarCollectsSwitchesClarityStoresSkipAndHidesItself() throws Exception {
        openStandAlone("20006", "20006001");
        until(() -> playing("20006001"));
        host.key(KeyEvent.KEYCODE_MENU);
        assertTrue(shows("收藏"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, record("20006").getStore());
        assertTrue(shows("已收藏"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0, record("20006").getStore());

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 超清, the stream's other version
        until(() -> stream().endsWith("/20006001_4.m3u8") && player.isReallyPlaying());

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 跳过
        assertTrue(SettingsPrefs.isSkipEnabled(RuntimeEnvironment.getApplication()));

        until(() -> !shows("清晰度"));
    }

    @Test
    public void upOrDownShowsTheEpisodesAndChoosingOneSwitchesToIt() throws Exception {
        openStandAlone("20007", "20007002");
        until(() -> playing("20007002"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shows("向往的生活 第3集"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> playing("20007003"));
    }

    @Test
    public void theDetailPageDescribesCollectsPicksEpisodesGoesFullScreenAndPlaysRelatedAlbums() throws Exception {
        open("20008");
        until(() -> playing("20008001"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);   // from 全屏 to 选集, which opens the episode picker
        assertTrue(shows("1 - 5"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> playing("20008002"));

        host.key(KeyEvent.KEYCODE_DPAD_UP);   // 更多
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 收藏
        assertEquals(1, record("20008").getStore());
        assertTrue(shows("已收藏"));

        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // the first related album plays in place
        until(() -> playing("20007001") && shows("一群人在乡间小屋自给自足，体验田园生活。"));

        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 全屏
        assertFalse(shows("相关推荐"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(shows("相关推荐"));
    }

    /** The playback types (pt) of the Play usage logs the stand-in received. */
    private static List<Integer> playTypes() {
        List<Integer> types = new ArrayList<>();
        for (Message log : StandIn.server.usageLogs()) {
            if (log.getDescriptorForType().getName().equals("Play")) {
                types.add(((Number) log.getField(log.getDescriptorForType().findFieldByName("pt"))).intValue());
            }
        }
        return types;
    }

    @Test
    public void playEventsReachTheStandInAndAFailingStreamIsReportedAsAPlayerError() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            openStandAlone("20009", "20009001");
            until(() -> playing("20009001"));
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            clock.advanceTimeBy(300, TimeUnit.SECONDS);
            host.key(KeyEvent.KEYCODE_MENU);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 高清
            until(() -> stream().endsWith("/20009001_3.m3u8") && player.isReallyPlaying());
            host.key(KeyEvent.KEYCODE_BACK);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            until(() -> playing("20009002"));
            // START, RESUME after the pause, HEARTBEAT, STOP on the clarity and episode changes
            until(() -> playTypes().containsAll(Arrays.asList(0, 4, 5)) && Collections.frequency(playTypes(), 1) >= 2);
        } finally {
            RxJavaHooks.reset();
        }

        String broken = "";
        for (String url : StandIn.server.mediaDurations().keySet()) {
            broken = url.endsWith("/20010001_2.m3u8") ? url : broken;
        }
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(10260000, 0);
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), failing);
        open("20010");
        until(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExceptionPingback")) {
                if (item.msg.contains("PlayEpbData") && item.msg.contains("CDN000009") && item.msg.contains("20010")) {
                    return true;
                }
            }
            return false;
        });
    }

    private Activity openWithExtras(String albumId, String tvId, int startPosition) {
        return host.start(new Intent(RuntimeEnvironment.getApplication(), NewPlayerActivity.class)
                .putExtra("albumId", albumId).putExtra("tvId", tvId).putExtra("playStartPosition", startPosition));
    }

    @Test
    public void theRecordGivesWayToAnotherEpisodeAndToALaterStartPosition() throws Exception {
        take(DataManager.setHistory("20007", "20007005", 600, 5, 5400));
        openWithExtras("20007", "20007005", 900000);
        until(() -> playing("20007005"));
        assertTrue(player.getCurrentPositionRaw() >= 900000);

        openWithExtras("20007", "20007002", 0);
        until(() -> playing("20007002"));
        assertTrue(player.getCurrentPositionRaw() < 60000);
    }

    @Test
    public void skipOutroEndsTheVideoAtItsEndTimeAndTheNextStartsAtItsBeginTime() throws Exception {
        SettingsPrefs.setSkipSetting(RuntimeEnvironment.getApplication(), SettingsPrefs.IS_SKIP);
        take(DataManager.setHistory("20002", "20002001", 5270, 1, 5400));
        open("20002");
        until(() -> playing("20002001"));
        assertTrue(player.getCurrentPositionRaw() >= 5270000);

        // the end time is 5280 s, the stream's end 5400 s: a related album follows at the end time
        until(() -> !stream().contains("/20002001_") && player.isReallyPlaying());
        assertTrue(player.getCurrentPositionRaw() >= 90000);   // its begin time
    }
}
