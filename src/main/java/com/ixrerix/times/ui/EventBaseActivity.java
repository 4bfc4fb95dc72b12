/*
 * Activity base that also registers itself with the event bus before super.onStart, unregisters
 * after super.onStop, and adds a sticky main-thread subscriber that logs each Event delivered to
 * it.
 */
package com.ixrerix.times.ui;

import com.ixrerix.times.event.Event;
import com.ixrerix.times.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventBaseActivity<P extends nucleus.presenter.Presenter> extends BaseActivity<P> {

	@Override
	protected void onStart() {

		EventBusUtils.registerSubscriber(this);

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		EventBusUtils.unregisterSubscriber(this);
	}

	@Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
	public void onUserEvent(Event event) {
		logDebug("onUserEvent event " + event);
	}

}
