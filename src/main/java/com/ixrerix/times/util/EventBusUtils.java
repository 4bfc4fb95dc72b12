/*
 * Thin static wrappers over the default EventBus instance for posting plain and sticky events and
 * for registering subscribers.
 */
package com.ixrerix.times.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * 发送事件(EventBus 注解事件)
     */
    public static void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    /**
     * 添加持久性的事件(EventBus 注解事件)
     * 使用此方法，则订阅的事件接收的类型参数等于持久性的实体对象
     */
    public static void postStickyEvent(Object obj) {
        EventBus.getDefault().postSticky(obj);
    }

    /**
     * 注册 EventBus
     *
     * @param subscriber 订阅者
     */
    public static void registerSubscriber(Object subscriber) {
        // Skips subscribers that are already registered, since EventBus throws when the same
        // subscriber is registered twice.
        if (isSubscriberRegistered(subscriber)) {
            return;
        }
        EventBus.getDefault().register(subscriber);
    }

    /**
     * 反注册 EventBus
     *
     * @param subscriber 订阅者
     */
    public static void unregisterSubscriber(Object subscriber) {
        // Has no registration check, unlike registerSubscriber.
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 是否已注册
     *
     * @param subscriber 订阅者
     */
    public static boolean isSubscriberRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

}
