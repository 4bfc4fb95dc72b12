/*
 * Delivers the string of a clicked keyboard key to the implementer.
 */
package com.ixrerix.times.ui.listener;

public interface KeyboardClickListener {

    void onKeyClick(String key);
}
