package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘左键事件
 */
public interface OnLeftKeyListener {
    boolean onLeftKey();
    /**
     * Whether the left key can be handled is reported separately from handling it.
     */
    boolean canHandleLeft(); // 是否能处理左键
}
