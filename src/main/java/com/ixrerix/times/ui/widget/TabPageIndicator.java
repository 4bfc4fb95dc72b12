/*
 * Keeps a horizontally scrolling strip of tab views for key-driven navigation, and keeps the
 * selected tab, its content id and its type in step with focus. The tabs are children of one
 * LinearLayout, and their order must match contentList, because onFocusChange reads contentList at
 * the focused child's index. When a tab gains focus it becomes selected, the previous tab is
 * deselected, and the strip scrolls to it. dispatchKeyEvent throttles held keys and stops left or
 * right presses from leaving the first or last tab. When real focus cannot land on a tab,
 * requestSelectFocus and setVirtualFocusedView give that tab a virtual focused look instead.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.ui.listener.OnTabChangeListener;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.OnIndicatorClickListener;
import com.ixrerix.times.ui.listener.UpKeyListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TabPageIndicator extends HorizontalScrollView implements View.OnFocusChangeListener {
    private static final CharSequence EMPTY_TEXT = "";
    private LinearLayout tabContainer;

    private int tabTextSize;
    private int tabMargin;
    /**
     * scrollOffset is subtracted from a tab's left edge to get the scroll target, and
     * scrollThreshold is the smallest move worth making; at their initial 0 every call scrolls,
     * e.g. a tab at left 300 scrolls to x 300.
     */
    private int scrollOffset = 0;
    private int scrollThreshold = 0;

    /**
     * These three are updated together when a tab gains focus; selectedTabIndex is also set
     * directly by setmSelectedTabIndex.
     */
    private int selectedTabIndex;
    private int selectContentId;
    private String selectType;

    /**
     * Tab that currently shows the selected state; comparing against it lets a repeated focus on
     * the same tab skip reselection and scrolling.
     */
    View focusedView;
    IndicatorView virtualFocusedView;
    /**
     * Time of the last key-down that passed the repeat throttle in dispatchKeyEvent.
     */
    long lastKeyTime;

    ArrayList<IndicatorInfo> contentList;

    private UpKeyListener upKeyListener;
    private DownKeyListener downKeyListener;
    private OnTabChangeListener tabChangeListener;
    private OnIndicatorClickListener indicatorClickListener;

    /**
     * The LinearLayout is the scroll view's single child and holds every tab view.
     */
    protected TabPageIndicator(Context context) {
        super(context);
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
    }

    public void setOnUpKeyListener(UpKeyListener upKeyListener) {
        this.upKeyListener = upKeyListener;
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        indicatorClickListener = listener;
    }

    public void setOnDownKeyListener(DownKeyListener listener) {
        downKeyListener = listener;
    }

    public void setTabMargin(int margin) {
        tabMargin = margin;
    }

    public void setTabTextSize(int textSize) {
        tabTextSize = textSize;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // A view already recorded as focusedView, including one set through
            // setVirtualFocusedView, is not processed again.
            if (view != focusedView) {
                int count = tabContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Matching by child position ties the tab index to contentList; a view not
                    // found among the children leaves the index and content fields unchanged, but
                    // it is still highlighted and scrolled to below.
                    if (view == tabContainer.getChildAt(i)) {
                        selectedTabIndex = i;
                        selectContentId = contentList.get(selectedTabIndex).getContentId();
                        selectType = contentList.get(selectedTabIndex).getType();
                        if (tabChangeListener != null)
                            tabChangeListener.onTabChange();
                        break;
                    }
                }
                LogUtils.logDebug("TabPageIndicator", "onFocusChange index:" + selectedTabIndex);
                // 高亮显示焦点视图
                view.setSelected(true);
                // The new tab is marked selected before the old one is cleared, and focusedView is
                // replaced last so the old reference is still available here.
                if (focusedView != null) {
                    focusedView.setSelected(false);
                }
                focusedView = view;
                animateToFocusedTab();
            } else {
                LogUtils.logDebug("TabPageIndicator", "已经是聚焦状态, 不用翻页");
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final boolean isMeasureSpec_Exactly = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        // 如果是 EXACTLY 模式，固定填充view，如果是WRAP/AT_MOST模式，让子view来决定view的宽度
        setFillViewport(isMeasureSpec_Exactly);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void animateToFocusedTab() {
        // Scrolling happens only while this strip holds focus.
        if (!hasFocus())
            return;
        // Width 0 means layout has not run yet, so the check is retried every second until the
        // strip has a width; a retry that finds focus gone does nothing.
        if (getWidth() == 0) {
            // wait for layout
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateToFocusedTab();
                }
            }, 1000);
        } else {

            LogUtils.logDebug("TabPageIndicator", "animateToTab: focusedView.getLeft==" + focusedView.getLeft());
            int dx = focusedView.getLeft() - scrollOffset;
            if (Math.abs(dx) < scrollThreshold) {
                return;
            }
            smoothScrollTo(dx, 0);
        }
    }

    // 前两次keydown时间间隔小于250ms的keydown时间都在被丢弃
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only auto-repeat events are throttled. A held key is accepted about once per 250 ms,
            // because lastKeyTime moves only when an event passes; a fresh press with repeat count
            // 0 always goes through.
            if (event.getRepeatCount() > 0 && System.currentTimeMillis() - lastKeyTime < 250) {
                LogUtils.logDebug("TabPageIndicator", "太快了, 这次不处理");
                return true;
            }
            lastKeyTime = System.currentTimeMillis();

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // A right press on the last tab, or a left press on the first tab, shakes that tab
                // and consumes the event so focus stays in the strip; other keys and ACTION_UP go
                // to normal dispatch.
                if (selectedTabIndex == (tabContainer.getChildCount() - 1)) {
                    AnimUtils.startShaker(tabContainer.getChildAt(selectedTabIndex),
                            21, getContext());
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedTabIndex == 0) {
                    AnimUtils.startShaker(tabContainer.getChildAt(selectedTabIndex),
                            21, getContext());
                    return true;
                }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    public int getSelectTabIndex() {
        return selectedTabIndex;
    }

    public int getSelectContent() {
        return selectContentId;
    }

    public String getSelectType() {
        return selectType;
    }

    public String getCurContentName() {
        // Null when no content list is set; otherwise selectedTabIndex must be a valid index into
        // it.
        return contentList != null ? contentList.get(selectedTabIndex).getContentText() : null;
    }

    public String getCurIndex() {
        return String.valueOf(selectedTabIndex);
    }

    public Set<Integer> getContentIdList() {
        // LinkedHashSet keeps the tabs' order and keeps each content id once, so a duplicate id
        // stays at its first position.
        Set<Integer> set = new LinkedHashSet<Integer>();
        for (int i = 0; i < contentList.size(); i++) {
            set.add(contentList.get(i).getContentId());
        }
        return set;
    }

    public void requestSelectFocus() {
        LogUtils.logDebug("TabPageIndicator", "requestSelectFocus mSelectedTabIndex:" + selectedTabIndex
                + ", count:" + tabContainer.getChildCount());
        // An out-of-range index, including a negative one stored by setmSelectedTabIndex, ends the
        // call without any focus change.
        if (selectedTabIndex < 0 || selectedTabIndex >= tabContainer.getChildCount())
            return;

        PingbackUtils.cancelExposure(0);
        final View tab = tabContainer.getChildAt(selectedTabIndex);
        // If the tab does not take focus now, a one-shot pre-draw listener scrolls to it on the
        // next frame and then removes itself.
        if (!tab.requestFocus()) {
            final ViewTreeObserver vto = tab.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                    }
                    animateToTab(tab);
                    return true;
                }
            });
        }
        // When real focus did not land on the tab, the tab is given the virtual focused look
        // instead.
        if (!tab.isFocused()) {
            setVirtualFocusedView(tab);
        }

    }

    public void animateToTab(View mFocusedView) {
        LogUtils.logDebug("TabPageIndicator", "animateToTab: 111111focusedView.getLeft==" + mFocusedView.getLeft());

        // Same scroll rule as animateToFocusedTab, but for any given view and without the focus
        // and layout checks.
        int dx = mFocusedView.getLeft() - scrollOffset;
        if (Math.abs(dx) < scrollThreshold) {
            return;
        }
        smoothScrollTo(dx, 0);
    }

    public IndicatorView getVirtualFocusedView() {
        return virtualFocusedView;
    }

    public void setVirtualFocusedView(View v) {
        // v must be null or an IndicatorView. A non-null IndicatorView gets the focused
        // background, black text and no key listener, and becomes focusedView. Null restores the
        // previous virtual tab's normal background, its colour list and its own key listener. Any
        // other view type fails the cast at the end.
        if (v != null) {
            if (v instanceof IndicatorView) {
                IndicatorView tempFoucserTab = ((IndicatorView) v);
                // 虚拟的聚焦状态
                tempFoucserTab.setIndictorTextBackGround(R.drawable.shape_rectangle_corner8_btn_focused);
                tempFoucserTab.setTextColor(Color.BLACK);
                tempFoucserTab.setKeyListener(null);
                focusedView = (IndicatorView) v;
            }
        } else {
            if (virtualFocusedView != null) {
                virtualFocusedView.setIndictorTextBackGround(R.drawable.selector_btn_bg_corner8);
                ColorStateList color = this.getContext().getResources().getColorStateList(R.color.white_black_focused);
                virtualFocusedView.setTextColor(color);
                virtualFocusedView.setKeyListener(virtualFocusedView.onKeyListener);
            }
        }
        virtualFocusedView = (IndicatorView) v;

    }

    public void setmSelectedTabIndex(int mSelectedTabIndex) {
        // An index past the last tab is ignored; any other index is stored and then focused
        // through requestSelectFocus.
        if (mSelectedTabIndex > tabContainer.getChildCount() - 1) {
            return;
        }
        this.selectedTabIndex = mSelectedTabIndex;
        requestSelectFocus();
    }
}
