package com.ixrerix.tv.pingback.exception;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Stand-in for the vendor's exception-report SDK (not obtainable; where it sent reports is not
 * known): it stamps each report with what start() was given and writes it to the log as JSON.
 */
public final class ExceptionPingback {
    private static final String TAG = "ExceptionPingback";
    private static final Gson GSON = new Gson();
    private static String product;
    private static String mac;
    private static String user;
    private static PingBackType type;

    public static void start(Context context, String product, String mac, String user, PingBackType type) {
        ExceptionPingback.product = product;
        ExceptionPingback.mac = mac;
        ExceptionPingback.user = user;
        ExceptionPingback.type = type;
    }

    public static void post(EpbData data) {
        Log.w(TAG, type + " " + product + " mac=" + mac + " user=" + user + " "
                + data.getClass().getSimpleName() + " " + GSON.toJson(data));
    }

    private ExceptionPingback() {
    }
}
