/*
 * Empty base class for the app's events; subclasses add their own data.
 */
package com.ixrerix.times.event;

public class Event {
	public Event() {
	}
}
