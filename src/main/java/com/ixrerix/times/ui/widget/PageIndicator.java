/*
 * Marker interface: a page indicator is any ViewPager.OnPageChangeListener, with no added methods.
 */
package com.ixrerix.times.ui.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
