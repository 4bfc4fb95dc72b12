/*
 * Reads and writes string and boolean values in the private spconfig preferences file.
 */
package com.ixrerix.times.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    /**
     * Opened lazily from whichever context is passed first and then reused, so later calls ignore
     * their context argument.
     */
    private static SharedPreferences prefs;

    public static void putString(Context context, final String key, final String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spconfig", Activity.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, final String key, final String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spconfig", Activity.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * A null Boolean value throws when it is unboxed, and so does a null default passed to
     * getBoolean.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spconfig", Activity.MODE_PRIVATE);
        }
        prefs.edit().putBoolean(key, value).commit();
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("spconfig", Activity.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defaultValue);
    }

}
