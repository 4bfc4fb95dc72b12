package com.ixrerix.times.util;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties, which apps reach only by reflection.
 */
public class SystemPropertyUtils {

    /**
     * Returns "" when the property is unset or cannot be read.
     */
    public static String get(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
