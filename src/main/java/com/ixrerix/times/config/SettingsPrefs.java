/*
 * Saves and reads the player settings (play ratio, skip intro and outro, clarity) as ints in one
 * private SharedPreferences file. Each getter supplies its own default when nothing has been
 * saved.
 */
package com.ixrerix.times.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置页面偏好持久化工具。
 */
public class SettingsPrefs {

    private static final String SETTINGS_PREFS = "setting_config_file";
    private static final String PLAY_RATIO_KEY = "play_ratio_setting";
    /**
     * Saved values are looked up by this exact string, so changing its spelling would make them
     * unreadable.
     */
    private static final String SKIP_SETTING_KEY = "skip_settiong";
    private static final String CLARITY_KEY = "clarity_setting";

    /** 片头片尾可跳过，开启 1，关闭 0。 */
    public static final int IS_SKIP = 1;

    public static final int IS_NOT_SKIP = 0;

    /** 播放比例默认值：全屏（0 为原始比例，1 为全屏）。 */
    public static final int DEFAULT_PLAY_RATIO = 1;


    public static void setPlayRatio(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PLAY_RATIO_KEY, value);
        // apply() updates the in-memory values at once and writes them to disk asynchronously, so
        // a getter called right after returns the new value.
        editor.apply();
    }

    public static void setSkipSetting(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SKIP_SETTING_KEY, value);
        editor.apply();
    }

    public static void setClarity(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(CLARITY_KEY, value);
        editor.apply();
    }

    public static int getPlayRatio(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        // When nothing is saved, the play ratio falls back to DEFAULT_PLAY_RATIO.
        return sp.getInt(PLAY_RATIO_KEY, DEFAULT_PLAY_RATIO);
    }

    public static int getSkipSetting(Context context) {
        // Only this getter accepts a null context; it returns IS_NOT_SKIP, so isSkipEnabled gives
        // false.
        if (context == null) {
            return IS_NOT_SKIP;
        }
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        return sp.getInt(SKIP_SETTING_KEY, IS_NOT_SKIP);
    }

    public static int getClarity(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        // When nothing is saved, clarity defaults to 1.
        return sp.getInt(CLARITY_KEY, 1);
    }

    public static boolean isSkipEnabled(Context context) {
        return getSkipSetting(context) == IS_SKIP;
    }
}
