/*
 * Connectivity checks that need no caller context: isNetworkConnected asks the application
 * context's ConnectivityManager whether any network is connected, and isTimeoutError classifies a
 * failure as timeout-like.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrerix.times.GitvNewTimesApplication;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkCheck {

    /**
     * True as soon as any known network reports CONNECTED, not only the active one; false when the
     * service or the list is missing or empty.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) GitvNewTimesApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否可用
     */
    public static boolean hasNetworkConnection() {
        return isNetworkConnected();
    }

    /**
     * 是否有超时网络报错
     */
    public static boolean isTimeoutError(Throwable e) {
        // An unknown host, a DNS failure, is grouped with the two timeout types. null and any
        // other throwable, including one that only wraps a timeout as its cause, return false.
        if (e instanceof ConnectTimeoutException
                || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException) {
            return true;
        } else {
            return false;
        }
    }
}
