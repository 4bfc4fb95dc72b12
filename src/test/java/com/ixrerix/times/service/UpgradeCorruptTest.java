/*
 * Publishes version 1108 without the forced flag and has the server corrupt the package, so the
 * downloaded file's md5 differs from the advertised one. The app must then delete the file, leave
 * StoragePaths.downloadedUpgrade null and post sticky signal 2.
 */
package com.ixrerix.times.service;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.config.StoragePaths;
import com.ixrerix.times.event.SignalEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCorruptTest {

    @BeforeClass
    public static void startStandInWithACorruptPackage() throws Exception {
        // Both settings are made in BeforeClass, so they are in place before Robolectric creates
        // the application and its upgrade check starts.
        StandIn.start().publishUpgrade(1108, false);
        StandIn.server.corruptApk(true);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void aPackageWhoseMd5DiffersIsDeletedAndReported() {
        // Signal 2: the upgrade failed.
        await(() -> {
            SignalEvent signal = EventBus.getDefault().getStickyEvent(SignalEvent.class);
            return signal != null && signal.getSignal() == 2;
        });

        assertNull(StoragePaths.downloadedUpgrade);
        // The file is checked by its name under filesDir, because downloadedUpgrade is already
        // null.
        assertFalse(new File(StoragePaths.filesDir, "com.ixrerix.times.apk").exists());
    }
}
