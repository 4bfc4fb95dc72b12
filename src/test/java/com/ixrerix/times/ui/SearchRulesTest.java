package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.ui.fragment.SearchHotFragment;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/**
 * The rules the search screen's jobs rest on: the T9 keys' letter groups, the keyword's limit and
 * the hot list's fallback.
 */
public class SearchRulesTest extends SearchScreen {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /** The T9 keys' letter groups: two, four and five letters, each its own popup. */
    @Test
    public void t9KeysOpenTheirLetterGroups() {
        open();
        keys(UP, UP, UP, RIGHT, DOWN, OK);         // "01"
        assertEquals(List.of("0", "1"), popupTexts());
        keys(OK);                                  // the first letter in focus
        assertEquals("0", keyword());
        keys(RIGHT, OK);                           // "2ABC"
        assertEquals(List.of("2", "A", "B", "C"), popupTexts());
        keys(BACK, DOWN, DOWN, LEFT, OK);          // "7PQRS"
        assertEquals(List.of("7", "P", "Q", "R", "S"), popupTexts());
        keys(OK);                                  // the middle letter in focus
        assertEquals("0Q", keyword());
    }

    /** The keyword takes at most 11 characters; a twelfth key only shakes it. */
    @Test
    public void keywordStopsAtElevenCharacters() {
        open();
        for (int i = 0; i < 12; i++) {
            keys(OK);
        }
        assertEquals("OOOOOOOOOOO", keyword());
    }

    /** When hotRec fails, the first page of all albums stands in, nine at most; OK opens one. */
    @Test
    public void hotListFallsBackToTheFirstPageOfAllAlbums() {
        StandIn.server.hotListDown(true);
        try {
            open();
            await(() -> grid(SearchHotFragment.class).getItemCount() == 9 + 1);
            assertTrue(host.visibleTexts().contains("战狼"));
            keys(RIGHT, RIGHT, RIGHT, RIGHT, OK);
            assertEquals(NewPlayerActivity.class, host.top().getClass());
            PlayArgs args = playArgs(host.top());
            assertEquals("20001", args.getAlbumId());
            assertEquals("流浪地球", args.getAlbumName());
            assertEquals(Integer.valueOf(1), args.getPos());
        } finally {
            StandIn.server.hotListDown(false);
        }
    }
}
