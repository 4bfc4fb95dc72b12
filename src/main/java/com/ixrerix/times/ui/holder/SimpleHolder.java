/*
 * Plain holder that only passes its root view to BaseItemViewHolder.
 */
package com.ixrerix.times.ui.holder;

import android.view.View;

public class SimpleHolder extends BaseItemViewHolder {
    public SimpleHolder(View itemView) {
        super(itemView);
    }
}
