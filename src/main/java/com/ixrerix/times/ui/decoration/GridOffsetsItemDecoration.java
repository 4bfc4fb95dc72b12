/*
 * Computes per-item spacing for a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager. For each child, getItemOffsets reads the span count, the adapter
 * position and the item count. It then fetches horizontal and vertical offsets, per view type when
 * providers are registered and from the defaults otherwise. Next it classifies the item as first
 * or last row and column. Those flags, the orientation and the includeEdge and keepEdgeOffsets
 * switches decide which of the four sides keep their offset.
 */
package com.ixrerix.times.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies offsets for items of one view type; it is looked up in offsetProviders by that view
     * type and called with the item's adapter position.
     */
    public interface OffsetProvider {
        int getHorizontalOffset(RecyclerView recyclerView, int itemPosition);

        int getVerticalOffset(RecyclerView recyclerView, int itemPosition);
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface Orientation {
    }

    @Orientation
    private int orientation;

    private int defaultHorizontalOffset;
    private int defaultVerticalOffset;

    /**
     * Keyed by adapter view type. While it is empty every item uses the default offsets; once any
     * provider is present, view types without one get zero offsets.
     */
    private SparseArray<OffsetProvider> offsetProviders = new SparseArray<>();
    private boolean includeEdge;
    private boolean keepEdgeOffsets;


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int spanCount = getSpanCount(parent);
        final int itemCount = parent.getAdapter().getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        final int hOffset = getHorizontalOffset(parent, view);
        final int vOffset = getVerticalOffset(parent, view);
        boolean isFirstRow = isFirstRow(position, spanCount, itemCount);
        boolean isLastRow = isLastRow(position, spanCount, itemCount);
        boolean isFirstColumn = isFirstColumn(position, spanCount, itemCount);
        boolean isLastColumn = isLastColumn(position, spanCount, itemCount);

        // Starts with offsets only on the right and bottom, so neighbouring items are separated
        // once rather than twice.
        outRect.set(0, 0, hOffset, vOffset);

        // Outside vertical orientation the last row loses its bottom offset, and outside
        // horizontal orientation the last column loses its right offset, so no gap is left after
        // the final row or column.
        outRect.bottom = orientation != LinearLayoutManager.VERTICAL && isLastRow ? 0 : vOffset;
        outRect.right = orientation != LinearLayoutManager.HORIZONTAL && isLastColumn ? 0 : hOffset;

        // With includeEdge, the outer top and left edges also get offsets, and right and bottom
        // are restored on every item, overriding the two assignments above.
        if (includeEdge) {
            outRect.top = isFirstRow ? vOffset : 0;
            outRect.left = isFirstColumn ? hOffset : 0;
            outRect.right = hOffset;
            outRect.bottom = vOffset;
        }

        //联排(纵向)或竖排(横向) 时, 最后一行不需要下（右） offset.
        if (!keepEdgeOffsets) {
            // With keepEdgeOffsets set this block is skipped, so the trailing offset stays,
            // including one that includeEdge restored.
            if (orientation == LinearLayoutManager.VERTICAL && isLastRow)
                outRect.bottom = 0;
            else if (orientation == LinearLayoutManager.HORIZONTAL && isLastColumn)
                outRect.right = 0;
        }
    }

    /**
     * Returns the default when no providers are registered; otherwise looks up the provider by the
     * item's view type and returns 0 if that type has none.
     */
    private int getHorizontalOffset(RecyclerView parent, View view) {
        if (offsetProviders.size() == 0) {
            return defaultHorizontalOffset;
        }

        int position = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        OffsetProvider provider = offsetProviders.get(viewType);

        if (provider != null) {
            return provider.getHorizontalOffset(parent, position);
        }

        return 0;
    }

    /**
     * Mirrors getHorizontalOffset for the vertical axis, with the same zero result for view types
     * that have no provider.
     */
    private int getVerticalOffset(RecyclerView parent, View view) {
        if (offsetProviders.size() == 0) {
            return defaultVerticalOffset;
        }

        int position = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        OffsetProvider provider = offsetProviders.get(viewType);

        if (provider != null) {
            return provider.getVerticalOffset(parent, position);
        }

        return 0;
    }

    /**
     * In vertical orientation items fill rows left to right, so a position that is a multiple of
     * spanCount starts a row; in horizontal orientation the first column is the first spanCount
     * positions.
     */
    private boolean isFirstColumn(int position, int spanCount, int itemCount) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return (position % spanCount) == 0;
        }

        return position < spanCount;
    }

    private boolean isLastColumn(int position, int spanCount, int itemCount) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return ((position + 1) % spanCount) == 0;
        }

        // In horizontal orientation the last column holds the final itemCount % spanCount items,
        // or a full spanCount when that remainder is 0. Example: 7 items and 3 spans give 7 - 1 =
        // 6, so only position 6 qualifies; 6 items give 6 - 3 = 3, so positions 3 to 5.
        return position >= itemCount - (((itemCount % spanCount) == 0) ? spanCount : (itemCount % spanCount));
    }

    /**
     * In vertical orientation the first row is the first spanCount positions; in horizontal
     * orientation each column starts at a multiple of spanCount, which puts that item in the first
     * row.
     */
    private boolean isFirstRow(int position, int spanCount, int itemCount) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return position < spanCount;
        }

        return (position % spanCount) == 0;
    }

    /**
     * Vertical orientation uses the same remainder rule as isLastColumn. In horizontal orientation
     * a position just before a multiple of spanCount ends its column and so sits in the last row,
     * such as positions 2 and 5 with 3 spans.
     */
    private boolean isLastRow(int position, int spanCount, int itemCount) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return position >= itemCount - (((itemCount % spanCount) == 0) ? spanCount : (itemCount % spanCount));
        }

        return ((position + 1) % spanCount) == 0;
    }

    /**
     * Only grid and staggered grid managers are accepted; any other manager, or none at all,
     * throws instead of returning, so the -1 start value never escapes.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            throw new UnsupportedOperationException("the GridDividerItemDecoration can only be used in the RecyclerView which use a GridLayoutManager or StaggeredGridLayoutManager");
        }

        return spanCount;
    }
}
