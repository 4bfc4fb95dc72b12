/*
 * Reports a view's focus gain or loss together with its index.
 */
package com.ixrerix.times.ui.listener;

import android.view.View;

public interface ItemFocusListener {

    //直接侦听是否获取焦点
    void onItemFocus(View view, boolean hasFocus, int index);
}
