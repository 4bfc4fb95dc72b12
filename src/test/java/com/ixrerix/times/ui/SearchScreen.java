/*
 * Gives the search tests a way to open the search screen by its action, send key codes, and read
 * back the keyword, fragments, grids, titles, T9 popup letters and Search usage logs. Each call
 * reads the current top activity from the Host, so it sees whichever screen is showing at that
 * moment. open must come first: it registers media and waits for a valid token before starting the
 * screen. Subclasses start the StandIn server in their own BeforeClass, and this class stops it
 * after all of them.
 */
package com.ixrerix.times.ui;

import static com.ixrerix.times.StandIn.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.protobuf.Message;
import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.IntentExtras;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.ixrerix.ng.android.Search;

/**
 * The search screen as another app opens it (action com.ixrerix.times.Search), driven by keys,
 * and what the tests read from it. The full keyboard starts focused on "O".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public abstract class SearchScreen {
    /**
     * Short names for the key codes, so tests can read as key sequences.
     */
    protected static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
            OK = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;

    /**
     * JUnit makes a new instance for each test, so each test gets its own Host.
     */
    protected final Host host = new Host();

    /**
     * No BeforeClass is declared here, so each subclass starts the server itself, either with the
     * catalogue it needs or the default one.
     */
    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /** Opens the screen once the app (started anew for each test) has its token. */
    protected Activity open() {
        StandIn.registerMedia();
        // Waits for the sign-in, so the screen never starts without a token.
        await(() -> AuthHelper.getInstance().hasValidToken());
        return host.start(new Intent("com.ixrerix.times.Search"));
    }

    /**
     * Sends each key in order through the Host.
     */
    protected void keys(int... codes) {
        for (int code : codes) {
            host.key(code);
        }
    }

    /**
     * Reads from whichever activity is on top, which only works while the search screen is
     * showing.
     */
    protected String keyword() {
        return ((TextView) host.top().findViewById(R.id.searchKeyWordTextView)).getText().toString();
    }

    protected <T extends Fragment> T fragment(Class<T> type) {
        // The top activity must be a SearchActivity; the first fragment of the type is returned,
        // or null if there is none.
        for (Fragment f : ((SearchActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    protected RecyclerView.Adapter<?> grid(Class<? extends Fragment> type) {
        // The hot list and the results grid are both found under this id, so one method serves
        // both fragments.
        return ((RecyclerView) fragment(type).getView().findViewById(R.id.seachHotRecyclerView)).getAdapter();
    }

    protected String title(Class<? extends Fragment> type) {
        return ((TextView) fragment(type).getView().findViewById(R.id.searchHotTitleText)).getText().toString();
    }

    protected static List<Search> searchLogs() {
        List<Search> logs = new ArrayList<>();
        // Keeps only Search messages, in the order the server received them.
        for (Message message : StandIn.server.usageLogs()) {
            if (message instanceof Search) {
                logs.add((Search) message);
            }
        }
        return logs;
    }

    protected static Search last() {
        List<Search> logs = searchLogs();
        // Returns null rather than throwing when no search has been logged yet.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1);
    }

    protected static PlayArgs playArgs(Activity activity) {
        // Casts the args carried in the activity's intent to PlayArgs.
        return (PlayArgs) IntentExtras.getArgs(activity.getIntent());
    }

    /** The letters of the showing T9 popup, top to bottom, left to right. */
    protected static List<String> popupTexts() {
        // If the latest popup is gone or hidden, the result is an empty list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> texts = new ArrayList<>();
        if (popup != null && popup.isShowing()) {
            collect(popup.getContentView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only visible text views count, and hidden ones are skipped; other view groups are
        // searched child by child, depth first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
