/*
 * Constructors forward straight to GridLayoutManager, and only onLayoutChildren and getPosition
 * differ from it.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * GridLayoutManager that swallows exceptions thrown during layout and position lookup.
 */

public class DynamicGridLayoutManager extends GridLayoutManager {

    public DynamicGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DynamicGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public DynamicGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the superclass throws partway, layout stops where it got to and the call returns
            // normally.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
        }
    }

    @Override
    public int getPosition(View view) {
        try {
            return super.getPosition(view);
        } catch (Exception e) {
        }
        // -1 matches RecyclerView.NO_POSITION, so callers treat the view as having no adapter
        // position.
        return -1;
    }
}
