package com.ixrerix.times.ui.listener;

/**
 * 过滤边框点击监听
 */
public interface FilterListener<T> extends ItemClickListener2<T> {
    /**
     * 用于过滤边框变化
     * @param positionInTab 在Tabs中的索引位置
     */
    void onFilterSelected(int positionInTab);
}
