/*
 * Keeps the application context in a static field between register and unregister.
 */
package com.ixrerix.times.util;

import android.content.Context;

/**
 * 应用级广播的注册入口，随应用启动与退出。网络变化广播由 Application 自己注册，
 * 其余广播在这里注册时使用这里保存的应用 Context。
 */
public class ReceiverManager {
    private static Context appContext;

    public static void register(Context context) {
        // Taking getApplicationContext keeps a passed Activity from being retained.
        appContext = context.getApplicationContext();
    }

    public static void unregister() {
        appContext = null;
    }
}
