/*
 * Simulates losing and then regaining the network and checks that the home shows its no-network
 * dialog and then hides it. network() sets the active NetworkInfo on Robolectric's
 * ConnectivityManager shadow and broadcasts CONNECTIVITY_ACTION. Each change is followed by
 * host.settle so that the home handles the broadcast before the asserts run.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrerix.times.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeNetworkTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /** The system's part: the active network changes and the change is broadcast. */
    private static void network(NetworkInfo active) {
        Context app = RuntimeEnvironment.getApplication();
        // A null NetworkInfo makes the shadow report that no network is active.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void losingTheNetworkShowsTheNoNetworkDialogAndRegainingItHidesIt() {
        HomeScreen home = new HomeScreen();

        network(null);
        home.host.settle();
        // This Dialog reference is kept so that the later check tests this same dialog being
        // hidden, not whichever dialog is newest then.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(home.host.visibleTexts().contains("网络未连接，请检查网络设置"));

        // An Ethernet network with subtype 0, marked available and CONNECTED in both its detailed
        // and its plain state.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET,
                0, true, NetworkInfo.State.CONNECTED));
        home.host.settle();
        assertFalse(dialog.isShowing());
    }
}
