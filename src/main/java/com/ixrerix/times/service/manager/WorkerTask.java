/*
 * Gives each task its own HandlerThread plus a list of Rx subscriptions. The constructor starts
 * the thread, and destroy quits it and unsubscribes the list. Messages sent through postMessage
 * are handled on that thread, where handleMessage runs any Runnable placed in obj.
 */
package com.ixrerix.times.service.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixrerix.times.util.LogUtils;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

public abstract class WorkerTask implements Handler.Callback {

    private Handler handler;
    private HandlerThread thread;
    private final SubscriptionList subscriptions = new SubscriptionList();

    protected abstract String getTag();

    public WorkerTask() {
        startWorker();
    }

    public void destroy() {
        LogUtils.logDebug(getTag(), "onDestroy");
        stopWorker();
        clearSubscriptions();
    }

    private void startWorker() {
        LogUtils.logDebug(getTag(), "startWorker");
        // getTag runs here from the base constructor, before subclass fields are assigned, so it
        // must return a value that needs no instance state.
        thread = new HandlerThread(getTag());
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    private void stopWorker() {
        LogUtils.logDebug(getTag(), "stopWorker");
        handler.removeCallbacks(null);
        if (thread != null && thread.isAlive()) {
            thread.quit();
        }
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void clearSubscriptions() {
        subscriptions.clear();
    }

    protected void removeSubscription(Subscription s) {
        // This only unsubscribes; the subscription stays in the list until clearSubscriptions.
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
            return true;
        }
        return false;
    }

    protected void removeAllMessages() {
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    protected void postMessage(Message message) {
        handler.sendMessage(message);
    }
}
