/*
 * Publishes forced version 1108 before the app starts, then waits for sticky signal 3. It checks
 * the downloaded package, its md5 and its version code against StoragePaths.downloadedUpgrade. It
 * then checks that installApk starts a view intent on that file and resets the forced flag kept in
 * the spconfig preferences.
 */
package com.ixrerix.times.service;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.config.StoragePaths;
import com.ixrerix.times.event.SignalEvent;
import com.ixrerix.times.util.AppUtils;
import com.ixrerix.times.util.Md5Utils;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @BeforeClass
    public static void startStandInWithANewVersion() throws Exception {
        StandIn.start().publishUpgrade(1108, true);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void aForcedNewerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        // Signal 3: the package is downloaded and its md5 matches the server's.
        await(() -> {
            SignalEvent signal = EventBus.getDefault().getStickyEvent(SignalEvent.class);
            return signal != null && signal.getSignal() == 3;
        });

        // downloadedUpgrade is read only once signal 3 has been seen, by which point it is set.
        File apk = new File(StoragePaths.downloadedUpgrade.getPath());
        assertTrue(apk.isFile());
        // Recomputes the md5 of the file on disk and compares it with the server's value kept in
        // downloadedUpgrade.
        assertEquals(StoragePaths.downloadedUpgrade.getApkMd5(), Md5Utils.md5OfPath(apk.getPath()));
        assertEquals(1108, StoragePaths.downloadedUpgrade.getCode());

        Context app = RuntimeEnvironment.getApplication();
        // Defaults to false, so a missing key fails the check; the flag must have been stored by
        // the forced download.
        assertTrue(app.getSharedPreferences("spconfig", Context.MODE_PRIVATE).getBoolean("forced", false));
        AppUtils.installApk(app, apk.getPath(), StoragePaths.downloadedUpgrade.getApkVersion());
        // Robolectric records the started activity instead of launching an installer, and
        // getNextStartedActivity returns that intent.
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The flag is cleared where it was stored, so the next start reports a manual upgrade.
        assertFalse(app.getSharedPreferences("spconfig", Context.MODE_PRIVATE).getBoolean("forced", true));
    }
}
