/*
 * Holds process-wide static settings, fixed in the static block: ServerUrls as the URL provider,
 * retry on, debug off, and two empty strings.
 */
package com.ixrerix.times.config;

public final class GlobalConfig {
    /** endpoint provider */
    public static final UrlProvider serverUrls;

    public static boolean debugMode;

    public static String pendingKey;

    public static final Boolean retryEnabled;

    public static String cachedValue;

    static {
        pendingKey = "";
        serverUrls = new ServerUrls();
        retryEnabled = true;
        cachedValue = "";
        debugMode = false;
    }
}
