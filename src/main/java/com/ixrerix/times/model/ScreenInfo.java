package com.ixrerix.times.model;

/**
 * 页签所属的屏幕信息；服务器不下发内容。
 */
public class ScreenInfo {
}
