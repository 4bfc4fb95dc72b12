/*
 * One no-argument callback, signalled when a shake ends.
 */
package com.ixrerix.times.ui.listener;

public interface ShakeCallback {

    public void onShakeEnd();
}
