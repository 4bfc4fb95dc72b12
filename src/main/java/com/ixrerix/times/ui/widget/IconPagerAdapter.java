/*
 * Declares an empty interface, so implementing it adds no methods or behavior.
 */
package com.ixrerix.times.ui.widget;

public interface IconPagerAdapter {
}
