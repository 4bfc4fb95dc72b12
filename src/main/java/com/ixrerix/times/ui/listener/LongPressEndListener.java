/*
 * One no-argument callback, signalled when a long press ends.
 */
package com.ixrerix.times.ui.listener;

public interface LongPressEndListener {

    public void onLongPressEnd();
}
