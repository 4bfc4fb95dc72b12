/*
 * Drives the player's MENU bar, episode overlay, detail page and usage logs through key presses on
 * a running activity. Each test waits with until, which lets app time pass two seconds a step, and
 * checks the stream the device's player holds, the text on screen and the album record. The last
 * test also replaces the computation scheduler with a manual clock. It does this to push heartbeat
 * timing forward, then fails a stream on purpose to check the player error report.
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.data.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
/** The player's MENU bar, episode overlay, detail page and usage logs. */
public class PlayerOverlaysTest extends PlayerScreen {

    @Test
    public void theMenuBarCollectsSwitchesClarityStoresSkipAndHidesItself() throws Exception {
        // The stand-alone player opens straight on the given episode.
        openStandAlone("20006", "20006001");
        until(() -> playing("20006001"));
        // MENU opens the bar on its collect item, so CENTER toggles the album's store flag from 0
        // to 1 and back to 0, and the label changes with it.
        host.key(KeyEvent.KEYCODE_MENU);
        assertTrue(shows("收藏"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, record("20006").getStore());
        assertTrue(shows("已收藏"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0, record("20006").getStore());

        // Down moves to the clarity row and right to the stream's other version; the new URL ends
        // in _4.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 超清, the stream's other version
        until(() -> stream().endsWith("/20006001_4.m3u8") && player.isReallyPlaying());

        // The skip row sits two rows below the collect row, and choosing it writes the setting to
        // preferences.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 跳过
        assertTrue(SettingsPrefs.isSkipEnabled(RuntimeEnvironment.getApplication()));

        // With no key pressed, the bar hides itself within the forty two-second steps that until
        // allows.
        until(() -> !shows("清晰度"));
    }

    @Test
    public void upOrDownShowsTheEpisodesPagedAtTheirEdgesAndChoosingOneSwitchesToIt() throws Exception {
        // 21 episodes, 15 a page: the record's episode is on the second page, and up at the
        // list's top loads the first page before it
        take(DataManager.setHistory("20004", "20004017", 600, 17, 2700));
        openStandAlone("20004", "20004017");
        until(() -> playing("20004017"));
        // Episode 17 is on the second page, which holds episodes 16 to 21, so episode 20 is shown
        // and episode 14 is not.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shows("长安十二时辰 第20集"));
        assertFalse(shows("长安十二时辰 第14集"));
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(shows("长安十二时辰 第14集"));
        // The third up lands on episode 14 in the loaded first page, and CENTER switches playback
        // to it.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> playing("20004014"));

        // from the first page, the second follows it, down to its episodes
        openStandAlone("20004", "20004001");
        until(() -> playing("20004001"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shows("长安十二时辰 第3集"));
        // Press sends each of the 18 downs without letting time pass, and settle runs once after
        // them, so focus crosses into the second page.
        for (int i = 0; i < 18; i++) {
            host.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        host.settle();
        assertTrue(shows("长安十二时辰 第20集"));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> playing("20004019"));
    }

    @Test
    public void theDetailPageDescribesCollectsPicksEpisodesGoesFullScreenAndPlaysRelatedAlbums() throws Exception {
        // A view intent opens the detail page with the small player, starting on the album's first
        // episode.
        open("20008");
        until(() -> playing("20008001"));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);   // from 全屏 to 选集, which opens the episode picker
        // The picker shows episode groups, and down then right picks the second episode of the
        // first group.
        assertTrue(shows("1 - 5"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        until(() -> playing("20008002"));

        // The more button opens a dialog, and BACK closes it without leaving the page.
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
        // The related album replaces the current one in the same activity, and its description
        // text shows too.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // the first related album plays in place
        until(() -> playing("20007001") && shows("一群人在乡间小屋自给自足，体验田园生活。"));

        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 全屏
        // Full screen hides the related row, and BACK brings the detail page back instead of
        // finishing.
        assertFalse(shows("相关推荐"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(shows("相关推荐"));
    }

    /** The playback types (pt) of the Play usage logs the stand-in received. */
    private static List<Integer> playTypes() {
        // Keeps the order in which the StandIn server received the logs, and reads pt through the
        // protobuf descriptor, so no generated Play class is needed.
        List<Integer> types = new ArrayList<>();
        for (Message log : StandIn.server.usageLogs()) {
            // Messages of other types are skipped, so only Play logs add a value.
            if (log.getDescriptorForType().getName().equals("Play")) {
                types.add(((Number) log.getField(log.getDescriptorForType().findFieldByName("pt"))).intValue());
            }
        }
        return types;
    }

    @Test
    public void playEventsReachTheStandInAndAFailingStreamIsReportedAsAPlayerError() throws Exception {
        // With the manual clock, computation timers fire only when advanceTimeBy is called, so the
        // heartbeat comes from the 300 seconds pushed forward below.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            openStandAlone("20009", "20009001");
            until(() -> playing("20009001"));
            // The first CENTER pauses and the second resumes, which yields the resume log.
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            clock.advanceTimeBy(300, TimeUnit.SECONDS);
            host.key(KeyEvent.KEYCODE_MENU);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);   // 高清
            // Switching clarity to the _3 version stops the first stream, and the episode change
            // below stops the second, hence at least two logs of type 1.
            until(() -> stream().endsWith("/20009001_3.m3u8") && player.isReallyPlaying());
            host.key(KeyEvent.KEYCODE_BACK);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            until(() -> playing("20009002"));
            // START, RESUME after the pause, HEARTBEAT, STOP on the clarity and episode changes
            until(() -> playTypes().containsAll(Arrays.asList(0, 4, 5)) && Collections.frequency(playTypes(), 1) >= 2);
        } finally {
            // Reset runs in finally, so a failed wait cannot leave the manual clock installed for
            // later tests.
            RxJavaHooks.reset();
        }

        // Stays empty unless a served URL ends with the album's first episode at version 2; if
        // several match, the last one is kept.
        String broken = "";
        for (String url : StandIn.server.mediaDurations().keySet()) {
            broken = url.endsWith("/20010001_2.m3u8") ? url : broken;
        }
        // A 10260000 ms stream with no preparation delay, set to raise an I/O error 1000 ms after
        // playback starts.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(10260000, 0);
        failing.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // Registered under that URL, so only the player that loads it fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), failing);
        open("20010");
        // The report counts as sent once an ExceptionPingback log line names PlayEpbData, the
        // CDN000009 code and album 20010.
        until(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExceptionPingback")) {
                if (item.msg.contains("PlayEpbData") && item.msg.contains("CDN000009") && item.msg.contains("20010")) {
                    return true;
                }
            }
            return false;
        });
    }
}
