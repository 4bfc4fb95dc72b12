/*
 * One no-argument callback, raised when the tab changes.
 */
package com.ixrerix.times.ui.listener;

public interface OnTabChangeListener {
        void onTabChange();
    }
