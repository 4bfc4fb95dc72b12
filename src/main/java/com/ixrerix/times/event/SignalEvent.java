/*
 * Event carrying one integer signal, set at construction and read-only afterwards.
 */
package com.ixrerix.times.event;

public class SignalEvent extends Event {

    private int signal;

    public SignalEvent(int sig) {
        this.signal = sig;
    }

    public int getSignal() {
        return signal;
    }
}
