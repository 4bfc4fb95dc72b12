/*
 * Lets callers fix the ViewPager's page-change animation length by swapping the pager's private
 * Scroller, found by reflection, for a DurationScroller. Until setScrollDuration is called the
 * default scroller stays in place; each call installs a new scroller. If reflection fails, the
 * trace is printed and the current scroller is kept.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class GitvViewPager extends ViewPager {
    private int scrollDuration;

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        setScrollerRate(getContext());
    }


    private void setScrollerRate(Context context) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The inner scroller reads scrollDuration when each scroll starts, so later changes to
            // the field apply to later page changes.
            DurationScroller mDurationScroller = new DurationScroller(context, new AccelerateDecelerateInterpolator());
            mScroller.set(this, mDurationScroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected GitvViewPager(Context context) {
        super(context);
    }

    class DurationScroller extends Scroller {
        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both overloads replace any requested duration with scrollDuration, so every page change
         * animates for the same time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}
