/*
 * Holds one long time value that AuthHelper uses as the session start.
 */
package com.ixrerix.times.model;

/**
 * 服务器时间，毫秒。
 */
public class ServerTime {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
