/*
 * Gives enums an integer code that is used when they are formatted as JSON.
 */
package com.ixrerix.times.codes;

/**
 * 标定该枚举需要格式化为json字符串时，需要用到的错误码
 */
public interface CodedEnum {
    int getCode();
}
