/*
 * Ceil-divides totalCount by pageSize and reports whether the result exceeds page; for example, 25
 * items at size 10 give 3 pages, so page 2 returns true and page 3 returns false.
 */
package com.ixrerix.times.util;

public class PageUtils {
    /**
     * @param totalCount 总数
     * @return 返回布尔类型
     */
    public static boolean hasMorePages(int page, int pageSize, int totalCount) {
        if (pageSize <= 0) return false;
        if (totalCount <= pageSize) return false;
        int pageCount = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
        return pageCount > page;
    }
}
