/*
 * Checks that a request for a tab's module list, cut off by a pause, is sent again on resume.
 * RIGHT asks for the next tab's modules, and Instrumentation pauses the activity before the answer
 * is shown. Settling shows that the next tab's text did not appear while paused. After resume, the
 * test waits for that text.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixrerix.times.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeResumeTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void aModuleListRequestInterruptedByAPauseIsSentAgainOnResume() {
        HomeScreen home = new HomeScreen();
        Activity main = home.host.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();

        // the next tab's module list is requested, and the home pauses before the answer is in
        home.host.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The pause is called right after the key press, so the request is still pending when the
        // activity pauses.
        instrumentation.callActivityOnPause(main);
        // Settling while paused runs the pending work, so the missing text shows the answer was
        // not applied during the pause.
        home.host.settle();
        assertFalse(home.host.visibleTexts().contains("院线大片"));

        instrumentation.callActivityOnResume(main);
        StandIn.await(() -> home.host.visibleTexts().contains("院线大片"));
    }
}
