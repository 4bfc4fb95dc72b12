package com.ixrerix.times;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's text toast for an app that targets API 23: Toast.makeText gives a toast with its
 * own view (the framework's transient_notification layout, a LinearLayout around the message),
 * which the app restyles through getView(). Robolectric's ShadowToast keeps only the text; this
 * shadow, named in robolectric.properties, adds the view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
