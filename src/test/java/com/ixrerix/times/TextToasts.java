package com.ixrerix.times;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's part for an app that targets API 23: a text toast comes with the framework's view,
 * a LinearLayout holding the message TextView, which the app sizes. Robolectric's toasts have no
 * view. Used with {@code @Config(shadows = TextToasts.class)}.
 */
@Implements(Toast.class)
public class TextToasts extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        toast.setView(layout);
        return toast;
    }
}
