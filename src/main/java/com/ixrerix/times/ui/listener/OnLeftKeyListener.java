/*
 * Left-key press and release callbacks, each returning a boolean to its caller.
 */
package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘左键事件
 */
public interface OnLeftKeyListener {
    boolean onLeftKeyDown(); // 左键按下
    boolean onLeftKeyUp(); // 左键抬起
}
