/*
 * Treats a null list and a list of size 0 the same, as empty.
 */
package com.ixrerix.times.util;

import java.util.List;

public class ListUtils {

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
