/*
 * Groups a jump source id and name, a ScreenType source type, a data source name and x, y and pos
 * strings. Its setters return this for chaining, and the object can be serialized and
 * shallow-copied.
 */
package com.ixrerix.times.data.usage;

import java.io.Serializable;

/**
 * Implementing Cloneable is what lets super.clone() succeed instead of throwing
 * CloneNotSupportedException.
 */
public class TimesDataSource implements Serializable, Cloneable {
    private String jumpFromId;// 跳转来源ID
    private String jumpFromName;// 跳转来源名称
    private ScreenType timesSource;// 跳转来源类型
    private String dataSourceName;// 数据来源名

    private String x;
    private String y;

    private String pos;//模块内位置

    public String getJumpFromId() {
        return jumpFromId;
    }

    public TimesDataSource setJumpFromId(String jumpFromId) {
        this.jumpFromId = jumpFromId;
        return this;
    }

    public String getJumpFromName() {
        return jumpFromName;
    }

    public TimesDataSource setJumpFromName(String jumpFromName) {
        this.jumpFromName = jumpFromName;
        return this;
    }

    public ScreenType getTimesSource() {
        return timesSource;
    }

    public TimesDataSource setTimesSource(ScreenType timesSource) {
        this.timesSource = timesSource;
        return this;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public TimesDataSource setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out x, y and pos.
        return "TimesDataSource{" +
                "jumpFromId='" + jumpFromId + '\'' +
                ", jumpFromName='" + jumpFromName + '\'' +
                ", timesSource=" + timesSource +
                ", dataSourceName='" + dataSourceName + '\'' +
                '}';
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same String and ScreenType
     * references, which works only while those objects are not changed. Because it is protected,
     * only classes in this package and subclasses can call it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
