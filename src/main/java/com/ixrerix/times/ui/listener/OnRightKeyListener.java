package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘右键事件
 */
public interface OnRightKeyListener {
    boolean onRightKey();
    /**
     * Whether the right key can be handled is reported separately from handling it.
     */
    boolean canHandleRight(); // 是否能处理右键
}
