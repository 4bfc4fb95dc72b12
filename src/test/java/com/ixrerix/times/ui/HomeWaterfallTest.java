package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.DataApiResult;
import com.ixrerix.times.model.ModelList;
import com.ixrerix.times.ui.adapter.WaterFallAdapter;
import com.ixrerix.times.util.DataSourceCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeWaterfallTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    private static List<ComicItem> items(HomeScreen home) {
        RecyclerView list = (RecyclerView) home.host.top().findViewById(R.id.crv);
        return ((WaterFallAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void theTabsModulesLoadPageByPageDownToTheEndAndComeFromTheCacheOnReturn() {
        HomeScreen home = new HomeScreen();

        // every module of the tab's three module pages, in order
        Set<String> titles = new LinkedHashSet<>();
        for (ComicItem item : items(home)) {
            if (item.getViewType() == 12) {
                titles.add((String) item.getData());
            }
        }
        assertEquals("[最近更新, 快捷入口, 国产佳片, 追剧时间, 全部影片]", titles.toString());
        // down the list: the all-albums module's second page (its last album) has loaded, and
        // with focus near the end loading ends after the last page, with one end item
        for (int i = 0; i < 10; i++) {
            home.keys(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(home.host.visibleTexts().contains("极地冰川"));
        int ends = 0;
        for (ComicItem item : items(home)) {
            ends += item.getViewType() == 14 ? 1 : 0;
        }
        assertEquals(1, ends);
        assertEquals(14, items(home).get(items(home).size() - 1).getViewType());

        // to the next tab and back: the tab's first module page comes from the cache
        home.keys(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_RIGHT);
        StandIn.await(() -> home.host.visibleTexts().contains("院线大片"));
        home.keys(KeyEvent.KEYCODE_DPAD_LEFT);
        StandIn.await(() -> home.host.visibleTexts().contains("快捷入口"));
        DataApiResult<ModelList> cached = DataSourceCache.getDataSource("ml_101.json");
        assertSame(cached.getData().getList().get(0), items(home).get(1).getModelDataBean());
    }
}
