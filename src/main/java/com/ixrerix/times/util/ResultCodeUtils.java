/*
 * Classifies string result codes from the server by exact string match.
 */
package com.ixrerix.times.util;

import android.text.TextUtils;

public class ResultCodeUtils {
    public static boolean isSpecialCode(String code) {
        // Null or empty input returns false from both checks before any comparison is made.
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        //注意code是String类型
        return code.equals("1000001") || code.equals("1000002");
    }

    /**
     * 只要code不等于"1000027"就返回true
     */
    public static boolean isKickedCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        //注意code是String类型
        return !code.equals("1000027");
    }
}
