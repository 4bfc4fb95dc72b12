package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.protobuf.Message;
import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.service.AuthHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.ixrerix.ng.android.FilterSet;

/** All albums with the date filter, and a channel's albums, started by the intents the home sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AlbumListsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /** The app has signed in with the stand-in before the intents arrive. */
    @Before
    public void signedIn() {
        StandIn.registerMedia();
        StandIn.await(() -> AuthHelper.getInstance().hasValidToken());
    }

    static void keys(Host host, int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            host.key(keyCode);
        }
    }

    /** Lets the app work until the text shows (the first answers come over the network). */
    static void shows(Host host, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (!host.visibleTexts().contains(text) && System.currentTimeMillis() < end) {
            host.settle();
        }
        assertTrue(text + " in " + host.visibleTexts(), host.visibleTexts().contains(text));
    }

    static int itemCount(Activity activity) {
        android.support.v7.widget.RecyclerView grid = activity.findViewById(R.id.album_recycler);
        return grid.getAdapter().getItemCount();
    }

    static PlayArgs playArgs(Host host) {
        assertEquals(NewPlayerActivity.class, host.top().getClass());
        return (PlayArgs) host.top().getIntent().getSerializableExtra("args");
    }

    @Test
    public void allAlbumsPageAsFocusNearsTheEndOpenThePlayerAndBackReturnsToTheTop() {
        Host host = new Host();
        Activity activity = host.start(new Intent("com.ixrerix.times.AlbumAll"));
        assertEquals(AlbumAllActivity.class, activity.getClass());
        shows(host, "共21部");
        // focus within eight rows of the end loads page 2, the last: its 1 album and the end row
        keys(host, KeyEvent.KEYCODE_DPAD_DOWN, 4);
        assertEquals(21 + 1, itemCount(activity));
        assertTrue(host.visibleTexts().contains("森林之歌"));

        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(activity, host.top());
        assertTrue(host.visibleTexts().contains("长安十二时辰"));

        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayArgs args = playArgs(host);
        assertEquals("20004", args.getAlbumId());
        assertEquals("20004001", args.getTvId());

        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(activity, host.top());
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuFiltersByDateShowsTheChipAndBackClearsIt() {
        Host host = new Host();
        Activity activity = host.start(new Intent("com.ixrerix.times.AlbumAll"));
        shows(host, "共21部");
        host.key(KeyEvent.KEYCODE_MENU);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        // 近一周: the albums updated within the last seven days
        shows(host, "共6部");
        assertTrue(host.visibleTexts().contains("近一周"));
        boolean opened = false;
        boolean chosen = false;
        for (Message log : StandIn.server.usageLogs()) {
            if (log instanceof FilterSet) {
                opened |= ((FilterSet) log).getOt() == 0;
                chosen |= ((FilterSet) log).getOt() == 1 && ((FilterSet) log).getFilter() == 2;
            }
        }
        assertTrue(opened && chosen);

        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(activity, host.top());
        assertFalse(host.visibleTexts().contains("近一周"));
        assertTrue(host.visibleTexts().contains("共21部"));
    }

    @Test
    public void channelIntentShowsThatChannelsAlbumsAndOkOpensThePlayer() {
        Host host = new Host();
        Activity activity = host.start(new Intent("com.ixrerix.times.Channel")
                .putExtra("chnId", "1000002").putExtra("chnName", "电视剧"));
        assertEquals(ChannelActivity.class, activity.getClass());
        shows(host, "共4部");
        assertTrue(host.visibleTexts().contains("电视剧"));
        assertTrue(host.visibleTexts().contains("繁花"));

        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("20005", playArgs(host).getAlbumId());
    }
}
