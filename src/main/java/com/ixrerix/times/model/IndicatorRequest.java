/*
 * Pairs an IndicatorInfo with a cancel flag that starts false, so a request counts as live until
 * setCancel(true) is called.
 */
package com.ixrerix.times.model;

/**
 * 一次页签数据请求；切换页签后被取消的请求不再处理。
 */
public class IndicatorRequest {
    private boolean cancel;
    private IndicatorInfo indicatorInfo;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public IndicatorInfo getIndicatorInfo() {
        return indicatorInfo;
    }

    public void setIndicatorInfo(IndicatorInfo indicatorInfo) {
        this.indicatorInfo = indicatorInfo;
    }
}
