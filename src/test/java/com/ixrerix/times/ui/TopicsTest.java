/*
 * Robolectric tests that open topic pages through the GitvInterfaceActivity action with type 1, as
 * another app or the home screen does. They check which page class opens, its background image,
 * the topic usage log, key navigation, the arguments handed to the player, and in-frame playback
 * watched through ShadowMediaPlayer. The last test calls JumpUtils.jumpToTopic directly to check
 * which page each layout value picks. The player shadow is captured by a create listener set
 * before each test, and plays() polls it while letting app time pass. StandIn runs once for the
 * whole class.
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.ui.AlbumListsTest.keys;
import static com.ixrerix.times.ui.AlbumListsTest.playArgs;
import static com.ixrerix.times.StandIn.take;
import static com.ixrerix.times.ui.AlbumListsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.google.protobuf.Message;
import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.NetUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


import cn.ixrerix.ng.android.Topic;

/** The two topic pages, opened through the open-topic entry as another app or the home does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TopicsTest {
    /**
     * Shadow of the latest MediaPlayer the app created, set by the create listener. It stays null
     * until the app makes a player, and plays() checks for that.
     */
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
    public void signedIn() {
        StandIn.registerMedia();
        // The listener is set again before each test, so the field always points at a player
        // created in the current test.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // Each test starts only once AuthHelper reports a valid token, so pages are never opened
        // signed out.
        StandIn.await(() -> AuthHelper.getInstance().hasValidToken());
    }

    /**
     * Builds the open-topic intent: action, type 1, the topic id and the layout. The tests expect
     * layout 1 to give TopicsLRActivity and layout 3 to give TopicsActivity.
     */
    static Intent openTopic(int topId, int topicLayout) {
        return new Intent("com.ixrerix.times.ui.GitvInterfaceActivity")
                .putExtra("type", 1).putExtra("topId", topId).putExtra("topicLayout", topicLayout);
    }

    static boolean topicLogged(String topicId) {
        for (Message log : StandIn.server.usageLogs()) {
            if (log instanceof Topic && ((Topic) log).getTi().equals(topicId)) {
                return true;
            }
        }
        return false;
    }

    /** Lets app time pass until the device's player really plays the stand-in's stream of the episode. */
    private boolean plays(Host host, String tvId) {
        // Tries at most ten times, settling the host after each failed check, and returns false if
        // the stream never plays. For tvId 20004002 the expected source is baseUrl +
        // "/media/20004002_2.m3u8".
        for (int i = 0; i < 10; i++) {
            String url = StandIn.server.baseUrl() + "/media/" + tvId + "_2.m3u8";
            // Compares DataSource objects, since that is what the shadow reports. The player must
            // both have that source and be really playing, so a prepared but paused player does
            // not count.
            if (player != null && DataSource.toDataSource(url).equals(player.getDataSource()) && player.isReallyPlaying()) {
                return true;
            }
            host.settle();
        }
        return false;
    }

    /**
     * The view must be a RecyclerView with an adapter set. The count is the adapter's, not the
     * number of rows on screen.
     */
    static int itemCount(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void topicPageRaisesItsGridOnDownAndOpensThePlayerWithTheTopic() {
        Host host = new Host();
        // the background another app passes is shown, also when the server's is the same
        host.start(openTopic(504, 3).putExtra("topicPicBg", StandIn.server.baseUrl() + "/img/topic_504_bg.png"));
        // Waits until the page shows its item total before reading the top activity.
        shows(host, "共22部");
        Activity topics = host.top();
        assertEquals(TopicsActivity.class, topics.getClass());
        assertNotNull(((GitvImageView) topics.findViewById(R.id.img_topics_bg)).getController());
        assertTrue(host.visibleTexts().contains("长安全集·海报"));
        assertTrue(topicLogged("504"));
        // The content block starts shifted down (translationY above 0), and the first DOWN must
        // bring it back to 0.
        assertTrue(topics.findViewById(R.id.rl_content).getTranslationY() > 0);

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0f, topics.findViewById(R.id.rl_content).getTranslationY(), 0f);
        // After three more DOWNs the grid's adapter is expected to hold the topic's 22 items plus
        // one.
        keys(host, KeyEvent.KEYCODE_DPAD_DOWN, 3);
        assertEquals(22 + 1, itemCount(topics, R.id.grv_topics));

        // CENTER on the focused grid item opens the player. playArgs reads back the album,
        // episode, topic id and topic name passed along.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayArgs args = playArgs(host);
        assertEquals("20004", args.getAlbumId());
        assertEquals("20004013", args.getTvId());
        assertEquals("504", args.getTopicId());
        assertEquals("长安全集·海报", args.getTopicName());
    }

    @Test
    public void leftRightTopicPlaysTheChosenItemInTheFrameAndGoesFullScreen() {
        Host host = new Host();
        host.start(openTopic(503, 1).putExtra("topicPicBg", StandIn.server.baseUrl() + "/img/topic_503_bg.png"));
        shows(host, "长安全集");
        Activity topics = host.top();
        assertEquals(TopicsLRActivity.class, topics.getClass());
        assertNotNull(((GitvImageView) topics.findViewById(R.id.wallPaper)).getController());
        assertTrue(topicLogged("503"));
        assertTrue(host.visibleTexts().contains("长安十二时辰 第1集"));

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        // DOWN then CENTER on the second item plays episode 2 in the frame and updates the caption
        // above it.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("长安十二时辰 第2集", ((android.widget.TextView) topics.findViewById(R.id.tv_player_induce)).getText().toString());
        assertTrue(plays(host, "20004002"));
        assertEquals("20004001", take(DataManager.getHistory("20004")).getTvId());   // the first item's play record

        // A second CENTER on the item already playing goes full screen, which hides the list.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(topics.findViewById(R.id.grv_left_right).isShown());
        // The position is recorded before settling and must grow afterwards, so the same stream
        // keeps playing through the switch to full screen.
        int position = player.getCurrentPositionRaw();
        host.settle();
        assertTrue(plays(host, "20004002") && player.getCurrentPositionRaw() > position);
        // BACK leaves full screen but stays on the same activity, with the list shown again.
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(topics, host.top());
        assertTrue(topics.findViewById(R.id.grv_left_right).isShown());
        // LEFT reaches the frame; a click on it goes full screen too
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(topics.findViewById(R.id.grv_left_right).isShown());
        host.key(KeyEvent.KEYCODE_BACK);
        // After BACK from the second full-screen view, RIGHT moves focus from the frame back into
        // the list before it is scrolled.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);

        // After fourteen DOWNs through the list, its adapter is expected to hold 23 items, the
        // same count as the grid page.
        keys(host, KeyEvent.KEYCODE_DPAD_DOWN, 14);
        assertEquals(22 + 1, itemCount(topics, R.id.grv_left_right));
    }

    @Test
    public void topicLayoutOneChoosesTheLeftRightPageAndEveryOtherTheGridPage() {
        // A bare Activity serves as the context. Network state is set up on it before any jump is
        // tried.
        Activity app = Robolectric.buildActivity(Activity.class).create().get();
        NetUtils.initNetState(app);
        // Layout 1 must open the left-right page, and every other value tried here (2, 0, 3 and
        // -1) must open the grid page.
        int[] layouts = {1, 2, 0, 3, -1};
        Class<?>[] pages = {TopicsLRActivity.class, TopicsActivity.class, TopicsActivity.class, TopicsActivity.class, TopicsActivity.class};
        for (int i = 0; i < layouts.length; i++) {
            TopicInfo topic = new TopicInfo();
            topic.setTopicId(501);
            topic.setTopicLayout(layouts[i]);
            assertTrue(JumpUtils.jumpToTopic(null, app, topic, null));
            // getNextStartedActivity takes each started intent off the queue, so every pass checks
            // only the intent its own jump started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            assertEquals(501, started.getIntExtra("topId", 0));
        }
        // This topic never gets a topic id set, and jumpToTopic must return false for it even
        // though layout 1 would otherwise pick a page.
        TopicInfo none = new TopicInfo();
        none.setTopicLayout(1);
        assertFalse(JumpUtils.jumpToTopic(null, app, none, null));
    }
}
