/*
 * Holds a page number, page size and total count as ints that stay 0 until set; no setter checks a
 * value or ties the three together.
 */
package com.ixrerix.times.model;

/**
 * 分页信息。
 */
public class PageInfo {
    private int pageNo;
    private int pageSize;
    private int total;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
