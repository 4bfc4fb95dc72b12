package com.ixrerix.times.model;

import java.util.List;

/**
 * 一页模块列表。
 */
public class ModelList {
    private List<ModelData2> list;
    private int pageNo;
    private int pageSize;
    private int total;

    public List<ModelData2> getList() {
        return list;
    }

    public void setList(List<ModelData2> list) {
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
