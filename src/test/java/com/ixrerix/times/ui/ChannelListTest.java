/*
 * Starts ChannelActivity from the channel intent with a channel id and name, and checks that it
 * shows the channel's 21 albums. It then checks that the second page loads as focus moves down,
 * that OK opens the player and that a page jump is logged for the chosen album. It reuses
 * AlbumListsTest's helpers and screen qualifiers. A second test checks PageUtils.hasMorePages
 * directly, with no network.
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.ui.AlbumListsTest.itemCount;
import static com.ixrerix.times.ui.AlbumListsTest.keys;
import static com.ixrerix.times.ui.AlbumListsTest.playArgs;
import static com.ixrerix.times.ui.AlbumListsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.protobuf.Message;
import com.ixrerix.times.Host;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.PageUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.ixrerix.ng.android.PageJump;

/** A channel's albums, started by the intent the home sends, and the paging they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ChannelListTest {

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
        StandIn.registerMedia();
        StandIn.await(() -> AuthHelper.getInstance().hasValidToken());
    }

    @Test
    public void channelIntentShowsThatChannelsAlbumsPagedAndOkOpensThePlayer() {
        Host host = new Host();
        Activity activity = host.start(new Intent("com.ixrerix.times.Channel")
                .putExtra("chnId", "1000027").putExtra("chnName", "全部"));
        assertEquals(ChannelActivity.class, activity.getClass());
        shows(host, "共21部");
        assertTrue(host.visibleTexts().contains("全部"));

        // After four DOWNs, focus is close enough to the end for page 2 to load: 21 albums plus
        // the end row. OK at that focus opens album 20017.
        keys(host, KeyEvent.KEYCODE_DPAD_DOWN, 4);
        assertEquals(21 + 1, itemCount(activity));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("20017", playArgs(host).getAlbumId());
        // The page-jump log is sent asynchronously, so the test waits until one with joid 20017
        // reaches the server.
        StandIn.await(() -> {
            for (Message log : StandIn.server.usageLogs()) {
                if (log instanceof PageJump && ((PageJump) log).getJoid().equals("20017")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        // Every case below matches the rule total > page × size. For example, page 1 of 20 with 21
        // has more, since 21 > 20, but page 2 covers 40, which is at least 21. Totals of exactly
        // 20 or 40 fill the last page, and a total of 0 has no pages.
        assertTrue(PageUtils.hasMorePages(1, 20, 21));
        assertFalse(PageUtils.hasMorePages(2, 20, 21));
        assertFalse(PageUtils.hasMorePages(1, 20, 20));
        assertTrue(PageUtils.hasMorePages(1, 20, 40));
        assertFalse(PageUtils.hasMorePages(2, 20, 40));
        assertFalse(PageUtils.hasMorePages(1, 20, 0));
    }
}
