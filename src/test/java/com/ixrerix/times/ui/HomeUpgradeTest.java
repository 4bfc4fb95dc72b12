/*
 * StandIn publishes upgrade 1108 as optional before the class. The test starts the home and finds
 * the upgrade dialog showing with its question text. It then presses BACK to dismiss the dialog
 * and waits until StandIn has an AppUpdate usage log whose uv is "1108".
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.google.protobuf.Message;
import com.ixrerix.times.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.ixrerix.ng.android.AppUpdate;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeUpgradeTest {

    @BeforeClass
    public static void startStandInWithAnOptionalUpgrade() throws Exception {
        StandIn.start().publishUpgrade(1108, false);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void anOptionalUpgradeShowsItsDialogOverTheHomeAndBackCancelsIt() {
        HomeScreen home = new HomeScreen();

        // HomeScreen has already settled the start, so the latest dialog Robolectric recorded is
        // the one checked here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(home.host.visibleTexts().contains("发现新版本，是否升级？"));

        home.keys(KeyEvent.KEYCODE_BACK);
        assertFalse(dialog.isShowing());
        // the cancel is reported with the version offered
        StandIn.await(() -> {
            for (Message message : StandIn.server.usageLogs()) {
                // Only a log with uv "1108" counts, which ties the report to the version published
                // in setup.
                if (message instanceof AppUpdate && "1108".equals(((AppUpdate) message).getUv())) {
                    return true;
                }
            }
            return false;
        });
    }
}
