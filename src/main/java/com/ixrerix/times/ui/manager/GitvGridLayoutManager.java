/*
 * Extends the grid layout manager to control where D-pad focus goes when the built-in focus search
 * fails, and to slow smooth scrolling. onFocusSearchFailed refuses down and right moves at the
 * grid's edges, using helpers that turn adapter positions and the span count into row and column
 * checks for the current orientation. With horizontalWrap on, a right move instead goes to the
 * next sibling view. getPosition is wrapped so lookup failures return -1, which each helper checks
 * for.
 */
package com.ixrerix.times.ui.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class GitvGridLayoutManager extends GridLayoutManager {
    /**
     * Set through the chainable setHorizontalWrap. When true, a failed right-focus search moves to
     * the next child of the focused view's parent instead of following the default rule.
     */
    private boolean horizontalWrap;
    private float scrollFactor = 0.03f;
    private Context context;

    public GitvGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }


    public GitvGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public GitvGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
    }

    public GitvGridLayoutManager setHorizontalWrap(boolean b) {
        horizontalWrap = b;
        return this;
    }

    /**
     * Any exception from the base layout pass is caught and logged by message only, and the method
     * returns without rethrowing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.d("GitvGridLayoutManager", "onLayoutChildren: " + e.getMessage());
        }
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (focusDirection == View.FOCUS_DOWN) { // 禁止下移焦点
            // Down is refused outright when the focused item is in the last row (vertical) or the
            // last span slot (horizontal).
            if (isLastInColumn(focused)) {
                return null;
            }

            View next = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
            // A candidate from the base search is discarded if it is one span slot further along,
            // whatever its row. With span 4, positions 5 and 6 give 6%4 - 5%4 = 1, so null is
            // returned. An unknown position on either side, or a span count of zero or less, also
            // blocks the move.
            if (isNextInRow(focused, next)) {
                return null;
            }

            return next;
        }

        if (focusDirection == View.FOCUS_RIGHT && horizontalWrap) {
            try {
                ViewGroup parent = ((ViewGroup) focused.getParent());
                int index = parent.indexOfChild(focused);
                if (index == -1) {
                    return null;
                }

                // When focused is the parent's last child, the base search is run downward and its
                // result discarded; only the index read below is used.
                if (index == parent.getChildCount() - 1) {
                    super.onFocusSearchFailed(focused, View.FOCUS_DOWN, recycler, state);
                }
                // The index is read again after the call above. getChildAt returns null when no
                // child follows, which ends the search.
                index = parent.indexOfChild(focused) + 1;
                return parent.getChildAt(index);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        // 默认
        return (focusDirection == View.FOCUS_RIGHT && isLastInRow(focused)) // 禁止右移焦点
                ? null : super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }

    /**
     * Returns -1 instead of propagating any exception from the base lookup; the helpers below rely
     * on that value.
     */
    @Override
    public int getPosition(View view) {
        try {
            return super.getPosition(view);
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean isNextInRow(View current, View next) {
        int pos1 = getPosition(current);
        int pos2 = getPosition(next);

        int spanCount = getSpanCount();

        return (pos1==-1 || pos2 == -1) || spanCount <= 0 || (pos2 % spanCount - pos1 % spanCount) == 1;
    }

    /**
     * Vertical with span 4: position 7 gives 7%4 = 3 = span-1, so it is last in its row.
     * Horizontal with 10 items and span 3: the final group holds 10%3 = 1 item, so only position 9
     * qualifies; a remainder of 0 means the final group is a full spanCount.
     */
    private boolean isLastInRow(View view) {
        int count = getItemCount();
        int pos = getPosition(view);
        int spanCount = getSpanCount();
        int orientation = getOrientation();

        // An unknown position, an empty adapter or a non-positive span never counts as an edge, so
        // the default search runs.
        if (pos == -1 || count <= 0 || spanCount <= 0) {
            return false;
        }

        // 垂直方向
        if (orientation == VERTICAL) {
            return (pos % spanCount) == (spanCount - 1);
        }

        // 要判断水平方向最后一列有多少个位置
        int tailCount = count % spanCount;
        if (tailCount == 0) {
            tailCount = spanCount;
        }

        return pos >= (count - tailCount);
    }

    // 最后一列
    private boolean isLastInColumn(View view) {
        // Mirror of isLastInRow with the axes swapped. Vertical with 10 items and span 4: the tail
        // is 2, so positions 8 and 9 are last.
        int count = getItemCount();    // 总个数
        int pos = getPosition(view);
        int spanCount = getSpanCount();   //每列个数
        int orientation = getOrientation();

        if (pos == -1 || count <= 0 || spanCount <= 0) {
            return false;
        }

        // 垂直方向
        if (orientation == VERTICAL) {
            // 要判断最后一列有多少个位置
            int tailCount = count % spanCount;
            if (tailCount == 0) {
                tailCount = spanCount;
            }

            return pos >= (count - tailCount);
        }

        return (pos % spanCount) == (spanCount - 1);
    }

    /**
     * This and the overrides below only delegate to GridLayoutManager and add no behaviour.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    // 平滑滚动, 滚动较慢
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call; it uses this manager's scroll vector to find the
        // target's direction.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return GitvGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // The speed is a fixed 2 ms per pixel whatever the screen density, so a 300 px
            // distance takes about 600 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 返回滑动一个pixel需要多少毫秒
                return 2f;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int getOrientation() {
        return super.getOrientation();
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    @Override
    public boolean getReverseLayout() {
        return super.getReverseLayout();
    }

    @Override
    public void setReverseLayout(boolean reverseLayout) {
        super.setReverseLayout(reverseLayout);
    }

    @Override
    public View findViewByPosition(int position) {
        return super.findViewByPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        super.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return super.computeHorizontalScrollOffset(state);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return super.computeVerticalScrollOffset(state);
    }

    @Override
    public boolean isSmoothScrollbarEnabled() {
        return super.isSmoothScrollbarEnabled();
    }

    @Override
    public void setSmoothScrollbarEnabled(boolean enabled) {
        super.setSmoothScrollbarEnabled(enabled);
    }

}
