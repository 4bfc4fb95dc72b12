/*
 * Right-key press and release callbacks, each returning a boolean to its caller.
 */
package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘右键事件
 */
public interface OnRightKeyListener {
    boolean onRightKeyDown(); // 右键按下
    boolean onRightKeyUp(); // 右键抬起
}
