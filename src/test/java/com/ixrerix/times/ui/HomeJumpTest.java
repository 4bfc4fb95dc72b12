/*
 * Drives the home screen with D-pad keys. OK on the search button, a channel cell, an album cell
 * and a topic's image group each opens its activity with the extras that screen reads, and StandIn
 * must then have received a PageJump usage log for each jump. Each step starts with BACK to return
 * to the home, so every key sequence depends on the home layout built from StandIn's data.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.protobuf.Message;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.usage.PlayArgs;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixrerix.ng.android.PageJump;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeJumpTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /** The jump names of the PageJump logs the stand-in received. */
    private static List<String> jumps() {
        List<String> names = new ArrayList<>();
        // Scans every usage log StandIn has received so far and keeps only the PageJump entries,
        // in the order StandIn lists them.
        for (Message message : StandIn.server.usageLogs()) {
            if (message instanceof PageJump) {
                names.add(((PageJump) message).getJon());
            }
        }
        return names;
    }

    @Test
    public void okOnTheSearchButtonAnAppCellAnAlbumAndAnImageGroupOpensTheirScreens() {
        HomeScreen home = new HomeScreen();

        // UP from the home's first focus reaches the search button, and CENTER opens
        // SearchActivity.
        home.keys(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(home.host.top() instanceof SearchActivity);
        // After BACK, three DOWN presses land on the channel cell whose text the next assert
        // checks.
        home.keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("电影", HomeScreen.textOf(home.focused()));

        // the server's intent, with the app's own extra
        home.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        Intent channel = home.host.top().getIntent();
        assertTrue(home.host.top() instanceof ChannelActivity);
        assertEquals("com.ixrerix.times.Channel", channel.getAction());
        assertEquals("1000001", channel.getStringExtra("chnId"));
        assertEquals("1", channel.getStringExtra("dataSource"));

        // Two DOWN presses from the home's starting focus reach an album cell; its text is kept to
        // match against the player's arguments.
        home.keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        String album = HomeScreen.textOf(home.focused());
        home.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(home.host.top() instanceof NewPlayerActivity);
        // PlayArgs arrives as a Serializable extra under "args", and its album name must equal the
        // text the focused cell showed.
        PlayArgs args = (PlayArgs) home.host.top().getIntent().getSerializableExtra("args");
        assertEquals(album, args.getAlbumName());

        // the image group closing the topic's display-all row opens the topic by its layout
        home.keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(home.host.top() instanceof TopicsActivity);
        // topicId is read with 0 as the fallback, so a missing extra fails this check rather than
        // passing.
        assertEquals(502, home.host.top().getIntent().getIntExtra("topicId", 0));

        // The names are checked as a set, not in order, and await retries the check because the
        // logs can reach StandIn after the screens have opened.
        StandIn.await(() -> jumps().containsAll(Arrays.asList("搜索", "电影", album, "追剧时间")));
    }
}
