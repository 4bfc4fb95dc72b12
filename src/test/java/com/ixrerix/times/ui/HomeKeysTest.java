/*
 * Checks the home screen's D-pad and BACK handling. DOWN from the tabs focuses the player area
 * (contanier), RIGHT enters its list, and at the list's right edge a second RIGHT switches to the
 * next tab. BACK first sends focus from the content back to the tab strip, then shows a
 * press-again toast, then closes the home. Each assert depends on the keys pressed before it, so
 * their order matters.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeKeysTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void theDpadMovesBetweenTabsAndCellsAnEdgeSwitchesTabOnASecondPressAndBackExits() {
        HomeScreen home = new HomeScreen();

        // DOWN from the focused first tab moves into the container that holds the player area.
        home.keys(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(R.id.contanier, home.focused().getId());
        home.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        View row = home.focused();
        assertEquals("流浪地球", HomeScreen.textOf(row));
        // the right edge: the first press only shakes, a second one within 2 s switches tab
        home.host.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The same view still has focus, so the first press at the edge did not move focus.
        assertSame(row, home.focused());
        home.keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(home.tabs().getChildAt(1), home.focused());
        // The second tab's modules come from StandIn, so the test waits for one of their texts.
        StandIn.await(() -> home.host.visibleTexts().contains("院线大片"));

        home.keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DOWN presses take focus out of the tab strip, which makes the following BACK return
        // it to the selected tab.
        assertFalse(home.tabs().hasFocus());
        home.keys(KeyEvent.KEYCODE_BACK);
        assertSame(home.tabs().getChildAt(1), home.focused());
        home.keys(KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        home.keys(KeyEvent.KEYCODE_BACK);
        // A null top after the third BACK means no activity is left open.
        assertNull(home.host.top());
    }
}
