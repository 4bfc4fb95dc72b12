/*
 * Checks DataManager's catalogue calls against the StandIn server. Each test first waits until
 * AuthHelper holds a valid token, then uses take to turn a call's observable into its value. The
 * failure case instead subscribes directly and waits for its error callback. StandIn is started
 * once before all tests and stopped after them, so the tests share its state and the app's token.
 */
package com.ixrerix.times.data;

import static com.ixrerix.times.StandIn.await;
import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.exception.ResultException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.DateRange;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CatalogueCallsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /**
     * The catalogue calls are made only after sign-in, so each test waits for the token the app
     * obtains on its own start instead of asking for one.
     */
    @Before
    public void signedIn() {
        await(() -> AuthHelper.getInstance().hasValidToken());
    }

    @Test
    public void episodePagesCarryTheirPageAndTotal() {
        // Page 2 of album 20004's episodes: the page keeps the requested number, while the total
        // counts every episode of the album, not just the 6 on this page.
        SeriesInfo<VideoInfo> page = take(DataManager.getVlInfo("20004", 2));

        assertEquals(2, page.getPageNo());
        assertEquals(21, page.getTotal());
        assertEquals(6, page.getList().size());
    }

    @Test
    public void searchFindsAlbumsByInitialsAndByDate() {
        // Only the third string argument is filled here, and one album matches those initials. The
        // second query fills only the first argument, with the date text of range choice 2, and
        // counts 6 albums.
        PageResult<AlbumInfo> byWord = take(DataManager.getSearchList("", "", "lldq", 1, 20));
        assertEquals(1, byWord.getTotal());
        assertEquals("20001", byWord.getList().get(0).getAlbumId());

        DateRange pastWeek = new DateRange();
        pastWeek.setRange(2);
        PageResult<AlbumInfo> recent = take(DataManager.getSearchList(pastWeek.formatTime(), "", "", 1, 20));
        assertEquals(6, recent.getTotal());
    }

    @Test
    public void anErrorCodeReachesTheCallerAsAnErrorWithThatCode() {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // Subscribes with both callbacks instead of take, because the error has to be caught and
        // kept. await then polls until the error callback has run, on whichever thread delivers
        // it.
        DataManager.getAlbumInfo("99999").subscribe(new rx.functions.Action1<AlbumInfo>() {
            @Override
            public void call(AlbumInfo albumInfo) {
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.set(throwable);
            }
        });
        await(() -> error.get() != null);

        // The error arrives as a ResultException that carries the code the server answered with.
        assertTrue(error.get() instanceof ResultException);
        assertEquals("S000404", ((BaseException) error.get()).getErrorCode());
    }
}
