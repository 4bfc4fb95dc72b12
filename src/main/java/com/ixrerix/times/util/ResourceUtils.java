/*
 * Wraps Android resource lookups so callers can default to the application context and get a
 * fallback value instead of an exception. Strings fall back to an empty string, dimensions to -1,
 * and drawables to null when no application context exists.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.ixrerix.times.GitvNewTimesApplication;

public class ResourceUtils {

    public static String getString(@StringRes int resId) {
        return getString(GitvNewTimesApplication.getAppContext(), resId);
    }

    public static String getString(@NonNull Context context, @StringRes int resId) {
        try {
            return context.getResources().getString(resId);
        } catch (Exception ignored) {
        }
        return "";
    }

    public static float getDimen(@DimenRes int resId) {
        return getDimen(GitvNewTimesApplication.getAppContext(), resId);
    }

    public static float getDimen(@NonNull Context context, @DimenRes int resId) {
        try {
            return context.getResources().getDimension(resId);
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static int getDimenPixels(@DimenRes int resId) {
        // The cast truncates toward zero, so 12.7 becomes 12, and the -1 failure value stays -1.
        return (int) getDimen(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        if (GitvNewTimesApplication.getAppContext() == null) {
            return null;
        }
        // From API 21 the overload that takes a theme is called with no theme; older releases only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return GitvNewTimesApplication.getAppContext().getResources().getDrawable(resId, null);
        } else {
            return GitvNewTimesApplication.getAppContext().getResources().getDrawable(resId);
        }
    }

    public static void setBackground(Drawable drawable, View view) {
        if (view == null) {
            return;
        }

        // setBackground exists from API 16, and earlier releases use setBackgroundDrawable. A null
        // view is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
