/*
 * Base for foreground services that runs each one with its own HandlerThread and a list of Rx
 * subscriptions. onCreate starts the thread and onStartCommand promotes the service to the
 * foreground with an empty notification. onDestroy stops the thread, unsubscribes every tracked
 * subscription and removes the notification. Subclasses supply the log tag, the notification id
 * and the binder. The handler exists only after onCreate, so postDelayed must not be called before
 * it.
 */
package com.ixrerix.times.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.UniqueIdGenerator;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class BaseService extends Service implements Handler.Callback {

    private Handler handler;
    private HandlerThread handlerThread;
    private final SubscriptionList subscriptions = new SubscriptionList();

    protected abstract String getTag();

    protected abstract int getNotificationId();

    protected abstract ServiceBinder createBinder();

    protected void log(String str) {
        LogUtils.logDebug(getTag() == null ? getClass().getSimpleName() : getTag(), str);
    }

    protected void logWarning(String str) {
        LogUtils.logError(getTag() == null ? getClass().getSimpleName() : getTag(), str);
    }

    /**
     * Return the communication channel to the service.
     * May return null if clients can not bind to the service
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        log("onBind intent " + intent);
        // A new binder is built through the subclass hook on every bind.
        return createBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("onUnbind intent " + intent);
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
        startHandlerThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("onStartCommand intent " + intent + " flags " + flags + " startId " + startId);
        // without a notification id of its own, a generated one is used
        startForeground(getNotificationId() == 0 ? UniqueIdGenerator.nextUniqueId() : getNotificationId(), new NotificationCompat.Builder(this).build());
        // The restart mode is left to Service's default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
        stopHandlerThread();
        clearSubscriptions();
        // Passing true also removes the notification posted in onStartCommand.
        stopForeground(true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        log("onLowMemory");
    }

    private void startHandlerThread() {
        // Unlike log, this uses the tag directly as the thread name, with no fallback to the class
        // name.
        handlerThread = new HandlerThread(getTag());
        handlerThread.start();
        // The Handler is bound to the new thread's looper, so posted work runs off the main
        // thread; passing this routes plain messages to handleMessage.
        handler = new Handler(handlerThread.getLooper(), this);
    }

    private void stopHandlerThread() {
        handler.removeCallbacks(null);
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
        }
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void clearSubscriptions() {
        subscriptions.clear();
    }

    protected void removeSubscription(Subscription s) {
        subscriptions.remove(s);
    }

    protected void unsubscribe(Subscription s) {
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
    }

    protected void postDelayed(Runnable runnable, long delayMills) {
        // Posted runnables run directly on the handler thread as message callbacks, not through
        // handleMessage.
        handler.postDelayed(runnable, delayMills);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only messages that carry a Runnable in obj are run here; returning false lets Handler
        // fall back to its own handleMessage.
        if (message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
            return true;
        }
        return false;
    }
}
