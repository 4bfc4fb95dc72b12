/*
 * Adds left and top spacing between RecyclerView items for grid, staggered grid and linear
 * layouts. getItemOffsets zeroes the rect through the base class, dispatches on the layout manager
 * type to an overridable apply method, then stores a copy of the result on the view. Without
 * includeEdge, items in the first line along the scroll direction drop their offset on that
 * leading edge. Right and bottom are never set, so each item is spaced only from the one before
 * it.
 */
package com.ixrerix.times.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.ixrerix.times.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;

    /**
     * Setters return this so spacing and edge options can be chained when the decoration is built.
     */
    public SpacingItemDecoration setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        return this;
    }

    public SpacingItemDecoration setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        return this;
    }

    public SpacingItemDecoration setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * Being final, this method always runs the dispatch and the tagging; subclasses change
     * behaviour only through the three apply methods.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation resets outRect to zero, so right and bottom stay 0, and a
        // manager type with no branch below gets no spacing.
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        // GridLayoutManager is tested before LinearLayoutManager because it extends it; with the
        // order swapped, grids would take the linear branch.
        if (manager instanceof GridLayoutManager) {
            applyGridOffsets((GridLayoutManager) manager, outRect, view, parent, state);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            applyStaggeredOffsets((StaggeredGridLayoutManager) manager, outRect, view, parent, state);
        } else if (manager instanceof LinearLayoutManager) {
            applyLinearOffsets((LinearLayoutManager) manager, outRect, view, parent, state);
        }

        // Stores a copy of this Rect on the view under tag_first for other code to read.
        view.setTag(R.id.tag_first, new Rect(outRect));
    }

    /**
     * 应用 grid offsets
     *
     * @param manager GridLayoutManager
     */
    protected void applyGridOffsets(GridLayoutManager manager, Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without includeEdge, the first spanCount positions form the first row (vertical) or
        // column (horizontal) and lose the leading offset while keeping the other one. Example:
        // with 3 spans, vertical, positions 0 to 2 get left = horizontalSpacing and top = 0.
        if (!includeEdge) {
            int spanCount = manager.getSpanCount();

            if (parent.getChildAdapterPosition(view) < spanCount) {
                if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    outRect.left = horizontalSpacing;
                    outRect.top = 0;
                } else {
                    outRect.left = 0;
                    outRect.top = verticalSpacing;
                }

                // Returning early keeps the general assignment below from restoring the leading
                // offset.
                return;
            }
        }

        outRect.left = horizontalSpacing;
        outRect.top = verticalSpacing;
    }

    /**
     * 应用 StaggeredGridLayoutManager
     */
    protected void applyStaggeredOffsets(StaggeredGridLayoutManager manager, Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Same rule as applyGridOffsets, using the staggered manager's span count and orientation.
        if (!includeEdge) {
            int spanCount = manager.getSpanCount();

            if (parent.getChildAdapterPosition(view) < spanCount) {
                if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    outRect.left = horizontalSpacing;
                    outRect.top = 0;
                } else {
                    outRect.left = 0;
                    outRect.top = verticalSpacing;
                }

                return;
            }
        }

        outRect.left = horizontalSpacing;
        outRect.top = verticalSpacing;
    }

    /**
     * 应用 linear offsets
     */
    protected void applyLinearOffsets(LinearLayoutManager manager, Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In a linear list only position 0 is in the first line, so it alone drops the leading
        // offset when includeEdge is off.
        if (!includeEdge && parent.getChildAdapterPosition(view) == 0) {
            if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                outRect.left = horizontalSpacing;
                outRect.top = 0;
            } else {
                outRect.left = 0;
                outRect.top = verticalSpacing;
            }

            return;
        }

        outRect.left = horizontalSpacing;
        outRect.top = verticalSpacing;
    }
}
