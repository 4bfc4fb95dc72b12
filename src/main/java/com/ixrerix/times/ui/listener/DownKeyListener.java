/*
 * Down-key press and release callbacks, each returning a boolean to its caller.
 */
package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘下键事件
 */
public interface DownKeyListener {
    public boolean onDownKeyDown(); // 下键按下
    public boolean onDownKeyUp(); // 下键抬起
}
