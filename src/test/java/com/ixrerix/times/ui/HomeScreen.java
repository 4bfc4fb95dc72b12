package com.ixrerix.times.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrerix.times.Host;
import com.ixrerix.times.R;
import com.ixrerix.times.StandIn;

import org.robolectric.RuntimeEnvironment;

/**
 * The home screen started from the launcher, for the home tests (one test per class: the app
 * keeps its state in statics for the life of its process).
 */
final class HomeScreen {
    final Host host = new Host();

    /** Starts the app from the launcher and waits for the tabs and the first tab's first modules. */
    HomeScreen() {
        StandIn.registerMedia();
        host.start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        StandIn.await(() -> tabs().getChildCount() > 0 && host.visibleTexts().contains("快捷入口"));
        host.settle();
    }

    ViewGroup tabs() {
        return (ViewGroup) ((ViewGroup) host.top().findViewById(R.id.main_indictor)).getChildAt(0);
    }

    View focused() {
        return host.top().getWindow().getDecorView().findFocus();
    }

    /** The first text shown in the view or its children. */
    static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    void keys(int... keyCodes) {
        for (int keyCode : keyCodes) {
            host.key(keyCode);
        }
    }
}
