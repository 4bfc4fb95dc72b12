/*
 * Robolectric tests that open the play-settings and about screens through their intent actions and
 * drive them with D-pad keys through Host. They then check three things: which row of each list
 * shows as selected, what SettingsPrefs holds afterwards, and which activity is on top after BACK.
 * StandIn is started once for the class and stopped after it, and each test registers its media
 * first. selected() reads a list's rows by looking for the first non-empty text inside each row's
 * setting_item view.
 */
package com.ixrerix.times.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.model.M3u8Info;
import com.ixrerix.times.util.PlayUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Play settings and about, as another app opens them (com.ixrerix.times.PlaySetting, .info). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SettingsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void media() {
        StandIn.registerMedia();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The texts of the list's rows shown selected (their IndicatorView2's state shows on it). */
    private static List<String> selected(Activity activity, int list) {
        List<String> texts = new ArrayList<>();
        // The list's direct children are the rows. Each row must contain an R.id.setting_item
        // view, or findViewById gives null and isSelected() fails.
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.setting_item);
            if (row.isSelected()) {
                texts.add(text(row));
            }
        }
        return texts;
    }

    /**
     * Searches depth first and returns the first non-empty TextView text it meets. It gives ""
     * when the view holds no text at all.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String found = "";
        if (view instanceof ViewGroup) {
            // The loop goes on while found is still empty, so a TextView with empty text (an icon
            // slot, say) does not end the search and a later label is still found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found.isEmpty(); i++) {
                found = text(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void aClickStoresTheChoiceAtOnceAndThePlayerReadsIt() {
        Host host = new Host();
        Activity settings = host.start(new Intent("com.ixrerix.times.PlaySetting"));
        // These are the rows selected before any choice is made in this test, one per list.
        assertEquals(List.of("标清"), selected(settings, R.id.clarity_recycler));
        assertEquals(List.of("全屏"), selected(settings, R.id.ratio_recycler));
        assertEquals(List.of("不跳过"), selected(settings, R.id.credits_recycler));

        // Two DOWNs then CENTER pick the clarity row the test expects to be stored as code 4. The
        // value is read back from SettingsPrefs at once, with no save step in between.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("超清"), selected(settings, R.id.clarity_recycler));
        assertEquals(4, SettingsPrefs.getClarity(app()));
        // RIGHT moves focus into the ratio list. The choice made here is the one checked as ratio
        // code 0 further down.
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("原始比例"), selected(settings, R.id.ratio_recycler));
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("跳过"), selected(settings, R.id.credits_recycler));

        assertEquals(0, SettingsPrefs.getPlayRatio(app()));
        assertTrue(SettingsPrefs.isSkipEnabled(app()));
        List<M3u8Info> streams = new ArrayList<>();
        // Builds four streams with verIds 2, 3, 4 and 5. With clarity code 4 stored,
        // chooseVerIdForNetwork is expected to return 4, which shows the player reads the stored
        // choice.
        for (int verId = 2; verId <= 5; verId++) {
            M3u8Info stream = new M3u8Info();
            stream.setVerId(verId);
            streams.add(stream);
        }
        assertEquals(4, PlayUtils.chooseVerIdForNetwork(app(), streams, 0));

        // BACK closes the settings screen and leaves MainActivity on top.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void storedCodesPickTheRows() {
        // The codes are written before the activity starts, so the selected rows can only come
        // from the stored values. Clarity 5, ratio 0 and IS_SKIP each pick a different row than
        // the defaults in the first test.
        SettingsPrefs.setClarity(app(), 5);
        SettingsPrefs.setPlayRatio(app(), 0);
        SettingsPrefs.setSkipSetting(app(), SettingsPrefs.IS_SKIP);
        Activity settings = new Host().start(new Intent("com.ixrerix.times.PlaySetting"));
        assertEquals(List.of("超高清"), selected(settings, R.id.clarity_recycler));
        assertEquals(List.of("原始比例"), selected(settings, R.id.ratio_recycler));
        assertEquals(List.of("跳过"), selected(settings, R.id.credits_recycler));
    }

    @Test
    public void aboutShowsTheVersionFromThePackageManager() {
        Host host = new Host();
        host.start(new Intent("com.ixrerix.times.info"));
        // Looks for the exact version line among all visible texts, not in one particular view.
        assertTrue(host.visibleTexts().contains("版本号：1.1.07"));
        assertTrue(host.visibleTexts().contains(app().getString(R.string.about_introduce_text)));

        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(host.top() instanceof MainActivity);
    }
}
