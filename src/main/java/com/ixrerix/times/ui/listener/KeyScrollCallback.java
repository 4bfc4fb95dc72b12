/*
 * Reports a key-driven scroll together with the key code involved.
 */
package com.ixrerix.times.ui.listener;

public interface KeyScrollCallback {

    void onKeyScroll(int keyCode);
}
