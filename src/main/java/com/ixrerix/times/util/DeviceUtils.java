/*
 * Static helpers that read device and app facts from the Android context, sysfs files, network
 * interfaces and a system property. getMacAddress tries three sources in order: the eth0 sysfs
 * address file, then the wlan0 file through getWifiMacAddress, then the wlan0 NetworkInterface. It
 * moves on only while the result is still empty. isAppInForeground builds on getTopPackageName.
 * Most methods swallow failures and return an empty string or null, so callers must check the
 * result rather than catch exceptions.
 */
package com.ixrerix.times.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    /**
     * Any Throwable from the package lookup is swallowed, and the empty string is returned.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Throwable e) {
        }
        return versionName;
    }


    /**
     * 获取真实的物理地址接口
     *
     * @return
     */
    public static String getMacAddress() {
        String result = "";
        InputStreamReader inputStreamReader = null;
        StringBuilder sbInfo = new StringBuilder();
        try {
            char[] charBuffer = new char[20];
            inputStreamReader = new InputStreamReader(
                    new FileInputStream("/sys/class/net/eth0/address"));
            // Reads the file in 20-char chunks until end of stream; an exception just ends reading
            // with whatever was appended so far.
            while (true) {
                int ch = inputStreamReader.read(charBuffer);
                if (ch == -1) {
                    break;
                }
                // A chunk is kept only when it is a short read or its buffer ends in '\r', and
                // carriage returns are dropped. A full 20-char chunk without a trailing '\r' goes
                // to standard output instead. An 18-char line (a 17-char address plus newline)
                // arrives as one short read and is kept.
                if (ch != charBuffer.length
                        || charBuffer[charBuffer.length - 1] == '\r') {
                    for (int i = 0; i < ch; i++) {
                        if (charBuffer[i] != '\r') {
                            sbInfo.append(charBuffer[i]);
                        }
                    }
                } else {
                    System.out.print(charBuffer);
                }
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception ig) {
            }
        }
        // trim strips a trailing newline or spaces, so a whitespace-only file counts as empty and
        // triggers the fallbacks below.
        result = sbInfo.toString().trim();

        if (TextUtils.isEmpty(result)) {
            result = getWifiMacAddress();
        }

        if (TextUtils.isEmpty(result)) {
            result = getWifiMacFromInterfaces();

        }

        return result;
    }


    /**
     * Uses the same chunked reading rules as getMacAddress, on the wlan0 file, and returns an
     * empty string when the file is missing or unreadable.
     */
    public static String getWifiMacAddress() {
        InputStreamReader inputStreamReader = null;
        StringBuilder sbInfo = new StringBuilder();
        try {
            char[] charBuffer = new char[20];
            inputStreamReader = new InputStreamReader(
                    new FileInputStream("/sys/class/net/wlan0/address"));
            while (true) {
                int ch = inputStreamReader.read(charBuffer);
                if (ch == -1)
                    break;
                if (ch != charBuffer.length
                        || charBuffer[charBuffer.length - 1] == '\r') {
                    for (int i = 0; i < ch; i++) {
                        if (charBuffer[i] != '\r') {
                            sbInfo.append(charBuffer[i]);
                        }
                    }
                } else {
                    System.out.print(charBuffer);
                }
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception ig) {
            }
        }
        return sbInfo.toString().trim();
    }

    /**
     * Uses the first interface named wlan0, compared case-insensitively. If it has no hardware
     * address the method returns empty without checking other interfaces. An empty string is also
     * returned when no interface matches or enumeration throws.
     */
    private static String getWifiMacFromInterfaces() {
        try {
            final List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac == null) return "";

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A, 0x1B
                // give 0A:1B: before the last colon is deleted. Negative bytes print as their
                // unsigned value, so -1 gives FF.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Asks for the single most recent running task and returns its top activity's package. It
     * returns null when the list is empty or any call throws, including on a null topActivity.
     */
    public static String getTopPackageName(Context context) {

        String topAppId = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && !taskList.isEmpty()) {
                ComponentName componentName = taskList.get(0).topActivity;
                LogUtils.logDebug("DeviceUtils", componentName.toString());
                topAppId = componentName.getPackageName();
            }
        } catch (Exception e) {
        }

        return topAppId;
    }

    /**
     * Returns the first activity matched with MATCH_ALL, or null. Unlike resolveActivitySafely it
     * has no null checks and lets exceptions from the query reach the caller.
     */
    public static ResolveInfo resolveActivity(Context mContext, Intent nIntent) {
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> nList = pm.queryIntentActivities(nIntent, PackageManager.MATCH_ALL);
        if (nList.size() > 0) {
            return nList.get(0);
        }
        return null;
    }

    /**
     * 判断当前应用是否处于前台
     *
     * @param
     * @return true 在前台 false 不在前台
     */
    public static boolean isAppInForeground(Context context) {

        if (context == null) {
            LogUtils.logError("DeviceUtils", "checkIsInApplication error context null");
            return false;
        }
        // A null or empty top package counts as not in the foreground.
        String topPackage = getTopPackageName(context);
        return !TextUtils.isEmpty(topPackage) && topPackage.equals(context.getPackageName());

    }


    public static String getSerialNumber() {
        // Reads the ro.serialno system property through SystemPropertyUtils and logs the value at
        // debug level.
        String haCode = SystemPropertyUtils.get("ro.serialno");
        LogUtils.logDebug("DeviceUtils", "SN=" + haCode);
        return haCode;
    }


    public static int getScreenHeight(Context context){
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth(Context context){
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }


    public static ResolveInfo resolveActivitySafely(Context context, Intent intent) {
        if (context == null) {
            LogUtils.logError("DeviceUtils", "getIntentMessage error context null");
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> nList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            if (nList != null && nList.size() > 0) {
                return nList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceModel(){

        return Build.MODEL;
    }

}
