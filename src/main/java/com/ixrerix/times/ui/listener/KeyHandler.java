/*
 * Receives a key code for the implementer to act on.
 */
package com.ixrerix.times.ui.listener;

public interface KeyHandler {

    void handleKey(int keyCode);
}
