package com.ixrerix.times.ui.listener;

/***
 * 数据
 */
public interface DataCallback<T> {

    /**
     * T is the type of the value delivered to onData.
     */
    void onData(T data);
    //异常情况回调
    void onError(Throwable throwable);
}
