/*
 * A LinearLayoutManager that catches and logs any exception thrown while laying out children, and
 * turns off predictive item animations.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class GitvLinearLayoutManager extends LinearLayoutManager {

    public GitvLinearLayoutManager(Context context) {
        super(context);
    }

    public GitvLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public GitvLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRis){
        super(context, attrs, defStyleAttr, defStyleRis);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception from the superclass is logged at debug level and swallowed, so this layout
        // pass returns normally instead of propagating it.
        try{
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            Log.d("onLayoutChildren","onLayoutChildren: " + e.getMessage());
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass used for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
