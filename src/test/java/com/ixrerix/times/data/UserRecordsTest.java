/*
 * Drives the signed-in user's records through DataManager against StandIn: collecting and
 * uncollecting an album, and recording playback progress and reading it back. Each test waits for
 * a valid token, then calls take on every call in turn, so each write completes before the read
 * that checks it. The server is shared by the class's tests, so records one test writes stay for
 * the next.
 */
package com.ixrerix.times.data;

import static com.ixrerix.times.StandIn.await;
import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.service.AuthHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void signedIn() {
        await(() -> AuthHelper.getInstance().hasValidToken());
    }

    /**
     * Gathers the album ids from the first page of favourites only; an album beyond that page
     * would not be found.
     */
    private static List<String> favourites() {
        PageResult<AlbumInfo> page = take(DataManager.getFavouriteList(1));
        List<String> ids = new ArrayList<>();
        for (AlbumInfo album : page.getList()) {
            ids.add(album.getAlbumId());
        }
        return ids;
    }

    @Test
    public void collectingAddsToTheFavouritesAndUncollectingRemoves() {
        // Flag 1 collects and 0 uncollects; the history record's store field reflects the
        // collected state, 1 here.
        take(DataManager.setCollection("20007", 1));
        assertEquals(1, take(DataManager.getHistory("20007")).getStore());
        assertEquals(true, favourites().contains("20007"));

        take(DataManager.setCollection("20007", 0));
        assertEquals(false, favourites().contains("20007"));
    }

    @Test
    public void recordedProgressComesBackAsThePlayRecord() {
        // Records album 20004 at episode 20004003, 120 of 1800 played, play order 3. getHistory
        // then returns these values with history 1, and the album heads the history list.
        take(DataManager.setHistory("20004", "20004003", 120, 3, 1800));

        HistoryInfo record = take(DataManager.getHistory("20004"));
        assertEquals(1, record.getHistory());
        assertEquals("20004003", record.getTvId());
        assertEquals(3, record.getPlayOrder());
        assertEquals(120, record.getPlayedTime());
        assertEquals("20004", take(DataManager.getHistoryList(1)).getList().get(0).getAlbumId());

        // Uploading the same progress with 0 as the second argument leaves the record's history
        // flag at 0.
        take(DataManager.uploadHistory("20004", 0, "20004003", 120, 3, 1800));
        assertEquals(0, take(DataManager.getHistory("20004")).getHistory());
    }
}
