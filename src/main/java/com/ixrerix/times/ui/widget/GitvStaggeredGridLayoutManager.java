package com.ixrerix.times.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;

/**
 * Staggered grid manager that GitvRecyclerView puts in place of a plain StaggeredGridLayoutManager,
 * with the same safeguards as GitvLinearLayoutManager and GitvGridLayoutManager.
 */
public class GitvStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public GitvStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * Exceptions from the layout pass are logged at debug level and not rethrown, so a failed pass
     * does not crash the list.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.d("GitvStaggeredGridLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }

    /**
     * Returning false skips the pre-layout pass that predictive item animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
