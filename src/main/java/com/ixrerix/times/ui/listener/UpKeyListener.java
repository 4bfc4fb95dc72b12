/*
 * Up-key press and release callbacks, each returning a boolean to its caller.
 */
package com.ixrerix.times.ui.listener;

/**
 * 用于处理列表边缘上键事件
 */
public interface UpKeyListener {
    boolean onUpKeyDown(); // 上键按下
    boolean onUpKeyUp(); // 上键抬起
}
