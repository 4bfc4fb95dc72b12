/*
 * Starts the app from its launcher intent against a StandIn that publishes upgrade 1108 as forced,
 * and checks that the upgrade dialog takes over the home screen. StandIn starts once before the
 * class and stops after it. The test waits for the dialog's ready text, then checks the full list
 * of visible texts and that no tabs were built.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;

import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;

import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeForcedUpgradeTest {

    @BeforeClass
    public static void startStandInWithAForcedUpgrade() throws Exception {
        StandIn.start().publishUpgrade(1108, true);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void aForcedUpgradeShowsItsDialogWithThePackageReadyAndTheHomeStaysClosed() {
        Host host = new Host();
        host.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));

        // Waiting on this text first means the exact text list below is compared only once the
        // dialog has reached this state.
        StandIn.await(() -> host.visibleTexts().contains("升级包已下载完成"));
        host.settle();
        assertEquals("[搜索, 发现新版本，请升级后使用, 升级包已下载完成, 立即安装]", host.visibleTexts().toString());
        // The tab strip is the first child of main_indictor; zero children there means no tab was
        // added while the forced dialog was shown.
        assertEquals(0, ((ViewGroup) ((ViewGroup) host.top().findViewById(R.id.main_indictor)).getChildAt(0)).getChildCount());
    }
}
