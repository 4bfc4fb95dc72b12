/*
 * Result status coded by position: success 0, failure 1, unknown 2.
 */
package com.ixrerix.times.codes;

/**
 * 成功或失败的状态
 * 0     成功
 * 1     失败
 * 2	 未知
 */
public enum ResultStatus implements CodedEnum{
    SUCCESS,
    FAIL,
    UNKNOWN;

    @Override
    public int getCode() {
        return this.ordinal();
    }
}
