/*
 * Network helpers. initNet reads the active connection from ConnectivityManager and publishes it
 * as a sticky NetChangeEvent through EventBusUtils, choosing one notify method by network type and
 * passing the netChange flag through unchanged (initNetState passes false). Other helpers resolve
 * the host of a URL to IP addresses and total interface byte counts from /proc/net/dev. All
 * members are static and keep no state.
 */
package com.ixrerix.times.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixrerix.times.event.NetChangeEvent;
import com.ixrerix.times.event.NetChangeEvent.NetType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

public class NetUtils {
    private static final String TAG = "NetUtils";

    /**
     * Posts the current state with netChange false.
     */
    public static void initNetState(Context context) {
        initNet(context, false);
    }

    /**
     * Posts one sticky event per call, except on Wi-Fi without a BSSID, when none is posted.
     */
    public static void initNet(Context context, boolean netChange) {
        LogUtils.logDebug(TAG,"initNet: netChange=" + netChange);
        // -1 is this class's own marker for no connected active network, not a ConnectivityManager
        // type.
        int activeNetType = getActiveNetworkType(context);
        switch (activeNetType) {
            case ConnectivityManager.TYPE_ETHERNET:
                notifyEthernetConnected(netChange);
                break;
            case ConnectivityManager.TYPE_WIFI:
                notifyWifiConnected(context, netChange);
                break;
            case -1:
                notifyDisconnected(context, netChange);
                break;
            default:
                notifyOtherConnected(activeNetType, netChange);
                break;
        }
    }

    private static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as disconnected.
        if (info != null && info.isConnected()) {
            return info.getType();
        }
        return -1;
    }

    private static void notifyDisconnected(Context context, boolean netChange) {
        LogUtils.logDebug(TAG,"onDisconnect");
        EventBusUtils.postStickyEvent(new NetChangeEvent(NetType.DISCONNECT).setNetChange(netChange));
    }

    /**
     * Any other connected type, mobile for example, is posted as ETHERNET, so subscribers get only
     * DISCONNECT, ETHERNET or WIFI from initNet.
     */
    private static void notifyOtherConnected(int netType, boolean netChange) {
        LogUtils.logDebug(TAG,"onOtherConnect netType " + netType);
        EventBusUtils.postStickyEvent(new NetChangeEvent(NetType.ETHERNET).setNetChange(netChange));
    }

    private static void notifyEthernetConnected(boolean netChange) {
        LogUtils.logDebug(TAG,"onEthernetConnected");
        EventBusUtils.postStickyEvent(new NetChangeEvent(NetType.ETHERNET).setNetChange(netChange));
    }

    private static void notifyWifiConnected(Context context, boolean netChange) {
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        // getBSSID() is null while Wi-Fi is not associated; then nothing is posted.
        if (info.getBSSID() != null) {
            // RSSI is bucketed into 4 levels, 0 to 3, which becomes the event's signal.
            int strength = WifiManager.calculateSignalLevel(info.getRssi(), 4);
            LogUtils.logDebug(TAG,"onWifiConnected signalLevel " + strength);
            EventBusUtils.postStickyEvent(new NetChangeEvent(NetType.WIFI, strength).setNetChange(netChange));
        }
    }

    public static String getInetAddressesString(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        String addresses = null;
        try {
            URI uri = new URI(urlString);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) return null;
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < inetAddresses.length; i++) {
                sb.append(inetAddresses[i].getHostAddress());
                if (i != inetAddresses.length - 1)
                    sb.append("|");
            }
            addresses = sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "getInetAddresses", e);
        }
        return addresses;
    }

    /**
     * Same lookup as getInetAddressesString but returns the array; null for empty input, no host,
     * or any exception, which is printed.
     */
    public static InetAddress[] getInetAddresses(String geo_url) {
        if (TextUtils.isEmpty(geo_url)) {
            return null;
        }
        InetAddress[] inetAddresses = null;
        try {
            String host = getHost(geo_url);

            if (TextUtils.isEmpty(host)) return null;
            inetAddresses = InetAddress.getAllByName(host);
            LogUtils.logDebug(TAG, "getInetAddress " + Arrays.toString(inetAddresses));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return inetAddresses;

    }



    /**
     * Host part of a URI, or null when the string does not parse or has no host, such as a
     * relative path.
     */
    public static String getHost(String geo_url) {
        String host = null;
        try {
            URI uri = new URI(geo_url);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();

        }
        return host;
    }

    /**
     * For each line of /proc/net/dev whose interface name starts with rmnet, eth or wlan, adds the
     * first number after the colon, which in that file's layout is the received byte count.
     * Returns -1 when the file cannot be read, so 0 means the file was read but those interfaces
     * showed no traffic.
     */
    public static long getNetworkTrafficBytes() {
        long totalBytes = 0L;
        try {
            FileReader fileReader = new FileReader("/proc/net/dev");
            BufferedReader reader = new BufferedReader(fileReader, 500);
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                line = line.trim();
                if (line.startsWith("rmnet")) {
                } else if (line.startsWith("eth")) {
                } else if (line.startsWith("wlan")) {
                } else {
                    continue;
                }
                // Splitting on single spaces leaves empty strings where numbers are padded; they
                // fail to parse and are skipped, so the inner loop stops at the first real number.
                // Example: wlan0:  1234 5 ... adds 1234.
                String[] fields = line.split(":")[1].split(" ");
                int index = 0;
                while (true) {
                    if (index >= fields.length)
                        break;
                    boolean parsed = false;
                    long value = 0;
                    try {
                        value = Long.parseLong(fields[index]);
                        parsed = true;
                    } catch (NumberFormatException ignored) {
                    }
                    if (parsed) {
                        totalBytes += value;
                        break;
                    }
                    ++index;
                }
            }
            reader.close();
            return totalBytes;
        } catch (IOException ignored) {
        }
        return -1L;

    }

}
