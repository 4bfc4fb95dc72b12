/*
 * Returns random ids from 0 to 9999 that this process has not returned before, keeping each one in
 * a list.
 */
package com.ixrerix.times.util;

import java.util.ArrayList;

public class UniqueIdGenerator {
	private static ArrayList<Integer> generatedIds = new ArrayList<>();

	public static int nextUniqueId() {
		Integer id = (int) (Math.random() * 10000);
		if (generatedIds.contains(id)) {
			return nextUniqueId();
		} else {
			generatedIds.add(id);
			return id;
		}
	}
}
