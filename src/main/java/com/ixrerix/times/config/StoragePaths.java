/*
 * Holds mutable static state shared across the app: flags, the files directory path and the last
 * downloaded upgrade.
 */
package com.ixrerix.times.config;

import com.ixrerix.times.model.Upgrade;

/**
 * 运行状态标记与存储路径。
 */
public class StoragePaths {

    public static boolean syncPending;
    public static String filesDir = "/data/data/com.ixrerix.times/files";

    public static Upgrade downloadedUpgrade = null;
    public static boolean loginFlag = false;
}
