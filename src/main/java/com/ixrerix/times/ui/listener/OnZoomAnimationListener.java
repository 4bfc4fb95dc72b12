/*
 * Receives whether the view ended zoomed in or out after animating.
 */
package com.ixrerix.times.ui.listener;

/**
 * 放大、缩小动画后的回调
 */
public interface OnZoomAnimationListener {
    void onZoomAnimation(boolean isZoomIn);//是否处于被放大状态
}
