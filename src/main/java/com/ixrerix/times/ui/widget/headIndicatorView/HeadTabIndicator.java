/*
 * Builds a horizontally scrolling row of tab views for D-pad navigation, one per IndicatorDetail
 * entry, inside a single LinearLayout. initTabs rebuilds the row only when the list has changed,
 * then requestSelectFocus focuses the chosen tab after a short delay. When a tab gains focus,
 * onFocusChange records its index and content id, moves the selected state to it, notifies the
 * PageIndicatorChangeListener and scrolls so the tab sits near focusLeftOffset. m_SelectedTabIndex
 * and indicatorList are read by most paths and must stay in step with the children of
 * tabContainer, because list index, child index and view tag are the same number.
 */
package com.ixrerix.times.ui.widget.headIndicatorView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.OnIndicatorClickListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PingbackUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HeadTabIndicator extends HorizontalScrollView implements View.OnFocusChangeListener {

    private static final CharSequence EMPTY_TEXT = "";

    /**
     * Holds every tab view; child i matches indicatorList entry i and carries tag i.
     */
    private LinearLayout tabContainer;
    private int tabTextSize = -1;

    private int m_TabHeight = -1;
    /**
     * Stays -1 until a list is applied; it is changed by initTabs, onFocusChange, selectPrevTab,
     * selectNextTab and setmSelectedTabIndex.
     */
    private int m_SelectedTabIndex = -1;
    private int m_ItemCount;
    private int m_ZoomMode;
    private float m_ZoomScale;
    /**
     * Most recently added tab, used by addIndicator to link left and right focus ids to the next
     * tab.
     */
    private HeaderIndicatorView m_LastTabView = null;
    protected LayoutInflater mInflater;
    private UpKeyListener m_UpKeyListener;
    private DownKeyListener m_DownKeyListener;
    private OnIndicatorClickListener m_OnIndicatorClickListener;

    private List<IndicatorDetail> indicatorList;
    private PageIndicatorChangeListener changeListener;

    /**
     * Content id of the entry at m_SelectedTabIndex, refreshed wherever the index changes except
     * setmSelectedTabIndex, which leaves it to onFocusChange.
     */
    private int selectedContentId;
    /**
     * Tab that last gained focus and still carries the selected state; null until the first focus
     * change.
     */
    View focusedView;
    /**
     * Distance from the row's left edge at which a focused tab's left edge is placed after
     * scrolling.
     */
    private int focusLeftOffset = getResources().getDimensionPixelSize(R.dimen.x615);
    private int m_tabMargin;
    /**
     * Scroll distances smaller than this are skipped by scrollToSelected and animateToTab.
     */
    private int scrollThreshold = getResources().getDimensionPixelSize(R.dimen.y224);
    /**
     * Position from the last initTabs call, kept unclamped for requestInitialFocus; -1 makes that
     * call do nothing.
     */
    private int initPosition = -1;
    private int indicatorTopMargin = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_top_margin);


    public HeadTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_TabHeight = getResources().getDimensionPixelOffset(R.dimen.x134);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // With clipping off, tabs that draw beyond their own bounds stay visible.
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.x34);
        tabContainer.setPadding(padding, 0, padding, 0);

        // MATCH_PARENT width together with setFillViewport in onMeasure lets the container stretch
        // to the row's width when there are few tabs.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m_TabHeight));
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setTabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    /**
     * Only gaining focus matters; when focus moves, the newly focused tab's handler clears the old
     * selected state. The tag set in addIndicator gives the index directly, and a view without a
     * tag is located by searching its child position instead.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Integer tag = (Integer) v.getTag();
            Log.d("TabPageIndicator", "onFocusChange: pos=" + tag);
            // Refocusing the same tab returns early, so the listener is not notified twice and no
            // scroll starts.
            if (v == focusedView) {
                Log.d("TabPageIndicator", "已经是聚焦状态, 不用翻页");
                return;
            }

            if (tag == null) {
                int childCount = tabContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (v == tabContainer.getChildAt(i)) {
                        m_SelectedTabIndex = i;
                        selectedContentId = indicatorList.get(m_SelectedTabIndex).getContentId();
                        if (changeListener != null)
                            changeListener.onIndicatorSelected(indicatorList.get(m_SelectedTabIndex));
                        break;
                    }
                }
            } else {
                m_SelectedTabIndex = tag;
                selectedContentId = indicatorList.get(m_SelectedTabIndex).getContentId();
                if (changeListener != null)
                    changeListener.onIndicatorSelected(indicatorList.get(m_SelectedTabIndex));
            }

            // The new tab is marked selected before the old one is cleared, and focusedView must
            // be updated before scrollToSelected reads its left edge.
            v.setSelected(true);
            if (focusedView != null)
                focusedView.setSelected(false);
            focusedView = v;
            scrollToSelected();
        }
    }

    /**
     * Compares the new list with the current one entry by entry. IndicatorDetail does not override
     * equals, so entries match only when they are the same objects. tabMargin, pos and the
     * listener are stored even when the list is unchanged, but the tabs are then not rebuilt, so a
     * new margin takes effect only on the next rebuild.
     */
    public void initTabs(int pos, List<IndicatorDetail> list, PageIndicatorChangeListener changeListener, int tabMargin) {
        Log.d("TabPageIndicator", "initTabPager initPosition=" + pos);
        m_tabMargin = tabMargin;
        this.initPosition = pos;
        this.changeListener = changeListener;
        boolean change = false;
        if (indicatorList != null) {
            if (indicatorList.size() != list.size()) {
                change = true;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).equals(indicatorList.get(i))) {
                        change = true;
                        break;
                    }
                }
            }

            if (!change) {
                Log.d("TabPageIndicator", "这里是相同的数据, 不刷新");
                return;
            }
        }

        indicatorList = list;
        tabContainer.removeAllViews();
        m_ItemCount = list.size();
        // An out-of-range position falls back to the first tab; for example, pos 5 with three
        // entries selects 0, while initPosition keeps 5.
        if (pos > m_ItemCount - 1) {
            pos = 0;
        }
        Log.d("TabPageIndicator", "initTabPager: mItemCount=" + m_ItemCount);
        // Tabs are added in list order, so each tab's id and tag follow its index and the focus
        // ids chain from left to right.
        for (int i = 0; i < m_ItemCount; i++) {
            addIndicator(i, list.get(i));
        }

        requestLayout();

        Log.d("TabPageIndicator", "initTabPager: mSelectedTabIndex=" + m_SelectedTabIndex + ", initPosition=" + pos + ", change=" + change);
        // Any later call with an unchanged list has already returned, so change can only be false
        // here on the first call; refocusing is skipped only when the index already equals pos.
        if (m_SelectedTabIndex == pos && !change) {
            Log.d("TabPageIndicator", "这里很可能是跳转页面后回来重新初始化走的, 如果已经初始化了就不要继续走了");
            return;
        }

        m_SelectedTabIndex = pos;
        selectedContentId = list.get(m_SelectedTabIndex).getContentId();
        // Focus is requested asynchronously; onFocusChange then notifies the listener and scrolls.
        selectCurrentTab();
    }

    public void setOnUpKeyListener(UpKeyListener listener) {
        m_UpKeyListener = listener;
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        m_OnIndicatorClickListener = listener;
    }

    public void setOnDownKeyListener(DownKeyListener listener) {
        m_DownKeyListener = listener;
    }

    public void setTabHeight(int h) {
        m_TabHeight = h;
    }

    public void setTabMargin(int m) {
        m_tabMargin = m;
    }

    public void setZoom(int zoom, float scale) {
        m_ZoomMode = zoom;
        m_ZoomScale = scale;
    }

    /**
     * Moves one tab left by requesting focus on it, and onFocusChange then notifies the listener.
     * At the first tab it returns false and changes nothing.
     */
    public boolean selectPrevTab() {
        if (m_SelectedTabIndex > 0) {
            m_SelectedTabIndex--;
            tabContainer.getChildAt(m_SelectedTabIndex).requestFocus();
            selectedContentId = indicatorList.get(m_SelectedTabIndex).getContentId();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Works like selectPrevTab in the other direction; returns false on the last tab or when there
     * are no tabs.
     */
    public boolean selectNextTab() {
        if (m_SelectedTabIndex < tabContainer.getChildCount() - 1) {
            m_SelectedTabIndex++;
            tabContainer.getChildAt(m_SelectedTabIndex).requestFocus();
            selectedContentId = indicatorList.get(m_SelectedTabIndex).getContentId();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A single shared instance, so requestSelectFocus can cancel a pending run before posting a
     * new one.
     */
    private VirtualFocusRunnable virtualFocusRunnable = new VirtualFocusRunnable();

    /**
     * After a delayed focus request, passes the target to setVirtualFocusedView only if the tab
     * still has not taken focus.
     */
    private class VirtualFocusRunnable implements Runnable {
        private View target;
        public void setTarget(View target) {
            this.target = target;
        }

        @Override
        public void run() {
            if (target != null) {
                if (!target.isFocused()) {
                    setVirtualFocusedView(target);
                }
            }
        }
    }

    HeaderIndicatorView virtualFocusedView;

    public HeaderIndicatorView getVirtualFocusedView() {
        return virtualFocusedView;
    }

    public void setVirtualFocusedView(View view) {
    }

    public void selectCurrentTab() {
        requestSelectFocus(m_SelectedTabIndex);
    }

    /**
     * Focuses the position from the last initTabs call, which may differ from the current
     * selection after the user has moved.
     */
    public void requestInitialFocus() {
        requestSelectFocus(initPosition);
    }

    /**
     * Ignores positions outside the current children. It waits 100 ms before requesting focus. If
     * the request is refused, it scrolls to the tab with animateToTab on the next pre-draw so the
     * tab is still shown, and 100 ms later it checks focus again through virtualFocusRunnable.
     */
    private void requestSelectFocus(int postion) {
        Log.d("TabPageIndicator", "requestSelectFocus mSelectedTabIndex:" + postion + ", count:" + tabContainer.getChildCount());
        if (postion < 0 || postion >= tabContainer.getChildCount()) {
            return;
        }
        PingbackUtils.cancelExposure(0);
        final View tab = tabContainer.getChildAt(postion);
        tab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!tab.requestFocus()) {
                    final ViewTreeObserver vto = tab.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing a listener from a dead observer would throw; removing it
                            // from a live one makes this listener run only once.
                            if (vto.isAlive()) {
                                vto.removeOnPreDrawListener(this);
                            }
                            animateToTab(tab);
                            return true;
                        }
                    });
                }

                // Drops any earlier pending check so that only the latest target is handled.
                tabContainer.removeCallbacks(virtualFocusRunnable);
                virtualFocusRunnable.setTarget(tab);
                tabContainer.postDelayed(virtualFocusRunnable, 100);
            }
        }, 100);
    }


    /**
     * Fills the viewport only when the width is exact, so the container is stretched to the row's
     * width instead of wrapping its tabs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Inflates one tab using this view for its layout params without attaching it;
     * tabContainer.addView attaches it. The tab's width is the entry width plus padding on both
     * sides, for example width 120 and padding 15 give 150.
     */
    private View addIndicator(int posittion, IndicatorDetail indicatorInfo) {
        Log.d("TabPageIndicator", "addIndicator: indicatorInfo=" + indicatorInfo);
        HeaderIndicatorView view = (HeaderIndicatorView) mInflater.inflate(R.layout.header_indicator_view, this, false);
        int id = tabIdOf(posittion);
        view.setId(id);
        // Links focus both ways with the previous tab, so left and right move along the row.
        if (m_LastTabView != null) {
            m_LastTabView.setNextFocusRightId(id);
            view.setNextFocusLeftId(m_LastTabView.getId());
        }

        view.setOnUpKeyListener(m_UpKeyListener);
        view.setOnDownKeyListener(m_DownKeyListener);

        int padding = getResources().getDimensionPixelOffset(R.dimen.x15);


        final int width = indicatorInfo.getWidth();
        LogUtils.logDebug("TabPageIndicator", "addIndicator  width = " + width);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width + padding * 2, getResources().getDimensionPixelSize(R.dimen.y64));
        // The first tab gets no left margin, so margins only appear between tabs.
        if (posittion != 0 && m_tabMargin != 0) {
            params.leftMargin = m_tabMargin;
        }
        // Zoom is set up only when setZoom gave a positive mode or scale. Type 1 entries size the
        // foreground image and use a fixed 1.12 zoom; other entries size the title and use the
        // values from setZoom.
        if (m_ZoomMode > 0 || m_ZoomScale > 0) {
            if (indicatorInfo.getTypeTab() == 1) {
                RelativeLayout.LayoutParams fgParams = (RelativeLayout.LayoutParams) view.getForegroundImage().getLayoutParams();
                fgParams.width = width;
                fgParams.height = getResources().getDimensionPixelSize(R.dimen.x64);
                view.getForegroundImage().setLayoutParams(fgParams);
                view.setZoomParams(0, 0, 1.12f, 1.12f);
            } else {
                RelativeLayout.LayoutParams ttl = (RelativeLayout.LayoutParams) view.getTitleView().getLayoutParams();
                ttl.width = width;
                ttl.height = getResources().getDimensionPixelSize(R.dimen.x64);
                view.getTitleView().setLayoutParams(ttl);
                view.setZoomParams(0, 3, m_ZoomMode, m_ZoomScale);
            }
        }
        // The listener field is read at click time, so it may be set after the tabs are built; the
        // tab's bound entry is passed to it.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TabPageIndicator", "onClick: setOnClickListener");
                if (m_OnIndicatorClickListener != null)
                    m_OnIndicatorClickListener.onIndicatorClick(((HeaderIndicatorView) v).getIndicator());
            }
        });
        view.setPadding(padding, 0, padding, 0);
        // The tag must be set before focus can arrive, because onFocusChange reads it as the
        // index.
        view.setTag(posittion);
        tabContainer.addView(view, params);
        // bind runs after addView and after the layout params above were adjusted, and it decides
        // whether the image or the title is visible.
        view.bind(indicatorInfo, posittion);

        m_LastTabView = view;
        view.setOnFocusChangeListener(this);

        return view;
    }

    /**
     * Scrolls only while this row holds focus. Before the first layout the width is 0, so it
     * retries every second until laid out. Example: tab left 800 with offset 615 scrolls to 185,
     * unless the row is already within scrollThreshold of 185.
     */
    private void scrollToSelected() {
        if (!HeadTabIndicator.this.hasFocus()) {
            return;
        }
        if (HeadTabIndicator.this.getWidth() == 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToSelected();
                }
            }, 1000);
            return;
        }
        int l = focusedView.getLeft() - focusLeftOffset;
        if (Math.abs(l - getScrollX()) < scrollThreshold) {
            return;
        }
        smoothScrollTo(l, 0);
    }

    /**
     * Decides on the selected entry's total width rather than tabView's. If that width fits within
     * focusLeftOffset plus scrollThreshold, the row scrolls back to 0; for example, offset 600 and
     * threshold 200 with a total of 750. Otherwise it scrolls so tabView's left edge sits at the
     * offset, unless that is within the threshold of the current scroll.
     */
    public void animateToTab(View tabView) {
        Log.d("TabPageIndicator", "animateToTab: 111111focusedView.getLeft==" + tabView.getLeft());
        int l = tabView.getLeft() + 0 - focusLeftOffset;
        if (indicatorList.get(m_SelectedTabIndex).getTotalWidth() <= (focusLeftOffset + scrollThreshold)) {
            l = 0;
            smoothScrollTo(l, 0);
            return;
        }
        if (Math.abs(l - getScrollX()) < scrollThreshold) {
            return;
        }
        smoothScrollTo(l, 0);
    }

    /**
     * Wall-clock time in milliseconds of the last handled key-down, used to drop fast repeats.
     */
    long lastKeyTime;
    /**
     * Only key-down events are filtered; key-up events always go on to default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // swallow repeated key presses that come in faster than 250 ms
            if (event.getRepeatCount() > 0 && System.currentTimeMillis() - lastKeyTime < 250) {
                Log.d("TabPageIndicator", "太快了, 这次不处理");
                return true;
            }
            lastKeyTime = System.currentTimeMillis();
            // At either end the tab shakes and the key is consumed, so focus cannot leave the row
            // sideways; other keys reach the tabs, whose key listeners handle up and down.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (m_SelectedTabIndex == tabContainer.getChildCount() - 1) {
                    AnimUtils.startShaker(tabContainer.getChildAt(m_SelectedTabIndex), 21, getContext());
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (m_SelectedTabIndex == 0) {
                    AnimUtils.startShaker(tabContainer.getChildAt(m_SelectedTabIndex), 21, getContext());
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Derives each tab's view id from its position, for example position 3 gets 200003; these ids
     * are chained as next-focus-left and next-focus-right targets.
     */
    private int tabIdOf(int position) {
        return position + 200000;
    }

    public int getSelectTabIndex() {
        return m_SelectedTabIndex;
    }

    public int getSelectContent() {
        return selectedContentId;
    }

    /**
     * Returns null only before any list is applied; after that, the selected index must be valid.
     */
    public String getCurContentName() {
        if (indicatorList != null)
            return indicatorList.get(m_SelectedTabIndex).getContentText();
        return null;
    }

    public String getCurIndex() {
        return String.valueOf(m_SelectedTabIndex);
    }

    /**
     * Insertion order keeps tab order, and a repeated content id appears only once.
     */
    public Set<Integer> getContentIdList() {
        Set<Integer> list = new LinkedHashSet<>();
        for (int i = 0; i < indicatorList.size(); i++) {
            list.add(indicatorList.get(i).getContentId());
        }
        return list;
    }

    /**
     * Refocuses the selected tab only when no child of the row has focus; getChildAt returns null
     * for an index outside the children, so -1 is skipped.
     */
    public void focusSelectedTab() {
        if (getFocusedChild() == null && tabContainer.getChildAt(m_SelectedTabIndex) != null) {
            tabContainer.getChildAt(m_SelectedTabIndex).requestFocus();
        }
    }

    /**
     * Rejects indexes above the last tab. The new index is stored and focused asynchronously, and
     * selectedContentId catches up in onFocusChange once the tab gains focus.
     */
    public void setmSelectedTabIndex(int m_SelectedTabIndex) {
        if (m_SelectedTabIndex > m_ItemCount - 1) {
            return;
        }
        this.m_SelectedTabIndex = m_SelectedTabIndex;
        selectCurrentTab();
    }

    public boolean hasPrevTab() {
        return m_SelectedTabIndex > 0;
    }

    public boolean hasNextTab() {
        return m_SelectedTabIndex < tabContainer.getChildCount() - 1;
    }
}
