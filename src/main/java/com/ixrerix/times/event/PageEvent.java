/*
 * Event carrying an AuthResponse and a visibility flag; only the flag has a getter.
 */
package com.ixrerix.times.event;

import com.ixrerix.times.model.AuthResponse;

public class PageEvent extends Event{
	private AuthResponse info;
	private boolean visible;
	
	public PageEvent(AuthResponse info,boolean isVisible){
		this.info = info;
		this.visible = isVisible;
	}

	public boolean getVisible() {
		return visible;
	}
}
