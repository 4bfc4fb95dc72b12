/*
 * One no-argument callback; the waterfall adapter hands it to the video loop holder.
 */
package com.ixrerix.times.ui.listener;

public interface EmptyCallback {
    void onEmpty();
}
