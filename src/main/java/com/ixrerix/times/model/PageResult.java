/*
 * One page of items with its page number, size and total; TopicInfo extends it with topic fields.
 */
package com.ixrerix.times.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页结果，total 为总条数。
 */
public class PageResult<T> implements Serializable {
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

    /**
     * Both 0 (never set) and 1 count as the first page, so pageNo 0 returns true and 2 returns
     * false.
     */
    public boolean isFirstPage() {
        return pageNo <= 1;
    }

    /**
     * False both when no list was set and when it is empty.
     */
    public boolean hasData() {
        return list != null && !list.isEmpty();
    }
}
