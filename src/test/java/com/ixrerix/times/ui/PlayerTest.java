/*
 * Tests the player as other apps start it, with one test for each job. The jobs are opening beside
 * the small player or full screen, resuming from the record, key controls, and the stand-alone
 * activity. It also tests the rules for the start position and for skipping the outro. Each test
 * waits on the device player's stream and position, which are read through PlayerScreen, and
 * checks the record stored through DataManager.
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.data.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The player, started as other apps start it: one test per job, then the rules of the record and of skipping. */
public class PlayerTest extends PlayerScreen {

    @Test
    public void anAlbumOpensBesideTheSmallPlayerOrFullScreenForItsChannel() throws Exception {
        // This album opens on the detail page beside the small player, with the channel's related
        // albums.
        open("20005");
        until(() -> shows("相关推荐") && playing("20005001"));
        assertTrue(shows("人世间"));
        assertTrue(shows("全屏"));
        assertTrue(shows("繁花"));   // a related album of the channel

        // This album opens full screen with no related row, and the bar shown at the start hides
        // after two settles.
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
        // The record stands 20 seconds before the episode's 2700-second end.
        take(DataManager.setHistory("20004", "20004017", 2680, 17, 2700));

        Activity activity = open("20004");
        until(() -> playing("20004017"));
        // The record holds seconds and the player holds milliseconds, so 2680 s is checked as
        // 2680000.
        assertTrue(player.getCurrentPositionRaw() >= 2680000);

        until(() -> playing("20004018"));
        // The record still names episode 17 while episode 18 plays, and it moves to 18 only after
        // BACK and a settle.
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
        // The paused bar shows the title and the current time.
        assertTrue(shows("00:03:00"));
        int paused = player.getCurrentPositionRaw();

        // The first right both resumes play and seeks, so the gain is checked as at least one
        // 5-second step.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);   // a seek resumes play
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(player.getCurrentPositionRaw() >= paused + 5000);
        int before = player.getCurrentPositionRaw();
        host.hold(KeyEvent.KEYCODE_DPAD_RIGHT, 9);   // 5 s steps: one a press, two after the 6th repeat
        // Nine events give six 5-second steps (30 s) and three 10-second steps (30 s), which makes
        // the 60000 ms checked.
        assertTrue(player.getCurrentPositionRaw() >= before + 60000);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.isReallyPlaying());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.isReallyPlaying());

        // The first BACK only hides the bar, so the activity keeps running.
        host.key(KeyEvent.KEYCODE_BACK);
        assertFalse(shows("城市短片"));
        assertFalse(activity.isFinishing());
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
        // As in the album player, the first BACK hides the bar and the second finishes the
        // activity.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRecordGivesWayToAnotherEpisodeAndToALaterStartPosition() throws Exception {
        take(DataManager.setHistory("20007", "20007005", 600, 5, 5400));
        // The start position of 900000 ms is later than the record's 600 s (600000 ms), so the
        // extra wins.
        openWithExtras("20007", "20007005", 900000);
        until(() -> playing("20007005"));
        assertTrue(player.getCurrentPositionRaw() >= 900000);

        openWithExtras("20007", "20007002", 0);
        until(() -> playing("20007002"));
        // For another episode the record's position does not apply, and start 0 begins near the
        // start.
        assertTrue(player.getCurrentPositionRaw() < 60000);
    }

    @Test
    public void skipOutroEndsTheVideoAtItsEndTimeAndTheNextStartsAtItsBeginTime() throws Exception {
        // With skipping on, the 5270-second record is replayed, and the end time comes 10 seconds
        // later.
        SettingsPrefs.setSkipSetting(RuntimeEnvironment.getApplication(), SettingsPrefs.IS_SKIP);
        take(DataManager.setHistory("20002", "20002001", 5270, 1, 5400));
        open("20002");
        until(() -> playing("20002001"));
        assertTrue(player.getCurrentPositionRaw() >= 5270000);

        // the end time is 5280 s, the stream's end 5400 s: a related album follows at the end time
        until(() -> !stream().contains("/20002001_") && player.isReallyPlaying());
        // The next video does not start at zero but at its begin time of 90 s.
        assertTrue(player.getCurrentPositionRaw() >= 90000);   // its begin time
    }
}
