/*
 * Holds an app-start duration and a serial number, with setters that return this so both values
 * can be set in one chained expression.
 */
package com.ixrerix.times.data.usage;

public class AppStartMessageBody {

    private Integer duration;// 耗时
    private String serialNumber;// 串号

    public Integer getDuration() {
        return duration;
    }

    public AppStartMessageBody setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public AppStartMessageBody setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    @Override
    public String toString() {
        // The labels read mDuration and mSerialNumber, although the fields are named duration and
        // serialNumber.
        return "AppStartMessageBody{" +
                "mDuration=" + duration +
                ", mSerialNumber='" + serialNumber + '\'' +
                '}';
    }
}
