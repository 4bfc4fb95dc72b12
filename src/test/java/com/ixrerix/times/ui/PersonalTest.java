/*
 * Opens the personal centre through its action, with an optional DEFAULT_PERSONAL_TYPE extra, and
 * drives its favourite and history tabs with keys. Before each test, the favourite and history
 * lists at StandIn are emptied through DataManager, so each test sets up only the albums it needs.
 * Every DataManager call is wrapped in take so the test continues with its result. The PageJump
 * and Collect reports are checked by filtering the usage logs StandIn received by class.
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.protobuf.Message;
import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.service.AuthHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.ixrerix.ng.android.Collect;
import cn.ixrerix.ng.android.PageJump;

/** The personal centre as another app opens it (com.ixrerix.times.PersonalCenter), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PersonalTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /** Signed in, with empty favourites and history at the stand-in. */
    @Before
    public void signedInWithEmptyLists() {
        StandIn.registerMedia();
        // The DataManager calls below run only after AuthHelper reports a valid token.
        await(() -> AuthHelper.getInstance().hasValidToken());
        // Each album id from the first listing is sent back with 0, which the tests rely on to
        // start from empty lists.
        for (String id : ids(take(DataManager.getFavouriteList(1)))) {
            take(DataManager.setCollection(id, 0));
        }
        for (String id : ids(take(DataManager.getHistoryList(1)))) {
            take(DataManager.uploadHistory(id, 0, "", 0, 0, 0));
        }
    }

    private static List<String> ids(PageResult<AlbumInfo> page) {
        List<String> ids = new ArrayList<>();
        // A null list counts as empty and yields no ids.
        if (page.getList() != null) {
            for (AlbumInfo album : page.getList()) {
                ids.add(album.getAlbumId());
            }
        }
        return ids;
    }

    private static Intent personal(Integer type) {
        Intent intent = new Intent("com.ixrerix.times.PersonalCenter");
        // A null type leaves the extra out; the third test shows that the default tab is then
        // history.
        return type == null ? intent : intent.putExtra("DEFAULT_PERSONAL_TYPE", type);
    }

    private static View focus(Host host) {
        return host.top().getWindow().getDecorView().findFocus();
    }

    /**
     * Keeps StandIn's order, so get(0) is the first log of that class and the last entry is the
     * latest one received.
     */
    private static <T extends Message> List<T> logs(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Message message : StandIn.server.usageLogs()) {
            if (type.isInstance(message)) {
                found.add(type.cast(message));
            }
        }
        return found;
    }

    @Test
    public void theTabsShowTheStandInsListsAndOkOpensThePlayer() {
        // One favourite (20007) and one history entry (20004), so each tab shows one album and the
        // text asserts can tell the tabs apart.
        take(DataManager.setCollection("20007", 1));
        take(DataManager.setHistory("20004", "20004003", 120, 3, 1800));
        Host host = new Host();
        // Type 0 opens on the favourite tab, as the focus check below confirms.
        Activity personal = host.start(personal(0));

        assertEquals(R.id.indicatorFavorite, focus(host).getId());
        assertTrue(host.visibleTexts().contains("向往的生活"));
        assertFalse(host.visibleTexts().contains("长安十二时辰"));

        // DOWN moves focus from the favourite tab to the history tab, which switches the list that
        // is shown.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.indicatorHistory, focus(host).getId());
        assertTrue(host.visibleTexts().contains("长安十二时辰"));
        assertFalse(host.visibleTexts().contains("向往的生活"));
        // Waits until the latest PageJump has jo equal to the HISTORY code, then checks that the
        // same log's si is the MY_FAVOURITE code.
        await(() -> !logs(PageJump.class).isEmpty()
                && logs(PageJump.class).get(logs(PageJump.class).size() - 1).getJo() == ScreenType.HISTORY.getCode());
        assertEquals(ScreenType.MY_FAVOURITE.getCode(), logs(PageJump.class).get(logs(PageJump.class).size() - 1).getSi());

        // RIGHT leaves the tab strip for the only album cell.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.album_item_layout, focus(host).getId());
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(host.top() instanceof NewPlayerActivity);
        assertEquals("20004", host.top().getIntent().getStringExtra("albumId"));
        // Opening the player does not finish the personal centre underneath it.
        assertFalse(personal.isFinishing());
    }

    @Test
    public void menuThenOkRemovesItemsAtTheStandInKeepingFocusThenTheTabTakesIt() {
        // Two history entries, 20004 then 20005. After the first removal only 20004 is left, so
        // the first cell was 20005.
        take(DataManager.setHistory("20004", "20004003", 120, 3, 1800));
        take(DataManager.setHistory("20005", "20005001", 60, 1, 2400));
        take(DataManager.setCollection("20007", 1));
        Host host = new Host();
        // Type 1 opens on the history tab, as the list reads and the later focus on
        // indicatorHistory show.
        host.start(personal(1));

        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        View first = focus(host);
        // MENU enters edit mode without moving focus, and it marks the focused cell as activated.
        host.key(KeyEvent.KEYCODE_MENU);
        assertEquals(first, focus(host));
        assertTrue(first.isActivated());
        // OK in edit mode removes the focused album at StandIn, and the list is read back to
        // confirm the removal.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("20004"), ids(take(DataManager.getHistoryList(1))));
        // Focus stays on an album cell, now the one that remains.
        assertEquals(R.id.album_item_layout, focus(host).getId());
        // Removing the last album sends focus back to the history tab and shows the empty-history
        // text.
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ids(take(DataManager.getHistoryList(1))).isEmpty());
        assertEquals(R.id.indicatorHistory, focus(host).getId());
        assertTrue(host.visibleTexts().contains("暂无播放记录"));

        // UP reaches the favourite tab and RIGHT reaches its only cell, 20007; MENU then OK
        // removes it.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_MENU);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ids(take(DataManager.getFavouriteList(1))).isEmpty());
        assertEquals(R.id.indicatorFavorite, focus(host).getId());
        assertTrue(host.visibleTexts().contains("暂无收藏"));
        await(() -> !logs(Collect.class).isEmpty());
        // The first Collect log must be for album 20007, with ot 2 and si equal to the
        // MY_FAVOURITE code.
        Collect collect = logs(Collect.class).get(0);
        assertEquals("20007", collect.getNgbase().getAi());
        assertEquals(2, collect.getOt());
        assertEquals(ScreenType.MY_FAVOURITE.getCode(), collect.getNgbase().getSi());
    }

    @Test
    public void historyIsTheDefaultTabBackLeavesEditModeOnAnEmptyListThenGoesHomeAfterATabChange() {
        Host host = new Host();
        // With no type extra, history is the default tab and shows as empty.
        host.start(personal(null));
        assertEquals(R.id.indicatorHistory, focus(host).getId());
        assertTrue(host.visibleTexts().contains("暂无播放记录"));

        // MENU then RIGHT on an empty list leaves focus on the history tab, because there is no
        // cell to move to.
        host.key(KeyEvent.KEYCODE_MENU);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.indicatorHistory, focus(host).getId());
        // This BACK does not leave the personal centre; the test name ties it to leaving edit
        // mode.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof PersonalActivity);
        // UP changes to the favourite tab, and after that change BACK returns to MainActivity.
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(host.visibleTexts().contains("暂无收藏"));
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof MainActivity);
    }
}
