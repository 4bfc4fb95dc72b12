package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.ui.fragment.SearchHotFragment;
import com.ixrerix.times.ui.fragment.SearchResultFragment;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.ixrerix.ng.android.Search;
import standin.VendorServer;

/**
 * The search screen's jobs. The stand-in's catalogue gets 23 more albums whose initials start
 * with "d", so a search for "D" has two pages.
 */
public class SearchTest extends SearchScreen {

    @BeforeClass
    public static void startStandIn() throws Exception {
        JsonObject catalogue;
        try (Reader in = new InputStreamReader(Files.newInputStream(new File("stubs/server/catalogue.json").toPath()),
                StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(in, JsonObject.class);
        }
        JsonArray albums = catalogue.getAsJsonArray("albums");
        JsonObject template = albums.get(albums.size() - 1).getAsJsonObject();
        for (int i = 1; i <= 23; i++) {
            JsonObject album = template.deepCopy();
            album.addProperty("albumId", String.valueOf(29000 + i));
            album.addProperty("albumName", "短剧" + i);
            album.addProperty("albumNameChar", "dj" + i);
            album.addProperty("updatedDaysAgo", 200 + i);
            album.getAsJsonArray("episodes").get(0).getAsJsonObject().addProperty("tvId", String.valueOf(29000900 + i));
            albums.add(album);
        }
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Gson().toJson(catalogue, out);
        }
        StandIn.server = VendorServer.start(0, file);
        System.setProperty("times.server", StandIn.server.baseUrl());
    }

    /** Job 1: both keyboards type into the keyword; DEL takes the last character, CLEAR all. */
    @Test
    public void fullAndT9KeyboardsBuildTheKeywordAndDelAndClearEditIt() {
        open();
        keys(OK);                                  // "O", where the full keyboard starts
        assertEquals("O", keyword());
        keys(UP, UP, UP, RIGHT, DOWN);             // the T9 indicator flips the pager, then "01"
        assertTrue(host.top().findViewById(R.id.searchKeyboardT9Indicator).isSelected());
        keys(DOWN, RIGHT, OK);                     // "5JKL" opens its letters, "K" in focus
        assertEquals(4, popupTexts().size());
        keys(OK);
        assertEquals("OK", keyword());
        keys(DOWN, DOWN, LEFT, OK);                // DEL, left of CLEAR below the keyboard
        assertEquals("O", keyword());
        keys(RIGHT, OK);                           // CLEAR
        assertEquals("", keyword());
        assertEquals("热门搜索", title(SearchHotFragment.class));
    }

    /** Job 2: with no keyword the hot list shows; OK on an app entry starts its intent. */
    @Test
    public void hotListShowsAndAnAppEntryStartsItsIntent() {
        open();
        await(() -> grid(SearchHotFragment.class).getItemCount() == 6 + 1);
        assertTrue(host.visibleTexts().contains("流浪地球"));
        keys(RIGHT, RIGHT, RIGHT, RIGHT, OK);      // from "O" to the grid's first tile
        assertEquals(PlayerActivity.class, host.top().getClass());
        assertEquals("com.ixrerix.times.PlayerActivity", host.top().getIntent().getAction());
        assertEquals("20004", host.top().getIntent().getStringExtra("albumId"));
    }

    /**
     * Job 3: each key searches; the results grid fills, its next page loads once focus is in it,
     * OK on a result opens the player (with the pick logged), and a word with no match shows the
     * no-result text over the hot list.
     */
    @Test
    public void eachKeySearchesPagesAndOpensTheResult() {
        open();
        keys(UP, UP, RIGHT, OK);                   // "D"
        assertEquals("D", keyword());
        assertTrue(fragment(SearchResultFragment.class).isVisible());
        assertEquals(20, grid(SearchResultFragment.class).getItemCount());
        assertTrue(host.visibleTexts().contains("短剧1"));
        keys(RIGHT, RIGHT, RIGHT);                 // past "F" into the grid: page 2 comes
        assertEquals(23 + 1, grid(SearchResultFragment.class).getItemCount());
        keys(OK);
        assertEquals(NewPlayerActivity.class, host.top().getClass());
        assertEquals("29001", playArgs(host.top()).getAlbumId());
        await(() -> last() != null && last().getOt() == 0);
        Search pick = last();
        assertEquals("D", pick.getKw());
        assertEquals(0, pick.getOt());
        assertEquals("29001", pick.getNgbase().getAi());
        keys(BACK, LEFT, OK);                      // back on "F": "DF" matches nothing
        assertEquals("DF", keyword());
        assertTrue(fragment(SearchHotFragment.class).isVisible());
        assertEquals("暂无搜索结果，为您推荐热门内容", title(SearchHotFragment.class));
    }

    /**
     * Job 4: BACK first clears the keyword (logging the search), then leaves; opened by another
     * app, the screen hands over to the home screen.
     */
    @Test
    public void backClearsThenLeavesToTheHomeScreenAndLogsTheSearch() {
        int before = searchLogs().size();
        open();
        keys(UP, UP, RIGHT, OK, BACK);
        assertEquals("", keyword());
        assertEquals(SearchActivity.class, host.top().getClass());
        await(() -> searchLogs().size() == before + 1);
        Search search = last();
        assertEquals("D", search.getKw());
        assertEquals(1, search.getOt());
        assertEquals(1, search.getKt());            // the full keyboard
        keys(BACK);
        assertEquals(MainActivity.class, host.top().getClass());
        assertEquals(before + 1, searchLogs().size());  // nothing more for an empty keyword
    }
}
