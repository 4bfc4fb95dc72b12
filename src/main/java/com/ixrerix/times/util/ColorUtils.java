/*
 * Tests an int color: it must be positive, with its top byte at least 2.
 */
package com.ixrerix.times.util;

public class ColorUtils {
    public static boolean isValidColor(int i) {
        return i > 0 && i >>> 24 >= 2;
    }
}
