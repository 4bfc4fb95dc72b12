/*
 * Checks what starting the application does on a first start under Robolectric, which creates the
 * application before the test body runs. It expects version name "1.1.07" under VERSION_NAME in
 * the "spconfig" preferences and a ProtobufUtils log message containing "&cn=AppUpdate". It also
 * expects a registered ConnectivityReceiver for CONNECTIVITY_CHANGE and Fresco initialized.
 */
package com.ixrerix.times;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixrerix.times.receiver.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartStoresVersionAndRegistersTheConnectivityReceiver() {
        Context app = RuntimeEnvironment.getApplication();

        // The null default makes the assertion fail when the key was never written.
        assertEquals("1.1.07", app.getSharedPreferences("spconfig", Context.MODE_PRIVATE)
                .getString("VERSION_NAME", null));
        boolean upgradeLogBuilt = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ProtobufUtils")) {
            // Any single log entry of that tag containing the marker is enough; the others are
            // ignored.
            upgradeLogBuilt |= item.msg.contains("&cn=AppUpdate");
        }
        assertTrue(upgradeLogBuilt);

        List<ShadowApplication.Wrapper> receivers = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers();
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : receivers) {
            // The receiver must be a ConnectivityReceiver and its filter must carry the
            // connectivity action; a match on only one does not count.
            registered |= wrapper.broadcastReceiver instanceof ConnectivityReceiver
                    && wrapper.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        assertTrue(registered);
        assertTrue(Fresco.hasBeenInitialized());
    }
}
