/*
 * Drives AlbumAllActivity through Host on a 960x540 landscape screen against StandIn. Host starts
 * an activity from an intent, feeds it keys and reports the visible texts and the top activity.
 * The tests cover paging as focus moves down, opening the player, the menu's date filter and its
 * chip, and the instant each filter choice starts from. The static helpers keys, shows, itemCount
 * and playArgs are also used by ChannelListTest.
 */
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
import com.ixrerix.times.util.DateRange;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import cn.ixrerix.ng.android.FilterSet;

/** All albums with the date filter, started by the intent the home sends. */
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

    /**
     * Sends the same key the given number of times, one host.key call each, so every key is
     * handled before the next.
     */
    static void keys(Host host, int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            host.key(keyCode);
        }
    }

    /** Lets the app work until the text shows (the first answers come over the network). */
    static void shows(Host host, String text) {
        // Polls for up to 20 seconds of wall time, letting the host settle between checks. The
        // final assertion lists the visible texts if the text never showed.
        long end = System.currentTimeMillis() + 20000;
        while (!host.visibleTexts().contains(text) && System.currentTimeMillis() < end) {
            host.settle();
        }
        assertTrue(text + " in " + host.visibleTexts(), host.visibleTexts().contains(text));
    }

    /**
     * The count comes from the album grid's adapter, so it includes the end row after the last
     * page as well as the albums.
     */
    static int itemCount(Activity activity) {
        android.support.v7.widget.RecyclerView grid = activity.findViewById(R.id.album_recycler);
        return grid.getAdapter().getItemCount();
    }

    /**
     * Asserts that the top activity is the player and returns the PlayArgs it was started with
     * under the "args" extra.
     */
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
        // 21 albums plus the end row, which shows the second page has loaded.
        assertEquals(21 + 1, itemCount(activity));
        assertTrue(host.visibleTexts().contains("森林之歌"));

        // BACK at the end of the grid returns focus to the top instead of leaving: the activity
        // stays on top and a title from the top rows shows again.
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(activity, host.top());
        assertTrue(host.visibleTexts().contains("长安十二时辰"));

        // From the top, RIGHT then OK opens the player on album 20004, episode 20004001.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayArgs args = playArgs(host);
        assertEquals("20004", args.getAlbumId());
        assertEquals("20004001", args.getTvId());

        // The first BACK closes the player; the second, with focus at the top and no filter set,
        // finishes the activity.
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
        // MENU opens the filter menu, and two DOWNs then OK pick choice index 2 of
        // R.array.search_time.
        host.key(KeyEvent.KEYCODE_MENU);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);

        // 近一周: the albums updated within the last seven days
        shows(host, "共6部");
        assertTrue(host.visibleTexts().contains("近一周"));
        boolean opened = false;
        boolean chosen = false;
        // One FilterSet with ot 0 and one with ot 1 and filter 2 must both be among the logs; the
        // second matches choice index 2.
        for (Message log : StandIn.server.usageLogs()) {
            if (log instanceof FilterSet) {
                opened |= ((FilterSet) log).getOt() == 0;
                chosen |= ((FilterSet) log).getOt() == 1 && ((FilterSet) log).getFilter() == 2;
            }
        }
        assertTrue(opened && chosen);

        // UP from the first row reaches the chip; a click on it clears the filter
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        shows(host, "共21部");
        assertFalse(host.visibleTexts().contains("近一周"));

        // MENU then OK picks the first choice; BACK then clears that filter instead of leaving,
        // and the full count of 21 returns.
        host.key(KeyEvent.KEYCODE_MENU);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        shows(host, "今天");
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(activity, host.top());
        shows(host, "共21部");
        assertFalse(host.visibleTexts().contains("今天"));
    }

    /**
     * Start of the range for a filter choice. DateRange.setRange picks the choice and formatTime
     * gives yyyyMMddHHmmss text, which is parsed back to epoch millis in the default time zone.
     */
    private static long since(int choice) throws Exception {
        DateRange range = new DateRange();
        range.setRange(choice);
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(range.formatTime()).getTime();
    }

    /**
     * Moves the given calendar to midnight of its day and returns that instant; the calendar
     * passed in is changed.
     */
    private static long midnight(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * Now minus the amount in the given calendar field; for example, back(Calendar.MONTH, 3) is
     * three months ago at the current time of day.
     */
    private static long back(int field, int amount) {
        Calendar now = Calendar.getInstance();
        now.add(field, -amount);
        return now.getTimeInMillis();
    }

    @Test
    public void eachDateFilterChoiceStartsItsRangeWhereItsNameSays() throws Exception {
        String[] choices = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.search_time);
        assertEquals(Arrays.asList("今天", "本周", "近一周", "近一个月", "近三个月"), Arrays.asList(choices));

        assertEquals(midnight(Calendar.getInstance()), since(0));
        Calendar weekStart = Calendar.getInstance();
        // Steps back a day at a time until the locale's first day of the week; on that day itself
        // the calendar stays put.
        while (weekStart.get(Calendar.DAY_OF_WEEK) != weekStart.getFirstDayOfWeek()) {
            weekStart.add(Calendar.DATE, -1);
        }
        assertEquals(midnight(weekStart), since(1));
        // at the time of day now (within minutes: the host's clock may have run ahead)
        assertEquals(back(Calendar.DATE, 7), since(2), 600000);
        assertEquals(back(Calendar.MONTH, 1), since(3), 600000);
        assertEquals(back(Calendar.MONTH, 3), since(4), 600000);
        // Choice 5 lies past the five named choices, and its range starts at local midnight of
        // 1970-01-01. For example, at UTC+8 that parses to -28800000, and adding the zone's offset
        // of 28800000 gives 0.
        assertEquals(0, since(5) + TimeZone.getDefault().getOffset(0));
    }
}
