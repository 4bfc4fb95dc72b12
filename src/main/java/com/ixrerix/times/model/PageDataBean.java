/*
 * Pairs a list of AppListData entries with a PageInfo, as plain fields with accessors; toString
 * prints both and calls toString on each list entry.
 */
package com.ixrerix.times.model;

import java.util.List;

public class PageDataBean {

    private List<AppListData> list;
    private PageInfo pageInfo;

    public List<AppListData> getList() {
        return list;
    }

    public void setList(List<AppListData> list) {
        this.list = list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public String toString() {
        return "PageDataBean{" +
                "list=" + list +
                ", pageInfo=" + pageInfo +
                '}';
    }
}
