/*
 * Sends one play log and one page-jump log through PingBack, then checks that the StandIn server
 * received both and parsed them as protobuf messages carrying the fields the bodies were given.
 * Sending happens asynchronously. The test therefore waits until both message types appear among
 * the server's logs before reading them through received.
 */
package com.ixrerix.times.data;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.Message;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody2;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.util.PingBack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ixrerix.ng.android.PageJump;
import cn.ixrerix.ng.android.Play;

@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /**
     * Returns the first received log of the given protobuf type, scanning
     * StandIn.server.usageLogs() in order. It returns null if none has arrived yet, which keeps
     * await waiting.
     */
    private static <T extends Message> T received(Class<T> type) {
        for (Message message : StandIn.server.usageLogs()) {
            if (type.isInstance(message)) {
                return type.cast(message);
            }
        }
        return null;
    }

    @Test
    public void playAndPageJumpLogsReachTheStandInAndParse() {
        // Both logs share this data source; the code of its screen type is what the page jump's si
        // field must carry.
        TimesDataSource source = new TimesDataSource().setTimesSource(ScreenType.INDEX_RECOMMEND).setDataSourceName("首页");
        PingBack.sendPlay(source, new PlayMessageBody2().setAlbumId("20004").setAlbumName("album")
                .setVideoId("20004003").setVideoName("episode 3").setDuration(1800));
        PingBack.sendJump(source, new JumpMessageBody().setJumpType(ContentType.ALBUM).setJumpId("20004")
                .setJumpName("album").setPosition(2));

        // Both types are checked in one condition because the two logs may arrive in either order.
        await(() -> received(Play.class) != null && received(PageJump.class) != null);
        Play play = received(Play.class);
        // Each message type carries its own value in base field a: 404 for the play and 408 for
        // the page jump, as asserted here and below.
        assertEquals(404, play.getBase().getA());
        // The album and video ids and names set on the body come back in ngbase fields ai, an, vi
        // and vn, and the duration 1800 comes back in tl.
        assertEquals("20004", play.getNgbase().getAi());
        assertEquals("album", play.getNgbase().getAn());
        assertEquals("20004003", play.getNgbase().getVi());
        assertEquals("episode 3", play.getNgbase().getVn());
        assertEquals(1800, play.getTl());
        PageJump jump = received(PageJump.class);
        assertEquals(408, jump.getBase().getA());
        assertEquals(ScreenType.INDEX_RECOMMEND.getCode(), jump.getSi());
    }
}
