package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.ui.widget.GitvPlayerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomePreviewTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    private static GitvPlayerView player(HomeScreen home) {
        return (GitvPlayerView) home.host.top().findViewById(R.id.player);
    }

    @Test
    public void theLoopPlaysItsAlbumsInTurnWhileFocusedAndOpensFullScreenPlayOrAllAlbums() {
        HomeScreen home = new HomeScreen();

        // the shared player plays the loop's first album in the loop's player area
        GitvPlayerView player = player(home);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPlayUrl().endsWith("/media/20001001_2.m3u8"));
        assertTrue(isInside(player, R.id.contanier));

        // it stops while a cell without video has focus and plays again when the loop has it
        home.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertFalse(player.isPlaying());
        home.keys(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.contanier, home.focused().getId());
        assertTrue(player.isPlaying());

        // at the end of an album the loop moves on to the next one
        ShadowLooper.idleMainLooper(player.getDuration() + 1000, TimeUnit.MILLISECONDS);
        home.host.settle();
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPlayUrl().endsWith("/media/20004001_2.m3u8"));

        // the list starts at the playing album; its last row opens all albums
        home.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("长安十二时辰", HomeScreen.textOf(home.focused()));
        for (int i = 0; i < 8 && !"查看更多".equals(HomeScreen.textOf(home.focused())); i++) {
            home.keys(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        home.keys(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(home.host.top() instanceof AlbumAllActivity);
        home.keys(KeyEvent.KEYCODE_BACK);
        assertTrue(home.host.top() instanceof MainActivity);

        // OK on the player area plays the current album full screen
        home.keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(home.host.top() instanceof NewPlayerActivity);
        PlayArgs args = (PlayArgs) home.host.top().getIntent().getSerializableExtra("args");
        assertEquals("20004", args.getAlbumId());
        assertEquals("1", args.getBsc());
    }

    private static boolean isInside(View view, int id) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (((View) parent).getId() == id) {
                return true;
            }
        }
        return false;
    }
}
