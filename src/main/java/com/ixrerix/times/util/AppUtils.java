/*
 * Static helpers for package-level tasks: starting the system installer for an APK file, reading a
 * package's version name, caching this app's Linux uid, and holding a screen-bright wake lock. The
 * uid and the wake lock live in static fields that every caller shares.
 */
package com.ixrerix.times.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;

import com.ixrerix.times.GitvNewTimesApplication;

import java.io.File;

public class AppUtils {

    /**
     * Zero means not yet resolved, so a failed lookup leaves it at 0 and the next call tries
     * again.
     */
    private static int uid;
    private static PowerManager.WakeLock wakeLock;

    public static void installApk(Context context, String path, String packageName) {
        LogUtils.logDebug("AppUtils", "normalInstall " + context + ", " + path + ", " + packageName);
        try {
            // Records forced=false in the shared spconfig preferences before the installer starts,
            // and commit writes synchronously. The packageName argument is only logged.
            SharedPreferences sharedPreferences = context.getSharedPreferences("spconfig", context.MODE_MULTI_PROCESS);
            sharedPreferences.edit().putBoolean("forced", false).commit();
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            // Any failure, including an unknown package, yields an empty string rather than null.
            return "";
        }
    }

    public static int getUid() {
        if (uid != 0) {
            return uid;
        }
        try {
            PackageManager pm = GitvNewTimesApplication.getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(GitvNewTimesApplication.getAppContext().getPackageName(), 0);
            ApplicationInfo ai = pm.getApplicationInfo(pi.packageName, 0);
            uid = ai.uid;

            LogUtils.logDebug("AppUtils", "getUid uid = " + uid);
            return uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.logDebug("AppUtils", "getUid error");
        }
        return uid;
    }

    @SuppressLint("InvalidWakeLockTag")
    public static void setKeepScreenOn(Context context, boolean keepOn) {
        if (keepOn) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is created once and is not reference-counted, so a single release undoes
            // several acquire calls.
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                // Dropping the reference means the next keepOn=true call builds a fresh lock.
                wakeLock = null;
            }
        }
    }

}
