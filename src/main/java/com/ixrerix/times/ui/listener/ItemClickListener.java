/*
 * Adds a click with position and untyped data to the typed click.
 */
package com.ixrerix.times.ui.listener;

import android.view.View;

public interface ItemClickListener<T> extends ItemClickListener2<T> {

    void onItemClick(View view, int position, Object data);
}
