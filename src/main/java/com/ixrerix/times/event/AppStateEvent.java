/*
 * Event carrying an app state, ONLINE or BACKSTAGE, in the public field state.
 */
package com.ixrerix.times.event;

public class AppStateEvent extends Event {

	public AppState state;

	public enum AppState {
		ONLINE, BACKSTAGE
	}

	public AppStateEvent(AppState state) {
		this.state = state;
	}

}
