package com.ixrerix.times.ui.listener;

/**
 * 焦点改变
 */
public interface IndicatorCallback<T1, T2> {
    /***
     *
     * @param direction 焦点变化方向
     * @param token：角标游标
     * @param parentSize：父类总内容大小
     * @param currentData：角标改变后的数据( T1 | T2 | null)
     * @param parentData：父类数据
     * @param jumpId：父类id
     * @param selectedPageSize：页大小
     */
    void continueRequest(
            int direction,
            int token,
            int parentSize,
            T1 currentData,
            T2 parentData,
            String jumpId,
            int selectedPageSize);
}
