/*
 * A SimpleDateFormat whose two constructors pin the time zone to GMT+8, so formatting and parsing
 * ignore the device's default zone.
 */
package com.ixrerix.times.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 改成中国时间
 * 
 * <br>类描述: SimpleDateFormat
 * <br>功能详细描述:
 */
public class Gmt8DateFormat extends SimpleDateFormat {

    /**
     * 默认初始化
     */
    public Gmt8DateFormat() {
        super();
        this.setGmt8Timezone();
    }

    /**
     * 自定义初始化
     *
     * @param pattern 样式
     */
    public Gmt8DateFormat(String pattern) {
        super(pattern);
        this.setGmt8Timezone();
    }

    /**
     * 改成中国时间
     * <br>功能详细描述:
     */
    private void setGmt8Timezone() {
        // Callers can still override this later with setTimeZone.
        this.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

}
