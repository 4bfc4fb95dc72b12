/*
 * Checks that a new intent with a screenId extra, delivered before any tabs have loaded, leaves
 * MainActivity running instead of finishing it.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ixrerix.times.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeTabIntentTest {

    @Test
    public void aTabIntentBeforeTheTabsHaveLoadedLeavesTheHomeScreenRunning() throws Exception {
        // the setting points at a port where nothing answers, so the tabs never load
        StandIn.start();
        StandIn.stop();
        // setup() takes the activity through create, start and resume, so newIntent reaches a home
        // screen that is already running.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.newIntent(new Intent().putExtra("screenId", 102));
        assertFalse(home.get().isFinishing());
    }
}
