package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘上键事件
 */
public interface UpKeyListener {
    boolean onUpKey();
    /**
     * Whether the up key can be handled is reported separately from handling it.
     */
    boolean canHandleUp(); // 是否能处理上键
}
