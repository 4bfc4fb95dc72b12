/*
 * Lists lifecycle stages, including attach and detach, as enum constants.
 */
package com.ixrerix.times.ui.lifecycle;

public enum LifecycleEvent {
    CREATE, START, RESTART, RESUME, PAUSE, STOP, DESTROY, ATTACH, DETACH
}
