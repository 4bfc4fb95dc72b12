/*
 * Points the app at a local port with no server, so the error-code download fails and
 * ErrorCodeTask falls back to the app's asset list. A code from the asset resolves to its message,
 * while S000404, which only the server's list holds, stays null.
 */
package com.ixrerix.times.service;

import static com.ixrerix.times.StandIn.await;
import static org.junit.Assert.assertNull;

import com.ixrerix.times.service.manager.ErrorCodeTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesFromAssetTest {

    @BeforeClass
    public static void pointAtAServerThatIsNotThere() {
        // Set before any test runs; StandIn is never started here.
        System.setProperty("times.server", "http://127.0.0.1:9");
    }

    @Test
    public void theAssetListIsUsedWhenTheServerFails() {
        await(() -> "网络未连接，请检查网络".equals(ErrorCodeTask.getInstance().getLocalErrorMessage("E000001")));
        assertNull(ErrorCodeTask.getInstance().getLocalErrorMessage("S000404"));
    }
}
