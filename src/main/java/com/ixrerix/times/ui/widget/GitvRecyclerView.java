/*
 * Turns a RecyclerView into a D-pad driven list that keeps the focused item drawn on top, zooms it
 * and shows its shadow, and routes direction keys to per-direction listeners or an interceptor.
 * Paging works through shared state: updateLoadState records the loaded page and clears
 * loadPending, and later focus changes or checkLoadMore calls request the next page once an item
 * is near the end, setting loadPending again so only one request is outstanding. keyRepeating, set
 * while a direction key is held, makes smoothScrollBy jump instantly and turns zoom off until the
 * key is released. setLayoutManager must run before the near-end checks, because those depend on
 * the spanCount it records.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.adapter.BaseRecyclerAdapter;
import com.ixrerix.times.ui.decoration.SpacingItemDecoration;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.KeyHandler;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.util.FrescoHelper;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PageUtils;

/**
 * 拓展了{@link RecyclerView}，添加了一些快捷的控制方法
 */
public class GitvRecyclerView extends RecyclerView {
    /**
     * Receives the page number to load next, always one more than the last page reported to
     * updateLoadState.
     */
    public interface OnDataLoadListener {
        void onLoadMore(int nextPage);
    }

    //上，下，左，右键监听器
    private DownKeyListener downKeyListener;
    private UpKeyListener upKeyListener;
    private OnRightKeyListener rightKeyListener;
    private OnLeftKeyListener leftKeyListener;
    //子元素靠近末尾时触发加载更多的监听器
    private OnDataLoadListener dataLoadListener;
    //子元素指针
    private View curChild;
    //上左右下四个键的使能标记
    private boolean upKeyEnabled, leftKeyEnabled, rightKeyEnabled, downKeyEnabled;

    //预加载行数：默认一行
    private int preLoadRow = 1;
    //预加载页数：默认1页
    private int preLoadPageCount = 1;
    /**
     * Passed with loadedPosition to PageUtils.hasMorePages to decide whether another page exists;
     * both are written only by updateLoadState.
     */
    private int loadCheckY = 0, loadCheckX = 0;
    /**
     * Last page reported by updateLoadState; the next request asks for loadedPosition + 1.
     */
    private int loadedPosition = 0;
    /**
     * Starts true, so no load-more fires until updateLoadState or resetLoadFlag clears it; set
     * again whenever a request is sent so duplicate requests are not made.
     */
    private boolean loadPending = true;

    /**
     * Stay -1 until setLayoutManager sees a linear, grid or staggered manager; isNearEnd relies on
     * spanCount being set by then.
     */
    private int orientation = -1;
    private int spanCount = -1;
    /**
     * Copied from the last SpacingItemDecoration added through addItemDecoration.
     */
    private int spacingX = 0;
    private int spacingY = 0;
    private boolean loopPlayVideo;
    private boolean scrollerEnable = true;
    /**
     * True from the first repeated ACTION_DOWN of a direction key until its ACTION_UP.
     */
    private boolean keyRepeating = false;

    private boolean nextOfRightEnabled = false;
    /**
     * When present, takes left, right and up presses whose enable flag is set, consuming them;
     * down presses are passed to it without being consumed.
     */
    public KeyHandler keyInterceptor;
    /**
     * While true, every direction key event is swallowed before any listener or scrolling sees it.
     */
    private boolean notifyMode = false;
    /**
     * With the default of 0, smoothScrollIfBeyondThreshold never skips, since an absolute value is
     * never below 0.
     */
    protected int smoothScrollThreshold = 0;
    private LongPressEndListener longPressEndListener;

    public void setLoopPlayVideo(boolean loopPlayVideo) {
        this.loopPlayVideo = loopPlayVideo;
    }

    public GitvRecyclerView(Context context) {
        this(context, null);
    }

    public GitvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GitvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Needed for getChildDrawingOrder below to be consulted at all.
        setChildrenDrawingOrderEnabled(true);

        // Lets children draw outside their own bounds and over the padding, so a scaled-up focused
        // item is not cut off.
        setClipChildren(false);
        setClipToPadding(false);
        // Attributes are read by styleable index; the array is recycled right after, so it must
        // not be used past that point.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.GitvRecyclerView, defStyleAttr, 0);
        int spaceHorizontal = mTypedArray.getDimensionPixelSize(2, 0);
        int spaceVertical = mTypedArray.getDimensionPixelSize(3, 0);
        boolean includeHeadTailSpace = mTypedArray.getBoolean(0, false);
        nextOfRightEnabled = mTypedArray.getBoolean(1, false);
        mTypedArray.recycle();

        // A decoration is added only when at least one spacing is non-zero; the addItemDecoration
        // override then records both spacings.
        if (spaceHorizontal != 0 || spaceVertical != 0) {
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration()
                    .setHorizontalSpacing(spaceHorizontal)
                    .setVerticalSpacing(spaceVertical)
                    .setIncludeEdge(includeHeadTailSpace);
            addItemDecoration(itemDecoration);
        }

        // Pauses Fresco image loading while a fling settles and resumes it once scrolling stops;
        // the dragging state leaves the pipeline as it is.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    FrescoHelper.pausePipeline();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoHelper.resumePipeline();
                }
            }
        });
    }

    public void setScrollerEnable(boolean scrollerEnable) {
        this.scrollerEnable = scrollerEnable;
    }

    public void setEnableNextOfRight(boolean nextOfRightEnabled) {
        this.nextOfRightEnabled = nextOfRightEnabled;
    }

    public void setIsNotify(boolean notify) {
        notifyMode = notify;
    }

    public void setOnDataLoadListener(OnDataLoadListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    public void setOnLeftKeyListener(OnLeftKeyListener leftKeyListener) {
        this.leftKeyListener = leftKeyListener;
    }

    public void setOnRightKeyListener(OnRightKeyListener rightKeyListener) {
        this.rightKeyListener = rightKeyListener;
    }

    public void setOnUpKeyListener(UpKeyListener upKeyListener) {
        this.upKeyListener = upKeyListener;
    }

    public void setOnDownKeyListener(DownKeyListener downKeyListener) {
        this.downKeyListener = downKeyListener;
    }

    public void setPreLoadRow(int preLoadRow) {
        this.preLoadRow = preLoadRow;
    }

    public void setPreLoadPageCount(int preLoadPageCount) {
        this.preLoadPageCount = preLoadPageCount;
    }

    public int getSpacingX() {
        return spacingX;
    }

    public int getSpacingY() {
        return spacingY;
    }

    @Override
    public void addItemDecoration(ItemDecoration decor) {
        super.addItemDecoration(decor);
        // Only a SpacingItemDecoration updates spacingX and spacingY; any other decoration leaves
        // the last recorded values.
        if (decor instanceof SpacingItemDecoration) {
            SpacingItemDecoration spacingItemDecoration = (SpacingItemDecoration) decor;
            spacingX = spacingItemDecoration.getHorizontalSpacing();
            spacingY = spacingItemDecoration.getVerticalSpacing();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = this.indexOfChild(getFocusedChild());
        // getFocusedChild() 会找不到焦点 focused == -1
        if (focused == -1) {
            return i;
        }
        if (i == focused) {// 把当前选中view放在最后绘制
            return childCount - 1;
        }
        if (i == childCount - 1) { // 最后一个绘制提到当前选中view
            return focused;
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    /**
     * Only direct item views, the ones carrying RecyclerView.LayoutParams, become curChild and
     * trigger zoom and the load-more check; focus on anything else clears curChild. The load check
     * runs after the superclass has moved focus.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        //ugly check
        if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            curChild = child;
            applyZoomToChild(focused);
            super.requestChildFocus(child, focused);
            checkLoadMoreForChild(child);
        } else {
            super.requestChildFocus(child, focused);
            curChild = null;
        }
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        if (!scrollerEnable) {
            return;
        }
        if (this.getScrollState() == SCROLL_STATE_SETTLING) {
            return;
        }

        // During a long press the jump is immediate, so focus can keep up with the repeating key.
        if (keyRepeating) {
            // 长按时取消smooth滚动
            super.scrollBy(dx, dy);
        } else {
            if (Build.VERSION.SDK_INT > 15) {
                super.smoothScrollBy(dx, dy);
            } else {
                super.scrollBy(dx, dy);
            }
        }
    }

    /**
     * 将普通的 LayoutManager 替换为对应的 Gitv 实现，并记录方向和列数
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Grid is tested before Linear because GridLayoutManager extends LinearLayoutManager and
        // would otherwise match the linear branch.
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            orientation = gridLayoutManager.getOrientation();
            spanCount = gridLayoutManager.getSpanCount();

            // Managers already of a Gitv type, or a DynamicGridLayoutManager, are kept as given; a
            // plain one is rebuilt with the same span count, orientation and reverse setting.
            if (!(layout instanceof GitvGridLayoutManager) && !(layout instanceof DynamicGridLayoutManager)) {
                layout = new GitvGridLayoutManager(getContext(), spanCount, orientation, gridLayoutManager.getReverseLayout());
            }
        } else if (layout instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layout;
            orientation = staggeredGridLayoutManager.getOrientation();
            spanCount = staggeredGridLayoutManager.getSpanCount();

            if (!(layout instanceof GitvStaggeredGridLayoutManager)) {
                layout = new GitvStaggeredGridLayoutManager(spanCount, orientation);
            }
        } else if (layout instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layout;
            orientation = linearLayoutManager.getOrientation();
            spanCount = 1;

            if (!(layout instanceof GitvLinearLayoutManager)) {
                layout = new GitvLinearLayoutManager(getContext(), orientation, linearLayoutManager.getReverseLayout());
            }
        }
        // A manager of any other type is installed unchanged, and orientation and spanCount keep
        // their previous values.
        super.setLayoutManager(layout);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        LogUtils.logDebug("GitvRecyclerView", "focusSearch");
        // In loop-video mode, if the found view sits four parents below a VideoLoopPlayModel that
        // asks for forced focus, focus goes to that container and null is returned so the list
        // does not move focus itself.
        View view = super.focusSearch(focused, direction);

        // 轮播视频需要强制获取焦点时，交给其容器处理
        if (loopPlayVideo && view != null && view.getParent() != null && view.getParent().getParent() != null
                && view.getParent().getParent() instanceof FrameLayout
                && (view.getParent().getParent().getParent().getParent() instanceof VideoLoopPlayModel)) {
            if (((VideoLoopPlayModel) view.getParent().getParent().getParent().getParent()).isForceRequestFocus()) {
                ((VideoLoopPlayModel) view.getParent().getParent().getParent().getParent()).focusContainer();
                return null;
            }
        }

        // indexOfChild only matches direct children, so a null result, a view outside this list or
        // a view nested inside an item all reach the listener branch.
        int focusCurChild = view == null ? -1 : indexOfChild(view);
        if (focusCurChild != -1) {
            return view;
        } else {
            // Here the listeners run whatever the enable flags are, unlike in dispatchKeyEvent; a
            // listener returning true makes the search return null so focus stays put, and
            // otherwise the found view is returned.
            switch (direction) {
                case FOCUS_LEFT:
                    if (leftKeyListener != null) {
                        if (leftKeyListener.onLeftKeyDown()) {
                            return null;
                        }
                    }
                    break;
                case FOCUS_UP:
                    if (upKeyListener != null) {
                        if (upKeyListener.onUpKeyDown()) {
                            return null;
                        }
                    }
                    break;
                case FOCUS_RIGHT:
                    if (rightKeyListener != null) {
                        if (rightKeyListener.onRightKeyDown()) {
                            return null;
                        }
                    }
                    break;
                case FOCUS_DOWN:
                    if (downKeyListener != null) {
                        if (downKeyListener.onDownKeyDown()) {
                            return null;
                        }
                    }
                    break;
                default:
                    break;
            }
            return view;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Non-direction keys go straight to the superclass; direction keys pass through notify
        // mode, long-press tracking, then per-direction handling.
        int keyCode = event.getKeyCode();

        if (!isDirectionKey(keyCode)) {
            return super.dispatchKeyEvent(event);
        }

        if (notifyMode) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // New presses are dropped while a scroll settles, which keeps focus and scroll
            // position in step.
            if (getScrollState() == SCROLL_STATE_SETTLING) {
                return true;
            }
            // A repeat count above 0 marks a held key: image loading pauses and applyZoomToChild
            // will now turn zoom and shadow off.
            if (event.getRepeatCount() > 0) {
                keyRepeating = true;
                FrescoHelper.pausePipeline();
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // On release after a long press: resume loading, notify the listener, clear
            // keyRepeating before reapplying zoom so it is turned back on, and re-enable zoom on
            // the focused item inside a ModelNine unless it holds video.
            if (keyRepeating) {
                FrescoHelper.resumePipeline();
                if (longPressEndListener != null) {
                    longPressEndListener.onLongPressEnd();
                }
                keyRepeating = false;
                applyZoomToChild(getFocusedChild());
                //长按在走马灯停止时，缩放开启
                if (getFocusedChild() instanceof ModelNine) {
                    ModelNine lv = ((ModelNine) getFocusedChild());
                    if (lv.getFocusedChild() instanceof ZoomRelativeLayout) {
                        ZoomRelativeLayout zra = ((ZoomRelativeLayout) (lv.getFocusedChild()));
                        if (!zra.hasVideo()) {
                            zra.setZoomEnableAndScale(true);
                        }
                    }
                }
            }
        }

        // Left, right and up share one rule: with the direction's enable flag set, a present
        // interceptor takes ACTION_DOWN; otherwise a listener gets both down and up events and its
        // result is returned. All enable flags default to false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (leftKeyEnabled) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyInterceptor != null) {
                    keyInterceptor.handleKey(keyCode);
                    return true;
                }
            }
            if (leftKeyListener != null && isLeftKeyEnabled()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return leftKeyListener.onLeftKeyDown();
                } else {
                    return leftKeyListener.onLeftKeyUp();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (rightKeyEnabled) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyInterceptor != null) {
                    keyInterceptor.handleKey(keyCode);
                    return true;
                }
            }
            // With the right flag enabled, the listener is asked first on ACTION_DOWN; if it
            // declines and nextOfRightEnabled is set, scrollToNextPage gets a turn. Without a
            // listener, nextOfRightEnabled alone still triggers it.
            if ((rightKeyListener != null || nextOfRightEnabled) && isRightKeyEnabled()) {
                if (rightKeyListener != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return rightKeyListener.onRightKeyUp();
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (rightKeyListener.onRightKeyDown()) {
                            return true;
                        } else if (nextOfRightEnabled) {
                            if (scrollToNextPage()) {
                                return true;
                            }
                        }
                    }
                } else if (nextOfRightEnabled) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (scrollToNextPage()) {
                            return true;
                        }
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (upKeyEnabled) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyInterceptor != null) {
                    keyInterceptor.handleKey(keyCode);
                    return true;
                }
            }
            if (upKeyListener != null && isUpKeyEnabled()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return upKeyListener.onUpKeyDown();
                } else {
                    return upKeyListener.onUpKeyUp();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // The interceptor sees each down press without the down flag being checked and without
            // consuming it, so the listener and superclass still handle the event afterwards.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyInterceptor != null) {
                keyInterceptor.handleKey(keyCode);
            }
            if (downKeyListener != null && isDownKeyEnabled()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return downKeyListener.onDownKeyDown();
                } else {
                    return downKeyListener.onDownKeyUp();
                }
            }
        }
        // Reached when nothing above consumed the key, which lets the superclass do its normal
        // focus movement.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Any exception from the superclass lookup becomes NO_POSITION (-1), so callers such as
     * isNearEndView and getCurSelection only need to check for -1.
     */
    @Override
    public int getChildAdapterPosition(View child) {
        try {
            return super.getChildAdapterPosition(child);
        } catch (Exception e) {
            return NO_POSITION;
        }
    }

    /**
     * curChild belonged to the old adapter's items, so it is dropped.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        curChild = null;
    }

    /**
     * Focus is handed to the adapter's current item rather than to the superclass; true is
     * returned even when the adapter is not a BaseRecyclerAdapter and no request was made.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        LogUtils.logDebug("GitvRecyclerView", "requestFocus: " + getParent());

        if (getAdapter() instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) getAdapter()).requestFocusOnCurrent();
        }
        return true;
    }

    /**
     * 提供给外部适配器数据加载完毕后调用的接口
     *
     * @param loadedPosition 数据加载到了哪一页
     */
    public void updateLoadState(final int loadedPosition, int rowHeight, int colWidth) {
        // The second and third arguments are stored crosswise, rowHeight into loadCheckX and
        // colWidth into loadCheckY, and hasMorePages below receives them in that order.
        this.loadedPosition = loadedPosition;
        this.loadCheckX = rowHeight;
        this.loadCheckY = colWidth;
        // Clearing loadPending here is what re-arms the focus and scroll driven load checks after
        // each page arrives.
        loadPending = false;
        // Preloads ahead while fewer than preLoadPageCount pages are loaded. Example with the
        // default of 1: loadedPosition 0 requests page 1, but loadedPosition 1 does not, leaving
        // later pages to the near-end checks.
        if (dataLoadListener != null && preLoadPageCount > loadedPosition && (PageUtils.hasMorePages(loadedPosition, loadCheckY, loadCheckX))) {
            loadPending = true;
            // The request is posted rather than called directly, so the listener runs after the
            // caller's current work; loadPending is already true, which blocks duplicate triggers
            // in between.
            post(new Runnable() {
                @Override
                public void run() {
                    dataLoadListener.onLoadMore(loadedPosition + 1);
                }
            });
        }
    }

    /**
     * Re-arms load-more without updating the page state, for example after a failed load.
     */
    public void resetLoadFlag() {
        loadPending = false;
    }

    public boolean isKeyRepeating() {
        return keyRepeating;
    }

    /**
     * Prefers the tracked item view; falls back to the focused child, giving -1 when neither maps
     * to an adapter position.
     */
    public int getCurSelection() {
        View view = curChild == null ? getFocusedChild() : curChild;
        return getChildAdapterPosition(view);
    }

    public View getCurChild() {
        return curChild;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }


    /**
     * Takes a scroll-derived position instead of a focused view and triggers the listener
     * synchronously; loadPending stops a second request until updateLoadState or resetLoadFlag.
     */
    public void checkLoadMore(int firstVisibleRowPosition) {
        if (!loadPending && (PageUtils.hasMorePages(loadedPosition, loadCheckY, loadCheckX))) {
            if (dataLoadListener != null && isNearEnd(firstVisibleRowPosition)) {
                loadPending = true;
                dataLoadListener.onLoadMore(loadedPosition + 1);
            }
        }
    }


    private void checkLoadMoreForChild(View child) {
        if (!loadPending && (PageUtils.hasMorePages(loadedPosition, loadCheckY, loadCheckX))) {
            if (dataLoadListener != null && isNearEndView(child)) {
                loadPending = true;
                dataLoadListener.onLoadMore(loadedPosition + 1);
            }
        }
    }

    /**
     * With spanCount 1: near the end when position >= count - preLoadRow. For grids, the last row
     * may be partial. Example: count 10, spanCount 3 gives a last row of 1; preLoadRow 1 needs
     * position >= 9, and preLoadRow 2 allows 1 + 3 = 4, so position >= 6.
     */
    public boolean isNearEnd(int firstVisibleRowPosition) {
        int count = getItemCount();
        if (count < 1) return false;
        if (firstVisibleRowPosition == -1) return false;
        if (spanCount == 1)
            return firstVisibleRowPosition >= count - preLoadRow;
        else {
            int lastRowCount = count % spanCount == 0 ? spanCount : count % spanCount;
            return count - firstVisibleRowPosition <= lastRowCount + spanCount * (preLoadRow - 1);
        }
    }

    /**
     * Same rule as isNearEnd, applied to the child's adapter position; a child with no position
     * never counts.
     */
    private boolean isNearEndView(View child) {
        int count = getItemCount();
        if (count < 1) return false;
        int position = getChildAdapterPosition(child);
        if (position == -1) return false;
        if (spanCount == 1)
            return position >= count - preLoadRow;
        else {
            int lastRowCount = count % spanCount == 0 ? spanCount : count % spanCount;
            return count - position <= lastRowCount + spanCount * (preLoadRow - 1);
        }
    }

    /**
     * Zoom and shadow are turned off while a key is held and back on otherwise; a
     * ZoomRelativeLayout holding video is left untouched.
     */
    private void applyZoomToChild(View focusedChild) {
        if (focusedChild == null) {
            return;
        }
        if (focusedChild instanceof ZoomRelativeLayout) {
            ZoomRelativeLayout lv = (ZoomRelativeLayout) focusedChild;
            if (!lv.hasVideo()) {
                lv.setZoomEnableAndScale(!keyRepeating);
                lv.setShowShadow(!keyRepeating);
            }
        } else if (focusedChild instanceof ZoomLinearLayout) {
            ZoomLinearLayout llv = (ZoomLinearLayout) focusedChild;
            llv.setZoomEnableAndScale(!keyRepeating);
            llv.setShowShadow(!keyRepeating);
        }
    }

    /**
     * Returns -1 with no adapter, which the near-end checks treat like an empty list.
     */
    private int getItemCount() {
        if (getAdapter() == null) {
            return -1;
        }
        return getAdapter().getItemCount();
    }

    protected boolean isLeftKeyEnabled() {
        return leftKeyEnabled;
    }

    protected boolean isRightKeyEnabled() {
        return rightKeyEnabled;
    }

    protected boolean isUpKeyEnabled() {
        return upKeyEnabled;
    }

    protected boolean isDownKeyEnabled() {
        return downKeyEnabled;
    }

    /**
     * These four setters are the enable flags that dispatchKeyEvent checks before using the
     * interceptor or a listener for that direction.
     */
    public void setRight(boolean rightKeyEnabled) {
        this.rightKeyEnabled = rightKeyEnabled;
    }

    public void setLeft(boolean leftKeyEnabled) {
        this.leftKeyEnabled = leftKeyEnabled;
    }

    public void setTop(boolean upKeyEnabled) {
        this.upKeyEnabled = upKeyEnabled;
    }

    public void setBottom(boolean downKeyEnabled) {
        this.downKeyEnabled = downKeyEnabled;
    }

    /**
     * Jumps to the adapter's next item when it reports one, returning true to consume the key;
     * false lets normal right-key handling continue.
     */
    private boolean scrollToNextPage() {
        Adapter adapter = getAdapter();

        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter baseAdapter = (BaseRecyclerAdapter) adapter;
            if (baseAdapter.hasNext()) {
                scrollToPosition(baseAdapter.getCurrentPosition() + 1);
                // focusNext is deferred with post so it runs after this key event returns, once
                // the jump has been requested.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseRecyclerAdapter) adapter).focusNext();
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * Skips the scroll only when both deltas are under the threshold. Example with threshold 10:
     * (5, 8) is skipped, while (12, 0) scrolls.
     */
    public void smoothScrollIfBeyondThreshold(int dx, int dy) {
        if (Math.abs(dx) < smoothScrollThreshold && Math.abs(dy) < smoothScrollThreshold) {
            return;
        }
        smoothScrollBy(dx, dy);
    }

    public void setLongPressEndListener(LongPressEndListener longPressEndListener) {
        this.longPressEndListener = longPressEndListener;
    }

    private boolean isDirectionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
