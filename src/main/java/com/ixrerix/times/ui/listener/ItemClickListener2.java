/*
 * Single click callback carrying the clicked view and its typed data.
 */
package com.ixrerix.times.ui.listener;

import android.view.View;

public interface ItemClickListener2<T> {
    void onItemClick(View view, T data);
}
