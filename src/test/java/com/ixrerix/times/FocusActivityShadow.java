package com.ixrerix.times;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Activity.getCurrentFocus as on a device: the focused view of the activity's window.
 * Robolectric's ShadowActivity answers only a view set by a test; this shadow, named in
 * robolectric.properties, answers the window's.
 */
@Implements(Activity.class)
public class FocusActivityShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        return activity.getWindow() == null ? null : activity.getWindow().getCurrentFocus();
    }
}
