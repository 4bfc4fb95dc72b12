/*
 * Area display modes, each coded by its declaration position: operate 0, auto 1, all 2.
 */
package com.ixrerix.times.codes;

/**
 * 区域类型
 */
public enum AreaMode implements CodedEnum {
    OPERATE_AREA,            //运营设置数据源
    AUTO_AREA,                // 根据数据源情况，自动匹配显示
    All_AREA;                // 强制显示全部

    @Override
    public int getCode() {
        return this.ordinal();
    }


}
