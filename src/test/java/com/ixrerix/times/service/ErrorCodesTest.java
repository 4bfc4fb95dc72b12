/*
 * With StandIn running, waits until ErrorCodeTask resolves S000404, a code held only by the
 * server's list, which shows the downloaded list was loaded. The test has no assertion beyond this
 * wait, so it relies on await to stop waiting.
 */
package com.ixrerix.times.service;

import static com.ixrerix.times.StandIn.await;

import com.ixrerix.times.StandIn;
import com.ixrerix.times.service.manager.ErrorCodeTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void theServersListIsUsed() {
        // S000404 is in the server's list only, not in the app's asset.
        await(() -> ErrorCodeTask.getInstance().getLocalErrorMessage("S000404") != null);
    }
}
