/*
 * Fetches the home's three app grids from StandIn through DataManager, and passes each cell's
 * first app entry to JumpUtils.jumpToAppEntry from a bare Activity. It records the activity each
 * started intent resolves to, keyed by cell name. The whole map is compared in one assertion, so a
 * missing, extra or misrouted cell fails the test. Every started intent must carry the dataSource
 * extra "1".
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static com.ixrerix.times.StandIn.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.JumpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.adapter.rxjava.GitvRequestListener;

/** The home's app cells as the server sends them: each one's intent opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCellsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void everyAppCellOfTheHomeGridsStartsTheScreenItsIntentNames() {
        await(() -> AuthHelper.getInstance().hasValidToken());
        // A plain Activity built by Robolectric, so that the intents it starts are recorded
        // instead of launched.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> opened = new TreeMap<>();
        // Each pair supplies the two int arguments of one getPglData call.
        int[][] grids = {{101, 1012}, {102, 1022}, {103, 1031}};
        for (int[] grid : grids) {
            for (AppListData cell : take(DataManager.getPglData(home, new GitvRequestListener(), grid[0], grid[1])).getList()) {
                // jumpToAppEntry must return true for every cell; the cell's content name labels
                // the failure.
                boolean jumped = JumpUtils.jumpToAppEntry(new JumpMessageBody(), cell.getAppInfos().get(0), home,
                        new PlayMessageBody<>().setTimesDataSource(new TimesDataSource().setTimesSource(ScreenType.INDEX_RECOMMEND)));
                assertTrue(cell.getContentName(), jumped);
                // Takes the intent this jump started, before the next jump adds another.
                Intent started = Shadows.shadowOf(home).getNextStartedActivity();
                if (started == null) {
                    // the upgrade entry starts an upgrade check instead of a screen
                    opened.put(cell.getContentName(), "-");
                } else {
                    assertEquals("1", started.getStringExtra("dataSource"));
                    // Resolving through the package manager names the activity that the manifest
                    // maps the intent to; the ui package prefix is dropped for the comparison.
                    ResolveInfo target = home.getPackageManager().resolveActivity(started, 0);
                    opened.put(cell.getContentName(), target.activityInfo.name.replace("com.ixrerix.times.ui.", ""));
                }
            }
        }
        // TreeMap keeps the names sorted, so toString gives the same order whatever order the
        // grids return their cells in.
        assertEquals("{全部影片=AlbumAllActivity, 关于=AboutActivity, 国产佳片=GitvInterfaceActivity, "
                + "我的收藏=PersonalActivity, 搜索=SearchActivity, 播放历史=PersonalActivity, 播放设置=PlaySettingActivity, "
                + "检查升级=-, 流浪地球=PlayerActivity, 满江红=PlayerActivity, 电影=ChannelActivity, 综艺=ChannelActivity, "
                + "长安十二时辰=PlayerActivity, 霸王别姬=PlayerActivity}", opened.toString());
    }
}
