/*
 * Adds the row's data object to item focus events, alongside the view, focus state and index.
 */
package com.ixrerix.times.ui.listener;

import android.view.View;

public interface FocusEventListener extends ItemFocusListener{

    //在列表中使用此回调，可知道是第几个item获取焦点(item在list中的索引)
    void onItemFocusEvent(View view, boolean hasFocus, int index,Object data);
}
