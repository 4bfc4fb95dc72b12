/*
 * Starts the home and checks its first state: three tabs with the first one focused, the tab icons
 * stored as files under the app's files directory, and the first tab's modules on screen.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ixrerix.times.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeStartTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void startShowsTheTabsWithTheirIconsAndTheFirstTabsModules() {
        HomeScreen home = new HomeScreen();

        ViewGroup tabs = home.tabs();
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isFocused());
        // each tab's normal, focused and selected icon, kept for the next start
        assertEquals(9, new File(home.host.top().getFilesDir(), "app_indicator").list().length);
        assertTrue(home.host.visibleTexts().containsAll(Arrays.asList("最近更新", "流浪地球", "快捷入口")));
    }
}
