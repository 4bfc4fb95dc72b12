/*
 * Adds one page of items and its paging counters to the album fields inherited from AlbumInfo2;
 * here T gives the type of the list items.
 */
package com.ixrerix.times.model;

import java.util.ArrayList;

/**
 * 带分页的列表，子类可把列表放在自己的字段里。
 */
public class ListInfo<T> extends AlbumInfo2<T> {
    /**
     * Null until set; total, pageNo and pageSize default to 0, so an absent total reads as 0.
     */
    private ArrayList<T> list;
    private int pageNo;
    private int pageSize;
    private int total;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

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
