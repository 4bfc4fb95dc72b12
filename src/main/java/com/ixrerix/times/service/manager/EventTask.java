/*
 * Adds event-bus membership to WorkerTask: construction registers the task, destroy unregisters it
 * after the worker teardown, and the base handler logs each Event that subclass handlers pass up.
 */
package com.ixrerix.times.service.manager;

import com.ixrerix.times.event.Event;
import com.ixrerix.times.util.EventBusUtils;
import com.ixrerix.times.util.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventTask extends WorkerTask {

    public EventTask() {
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    protected void onUserEvent(Event event) {
        LogUtils.logDebug(getTag(), "onUserEvent " + event);
    }
}
