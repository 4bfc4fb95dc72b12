package com.ixrerix.tv.player.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean equalsNull(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }
}
