package com.ixrerix.times.ui.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixrerix.times.util.LogUtils;

/**
 * Grid layout manager that keeps the default focus search unchanged and only logs the result when
 * focus tries to leave the laid-out children.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context   Current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context      Current context, will be used to access resources.
     * @param spanCount    The number of columns or rows in the grid
     * @param orientation  Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                     #VERTICAL}.
     * @param reverseLayout When set to true, layouts from bottom to top/right to left.
     */
    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View nextFocus = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        // nextFocus can be null when the superclass finds no target. Both views are logged so that
        // D-pad moves can be traced.
        LogUtils.logDebug("CustomGridLayoutManager", "onFocusSearchFailed: nextFocus=" + nextFocus + ", focused=" + focused);
        return nextFocus;
    }
}
