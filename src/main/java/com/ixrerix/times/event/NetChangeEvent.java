/*
 * Event describing a network link: its type, a Wi-Fi signal level that stays 0 unless the
 * two-argument constructor sets it, and a netChange flag. setNetChange returns this, so it can be
 * chained onto construction, as NetUtils does. isConnected is true for every type except
 * DISCONNECT.
 */
package com.ixrerix.times.event;

public class NetChangeEvent extends Event {
	public enum NetType {
		DISCONNECT, ETHERNET, WIFI, OTHER
	}

	private NetType type;
	private int signal;
	private boolean netChange;

	public NetChangeEvent(NetType state) {
		this.type = state;
	}

	public NetChangeEvent(NetType state, int signal) {
		this.type = state;
		this.signal = signal;
	}

	public NetType getType() {
		return type;
	}

	public int getSignal() {
		return signal;
	}

	public boolean getNetChange() {
		return netChange;
	}

	public NetChangeEvent setNetChange(boolean netChange) {
		this.netChange = netChange;
		return this;
	}

	public boolean isConnected() {
		return type != NetType.DISCONNECT;
	}

	@Override
	public String toString() {
		return "NetChangeEvent{" +
				"type=" + type +
				", signal=" + signal +
				", netChange=" + netChange +
				'}';
	}
}
