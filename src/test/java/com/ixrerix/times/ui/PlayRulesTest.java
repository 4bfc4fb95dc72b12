/*
 * Tests the rules behind playback without opening any screen. They cover episode paging, the
 * choice of stream version from the request and the clarity setting, and the error reporter's
 * decision that every album of a list has failed.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.M3u8Info;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.util.PlayerErrorPingback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules playback rests on, apart from the screens. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    /**
     * Builds one M3u8Info per given version id, in the given order, with only the version id set.
     */
    private static List<M3u8Info> versions(int... verIds) {
        List<M3u8Info> list = new ArrayList<>();
        for (int verId : verIds) {
            M3u8Info m3u8 = new M3u8Info();
            m3u8.setVerId(verId);
            list.add(m3u8);
        }
        return list;
    }

    @Test
    public void theEpisodePageHoldsFifteenAndTheVersionFollowsRequestThenSetting() {
        // Dividing 16 by 15 and rounding up gives 2 pages, but an order of 3001 gives 1 rather
        // than 201, so large orders are not divided into pages.
        assertEquals(1, PlayUtils.pageCount(15, 15));
        assertEquals(2, PlayUtils.pageCount(16, 15));
        assertEquals(1, PlayUtils.pageCount(3001, 15));   // trailers' orders stay on page 1

        Context context = RuntimeEnvironment.getApplication();
        // The clarity setting is kept in the application's preferences, so it is used by every
        // later call in this test.
        SettingsPrefs.setClarity(context, 4);
        // A requested version that is offered wins over the setting, and -1 means no request, so
        // the setting of 4 is used.
        assertEquals(3, PlayUtils.chooseVerIdForNetwork(context, versions(2, 3, 4), 3));
        assertEquals(4, PlayUtils.chooseVerIdForNetwork(context, versions(2, 3, 4), -1));
        SettingsPrefs.setClarity(context, 5);
        // The setting of 5 is not offered, so the result is 4, the highest offered version below
        // it.
        assertEquals(4, PlayUtils.chooseVerIdForNetwork(context, versions(2, 4), -1));

        assertEquals(4, PlayUtils.resolveVerId(versions(2, 4), 4));
        // The requested version 3 is not offered, so the next lower one, 2, is used.
        assertEquals(2, PlayUtils.resolveVerId(versions(2, 4), 3));
        assertEquals(3, PlayUtils.findClosestLowerVer(versions(2, 3, 5), 4).getVerId());
        // Nothing lies strictly below 3, so the result is null; an equal version does not count as
        // lower.
        assertNull(PlayUtils.findClosestLowerVer(versions(3, 4), 3));
    }

    @Test
    public void playbackEndsWhenEveryAlbumOfTheListHasFailed() {
        PlayerErrorPingback reporter = new PlayerErrorPingback();
        // A list of two albums means exhaustion needs failures from two distinct albums.
        reporter.setAlbumListSize(2);
        BaseException error = reporter.buildPlayError(1, -1004, "http://cdn/a.m3u8");
        assertEquals("CDN000009", error.getErrorCode());

        // Each report names its album id, and a second failure of the same album does not add to
        // the count.
        reporter.sendErrorPingback(error, "20001", "a", "20001001", "http://cdn/a.m3u8", 2);
        reporter.sendErrorPingback(error, "20001", "a", "20001001", "http://cdn/a.m3u8", 2);
        assertFalse(reporter.isPlaybackExhausted());   // one album, however often
        reporter.sendErrorPingback(error, "20002", "b", "20002001", "http://cdn/b.m3u8", 2);
        assertTrue(reporter.isPlaybackExhausted());
        reporter.clearErrors();   // a stream that plays
        assertFalse(reporter.isPlaybackExhausted());
    }
}
