/*
 * Supplies app identity and upgrade-channel values from string resources, plus lifecycle hook
 * methods whose bodies are empty. Each getter reads its resource again on every call through
 * ResourceUtils, so a missing resource yields an empty string rather than an exception.
 */
package com.ixrerix.times.util;

import android.app.Activity;
import android.content.Context;

import com.ixrerix.times.R;

public class AppConfig {

    /**
     * These cache the last value each getter read. They stay empty until that getter runs, and
     * every later call overwrites them.
     */
    protected static String hmcId = "";
    protected static String hmcName = "";
    protected static String hmcRegion = "";
    protected static String upgradeChannel = "";


    public static boolean enabled = true;

    public static String getHmcId() {
        hmcId = ResourceUtils.getString(R.string.hmc_id);
        return hmcId;
    }

    public static String getHmcName() {
        hmcName = ResourceUtils.getString(R.string.hmc_name);
        return hmcName;
    }

    public static String getHmcRegion() {
        hmcRegion = ResourceUtils.getString(R.string.hmc_region);
        return hmcRegion;
    }

    public static String getUpgradeChannel() {
        upgradeChannel = ResourceUtils.getString(R.string.upgrade_channel);
        return upgradeChannel;
    }
    public static void onInit() {
    }

    public static void init(Context context) {
    }

    public static void preload(Context context) {
    }

    public static void onPageOpen(Activity activity, String pageName) {
    }

    public static void onAppStart(Context context) {
    }

    public static void onAppStop(Context context) {
    }
}
