/*
 * Upgrade request type coded by position: force 0, manual 1, cancel 2; reordering the constants
 * changes the codes.
 */
package com.ixrerix.times.codes;

/**
 * RequestUpdate,请求升级类型
 */
public enum UpdateType implements CodedEnum {
    FORCE,                    //强制升级
    MANUAL,                    // 手动升级
    CANCEL;                    // 取消升级


    @Override
    public int getCode() {
        return this.ordinal();
    }
}
