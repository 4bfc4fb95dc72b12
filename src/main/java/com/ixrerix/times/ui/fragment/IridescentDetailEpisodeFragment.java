/*
 * Shows a TV-style episode picker: a row of page tabs, with the arithmetic here assuming 15
 * episodes per page and nine tabs per group, above a list of the selected page's episodes.
 * Focusing a tab queues a delayed message on a Handler, which asks the injected PlayerPresenter
 * for that page. The result returns through setEpisodePageData, which rebuilds the tabs when the
 * total changes and fills the list only if the page matches the selected tab. Left and right keys
 * on the list jump a whole page and set a lock that scrollEpisodesToEdge releases once the new
 * page is shown. setEpisodeLoader and setPlaybackInfo must be called before any load, and picking
 * an episode updates the PlayArgs and reports the switch.
 */
package com.ixrerix.times.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.model.EpisodeGroup;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.adapter.BaseRecyclerAdapter;
import com.ixrerix.times.ui.adapter.IridescentDetailEpisodesAdapter;
import com.ixrerix.times.ui.adapter.IridescentDetailEpisodesPagerAdapter;
import com.ixrerix.times.ui.adapter.SelectAlbumAdapter;
import com.ixrerix.times.ui.decoration.SpacingItemDecoration;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.presenter.PlayerPresenter;
import com.ixrerix.times.ui.widget.FrontRecyclerView;
import com.ixrerix.times.ui.widget.RotateImageView;
import com.ixrerix.times.ui.widget.viewcallback.OnDetailEventCallBack;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PlayUtils;

import java.util.ArrayList;

/**
 * Episode list class: a row of page tabs and the episodes of the selected page.
 *
 * {@link #pendingScroll} is used to scroll to the current episode once its page has been loaded.
 */
public class IridescentDetailEpisodeFragment extends BaseFragment {
    /**
     * Spinner that message 102 shows and message 101 hides while a page of episodes loads.
     */
    @BindView(R.id.layout_video_detail_video_set_pgb)
    RotateImageView mProgressView;

    @BindView(R.id.layout_video_detail_video_sets)
    FrontRecyclerView mEpisodesRecyclerView;

    /**
     * Row of page tabs, fed from visiblePageItems through pagerAdapter.
     */
    @BindView(R.id.layout_video_detail_video_set_page)
    FrontRecyclerView mEpisodesPagerRecyclerView;

    @BindView(R.id.layout_video_detail_video_set_left)
    ImageView mLeftArrow;

    /**
     * Besides its own keys, this arrow is where focus waits while the tabs are rebuilt.
     */
    @BindView(R.id.layout_video_detail_video_set_right)
    ImageView mRightArrow;

    private Context context;

    /**
     * Loads a page through loadAlbum with a 1-based page number as its last argument.
     */
    private PlayerPresenter episodeLoader;

    @Nullable
    private OnDetailEventCallBack detailEventCallBack;

    /**
     * Every tab for the whole series, replaced by PlayUtils.buildPageRanges when the total
     * changes.
     */
    @Nullable
    private ArrayList<EpisodeGroup> pageItems;
    /**
     * Episodes of the page on screen, handed to both episode adapters and only cleared and
     * refilled, never reassigned.
     */
    private ArrayList<VideoInfo> episodes;
    /**
     * Tabs of the current group, sliced from pageItems and changed in place, since pagerAdapter
     * was built with this list.
     */
    @Nullable
    private ArrayList<EpisodeGroup> visiblePageItems;

    private IridescentDetailEpisodesAdapter episodesAdapter;
    private IridescentDetailEpisodesPagerAdapter pagerAdapter;
    private SelectAlbumAdapter<VideoInfo> genericAdapter;
    @Nullable
    private BaseRecyclerAdapter currentAdapter;  // The actual adapter used by episodes list view

    private PopupWindow descriptionPopup;

    /**
     * Supplies the album id for every load, and playEpisode writes the chosen episode into it.
     */
    private PlayArgs playbackInfo;

    /**
     * Last model received, kept so onCreateView can replay data that arrived before the view
     * existed.
     */
    @Nullable
    private SeriesInfo<VideoInfo> episodePageData;
    private Handler handler;

    /**
     * 1-based play order of the playing episode, which decides which tab gets selected.
     */
    private int playOrder;
    private String currentTvId;
    private int totalEpisodes;
    /**
     * 1-based number of the group shown, so group 1 covers pages 1 to 9.
     */
    private int currentPageGroup;  // group of 9 pages with 15 episodes each
    private int totalPageGroups;
    /**
     * Play order of the focused episode, which the list's left and right keys move a page at a
     * time.
     */
    private int currentPlayOrder;

    /**
     * Position of the selected tab inside visiblePageItems, or -1 just after a group load.
     */
    private int selectedPagerIndex;
    /**
     * Position of the remembered episode, to which up from the tab row and hasContent return
     * focus.
     */
    private int selectedEpisodeIndex;

    private SpacingItemDecoration episodesDecoration;
    private SpacingItemDecoration pagerDecoration;
    @Nullable
    private SpacingItemDecoration titleDecoration;

    /**
     * Set by the list's left key and cleared by scrollEpisodesToEdge; while set, repeat presses
     * are swallowed and a new page is scrolled to its last item.
     */
    private boolean leftKeyLocked;  // left key handler state
    /**
     * Same for the right key, whose page opens at its first item.
     */
    private boolean rightKeyLocked;  // right key handler state
    /**
     * Cleared when there are no tabs, so the next data delivery reselects the playing tab.
     */
    private boolean setupDone;  // current page tab has been selected

    /**
     * Makes the next tab focus reload its page even when its position equals selectedPagerIndex,
     * which a group switch presets.
     */
    private boolean forceRefresh;
    private boolean pendingScroll;  // Request a scroll request when data is loaded

    /**
     * One group spans 9 × 15 = 135 episodes, the threshold setEpisodePageData uses to decide
     * whether tabs are paged by group.
     */
    private final int episodesPerPage = 15;  // Number of episodes each page
    private final int pagesPerGroup = 9;  // Number of pages each group

    /**
     * Set when a tab focus starts a load, so the reloaded tab row takes focus once.
     */
    private boolean focusOnLoad = false;

    /**
     * Factory method
     *
     * @return Fragment
     */
    public static IridescentDetailEpisodeFragment newInstance() {
        // Arguments stay empty because all state comes in through the setters after creation.
        Bundle args = new Bundle();
        IridescentDetailEpisodeFragment fragment = new IridescentDetailEpisodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateView(R.layout.fragment_video_detail_episode);

        context = getContext();
        initViews();

        /*
        handles album loading requests and the progress bar
         */
        handler = new Handler(new MessageHandler());

        // The handler must already exist here, since setEpisodePageData sends message 101 on it.
        if (episodePageData != null) {
            // Access to episode data is too fast and the rootView is not ready yet
            setEpisodePageData(episodePageData);
        }

        /*
        initialize episode description popup window
         */
        initDescriptionPopup();

        return rootView;
    }

    /*
    handles album loading and progress bar messages
     */
    private class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages can still arrive after the view is unbound or the fragment detached, and
            // they are consumed unhandled then.
            if (!isActive() || !isAdded() || mProgressView == null || mEpisodesRecyclerView == null) {
                return true;
            }
            switch (msg.what) {
                // Queued with a delay by the tab focus listener, with arg1 holding the 1-based
                // page number.
                case 100: // load the album page
                    if (episodeLoader != null) {
                        episodeLoader.loadAlbum(playbackInfo.getAlbumId(), "", msg.arg1);
                    }
                    break;
                // Sent when data arrives, which also removes a pending 102, so a quick load never
                // shows the spinner.
                case 101:
                    mProgressView.stopRotate();
                    mProgressView.setVisibility(View.GONE);
                    mEpisodesRecyclerView.setVisibility(View.VISIBLE);
                    break;
                // Queued 400 ms after a tab gains focus, or sent at once when no tabs exist yet.
                case 102:
                    mProgressView.setVisibility(View.VISIBLE);
                    mProgressView.startRotate();
                    mEpisodesRecyclerView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Calculate the pages number group that contains the playOrder
     * So we could decide whether we need to load a different set of pages when playOrder changed
     *
     * If the playOrder is not located in the currently loaded page set, load the calculated page set.
     * If no pages are loaded, show the progress bar.
     */
    public void locatePlayOrderPage() {
        LogUtils.logDebug("IridescentDetailEpisodeFragment", "getPlayOrderPage onShow : " + playOrder);

        // Ceiling division to a 1-based page: playOrder 16 gives 16 / 15 + 1 = 2, while playOrder
        // 15 gives exactly 1.
        int pageOfOrder = playOrder % episodesPerPage == 0 ? playOrder / episodesPerPage : playOrder / episodesPerPage + 1;

        // Calculate the page set group that the pageOfOrder should be in
        int expectPageGroup = pageOfOrder % pagesPerGroup == 0
                ? pageOfOrder / pagesPerGroup : pageOfOrder / pagesPerGroup + 1;
        // Page 2 lies in group 1 with remainder 2, page 9 gives remainder 0 (the group's last
        // tab), and page 10 opens group 2 with remainder 1.
        int pageOfOrderTab = pageOfOrder % pagesPerGroup;

        // If groupNum of the current playOrder not equal to the current page set group
        // we need to load new page set to contain the current page group.
        if (currentPageGroup != expectPageGroup) {
            // loadPageGroup ignores a group outside 1..totalPageGroups, yet currentPageGroup is
            // updated regardless.
            loadPageGroup(expectPageGroup);
            currentPageGroup = expectPageGroup;
        }

        // With no tabs, the spinner is shown and setupDone is cleared so the next delivery selects
        // the playing tab.
        if (visiblePageItems == null || visiblePageItems.isEmpty()) {
            setupDone = false;
            Message message = handler.obtainMessage(102);
            handler.sendMessage(message);
            return;
        }

        // Turns the remainder into a 0-based tab position, so remainder 2 gives 1 and remainder 0
        // gives 8.
        final int index = pageOfOrderTab == 0 ? pagesPerGroup - 1 : pageOfOrderTab - 1;
        // 0-based page numbers of the group's first and last tabs, and page pageOfOrder - 1 is
        // highlighted only when it falls between them.
        final int start = visiblePageItems.get(0).getIndex();
        final int end = visiblePageItems.get(visiblePageItems.size() - 1).getIndex();

        // Post the runnable and do position update
        mEpisodesPagerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the pending layout, and if that tab has no child view yet nothing is
                // changed.
                if (mEpisodesPagerRecyclerView.getChildAt(index) == null) {
                    return;
                }

                // Remove selection from the previous item
                if (mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {
                    mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).setSelected(false);
                }

                // Lock the new item as selected only when visible
                if (pageOfOrder - 1 >= start && pageOfOrder - 1 <= end) {
                    mEpisodesPagerRecyclerView.getChildAt(index).setSelected(true);
                }

                // When last selected differs from the current one
                if (index != selectedPagerIndex) {
                    selectedPagerIndex = index;
                    pendingScroll = true;
                    // Start loading page items
                    episodeLoader.loadAlbum(playbackInfo.getAlbumId(), "",
                            visiblePageItems.get(index).getIndex() + 1); //0页面加载0-15 +1
                } else {
                    // Already selected, we only need to do update anyway
                    updateSelectedTvId();
                    // Does nothing and returns false when the playing episode is not on the loaded
                    // page or the list is hidden.
                    scrollToCurrentEpisode();
                }

                /*
                update current selected pager item
                 */
                selectedPagerIndex = index;
                // Repeated on every pass so the arrows follow totalEpisodes after a reload.
                updateArrowVisibility();
            }
        });
    }

    private void initViews() {
        // Defaults before any data: first episode, first group, and no total.
        playOrder = 1;
        currentPageGroup = 1;
        totalEpisodes = 0;

        // Initialize the data collections
        pageItems = new ArrayList<>();
        episodes = new ArrayList<>();
        visiblePageItems = new ArrayList<>();

        // Layout manager for page tabs and episodes list view
        LinearLayoutManager mLeftLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager mRightLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // Decoration for page tabs and episodes list view
        episodesDecoration = new SpacingItemDecoration().setHorizontalSpacing(
                getResources().getDimensionPixelOffset(R.dimen._x22));
        pagerDecoration = new SpacingItemDecoration().setHorizontalSpacing(
                getResources().getDimensionPixelOffset(R.dimen._x22));

        mEpisodesRecyclerView.setLayoutManager(mRightLinearLayoutManager);
        mEpisodesRecyclerView.addItemDecoration(episodesDecoration);
        // Left and right focus searches stay within each list, so the key listeners below decide
        // what happens at the edges.
        mEpisodesRecyclerView.setNextFocusLeftId(R.id.layout_video_detail_video_sets);
        mEpisodesRecyclerView.setNextFocusRightId(R.id.layout_video_detail_video_sets);
        // Caches up to 20 off-screen episode views, more than one 15-episode page.
        mEpisodesRecyclerView.setItemViewCacheSize(20);

        mEpisodesPagerRecyclerView.setLayoutManager(mLeftLinearLayoutManager);
        mEpisodesPagerRecyclerView.addItemDecoration(pagerDecoration);
        mEpisodesPagerRecyclerView.setNextFocusLeftId(R.id.layout_video_detail_video_set_page);
        mEpisodesPagerRecyclerView.setNextFocusRightId(R.id.layout_video_detail_video_set_page);

        // The arrow keeps horizontal focus on itself, and its key listener below handles up and
        // down.
        mRightArrow.setNextFocusRightId(R.id.layout_video_detail_video_set_right);
        mRightArrow.setNextFocusLeftId(R.id.layout_video_detail_video_set_right);

        // Adapter for the page tabs
        pagerAdapter = new IridescentDetailEpisodesPagerAdapter(visiblePageItems,
                new ItemClickListener2<EpisodeGroup>() {
                    @Override
                    public void onItemClick(View v, EpisodeGroup obj) {
                    }
                },
                new ItemFocusListener() {
                    @Override
                    public void onItemFocus(View v, boolean hasFocus, int pos) {
                        // Reacts only when focus lands on a different tab, or on any tab while
                        // forceRefresh is set.
                        if (hasFocus && (selectedPagerIndex != pos || forceRefresh)) {
                            selectedEpisodeIndex = 0;
                            focusOnLoad = true;

                            if (selectedPagerIndex < 0) {
                                selectedPagerIndex = pagerAdapter.getCurrentPosition();
                            } else if (mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {
                                // Clears the highlight of the previously selected tab before the
                                // focused tab takes over.
                                mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).setSelected(false);
                            }

                            // Lock the selection
                            selectedPagerIndex = pos;

                            // Reset here so later focus moves inside the group fall back to the
                            // position check.
                            forceRefresh = false;
                            EpisodeGroup item = pagerAdapter.getItem(pos);

                            // Loading episodes
                            handler.removeMessages(100);
                            // Debounce: a pending load is dropped and the new one fires after 100
                            // ms, so sweeping across tabs loads only the tab that keeps focus. The
                            // spinner follows at 400 ms unless data arrives first and removes it.
                            Message message = handler.obtainMessage(100, item.getIndex() + 1, 0);
                            handler.sendMessageDelayed(message, 100);

                            // Show progress bar
                            handler.removeMessages(102);
                            Message message2 = handler.obtainMessage(102);
                            handler.sendMessageDelayed(message2, 400L);
                        }
                    }
                }
        );

        // Adapter for episodes list view
        episodesAdapter = new IridescentDetailEpisodesAdapter(episodes, new ItemClickListener2<VideoInfo>() {
            @Override
            public void onItemClick(View view, VideoInfo tvSeries) {
                playEpisode(tvSeries);
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View v, boolean hasFocus, int pos) {
                LogUtils.logDebug("IridescentDetailEpisodeFragment", "i have a focus---" + pos + "; hasFocus : " + hasFocus);
                if (hasFocus) {
                    // Remembers the focused episode so that paging starts from it and up from the
                    // tab row returns to it.
                    currentPlayOrder = episodes.get(pos).getPlayOrder();
                    selectedEpisodeIndex = pos;
                } else {
                    // The description popup goes away whenever an episode loses focus.
                    if (descriptionPopup != null) {
                        if (descriptionPopup.isShowing())
                            descriptionPopup.dismiss();
                    }
                }
            }
        });

        // Generic adapter for switches
        genericAdapter = new SelectAlbumAdapter<>(episodes, new ItemClickListener<VideoInfo>() {
            @Override
            public void onItemClick(View view, VideoInfo data) {
                playEpisode(data);
            }

            @Override
            public void onItemClick(View view, int position, Object data) {
                // This overload gets an untyped object and plays it only when it is a VideoInfo.
                if (data instanceof VideoInfo) {
                    playEpisode((VideoInfo) data);
                }
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View v, boolean hasFocus, int pos) {
                LogUtils.logDebug("IridescentDetailEpisodeFragment", "i have a focus---" + pos + "; hasFocus : " + hasFocus);
                if (hasFocus) {
                    currentPlayOrder = episodes.get(pos).getPlayOrder();
                    selectedEpisodeIndex = pos;
                } else {
                    if (descriptionPopup != null) {
                        if (descriptionPopup.isShowing())
                            descriptionPopup.dismiss();
                    }
                }
            }
        });

        // default adapter used to show episode list
        currentAdapter = episodesAdapter;

        // Starts in episode mode, and switchAdapter swaps between this adapter and genericAdapter.
        mEpisodesRecyclerView.setAdapter(currentAdapter);
        mEpisodesPagerRecyclerView.setAdapter(pagerAdapter);

        mEpisodesRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyUp() {
                return false;
            }

            @Override
            public boolean onLeftKeyDown() {
                // While a previous jump is still in flight the key is swallowed, so focus cannot
                // leave the list.
                if (leftKeyLocked) {
                    return true;
                }
                // Steps to the previous page's last episode: 20 becomes 19 and then 15, 16 becomes
                // 15 and stays, and 1 to 14 reach 0 and wrap to totalEpisodes.
                currentPlayOrder--;
                if (currentPlayOrder % episodesPerPage != 0) {
                    currentPlayOrder = currentPlayOrder / episodesPerPage * episodesPerPage;
                    LogUtils.logDebug("IridescentDetailEpisodeFragment", "------>" +
                            currentPlayOrder);
                }
                if (currentPlayOrder < 1) {
                    currentPlayOrder = totalEpisodes;
                }
                // ignore further left keys until the episodes list has moved
                leftKeyLocked = true;
                selectPlayOrderPage(currentPlayOrder);
                // With a single page no load follows, so the list is moved to its edge now,
                // whereas otherwise setEpisodePageData does it on arrival.
                if (totalEpisodes <= episodesPerPage) {
                    scrollEpisodesToEdge();
                }
                return true;
            }
        });

        mEpisodesRecyclerView.setOnRightKeyListener(new OnRightKeyListener() {
            @Override
            public boolean onRightKeyDown() {
                logDebug("===isSingleRight=" + rightKeyLocked);
                if (rightKeyLocked) {
                    return true;
                }
                // Steps to the next page's first episode: 20 becomes 21 and then 31, 15 becomes 16
                // and stays, and passing totalEpisodes wraps to 1.
                currentPlayOrder++;
                if (currentPlayOrder % episodesPerPage != 1) {
                    currentPlayOrder = (currentPlayOrder / episodesPerPage + 1) * episodesPerPage + 1;
                }
                if (currentPlayOrder > totalEpisodes) {
                    currentPlayOrder = 1; // wrap around to the first episode
                }
                rightKeyLocked = true;
                selectPlayOrderPage(currentPlayOrder);
                if (totalEpisodes <= episodesPerPage) {
                    scrollEpisodesToEdge();
                }
                return true;
            }

            @Override
            public boolean onRightKeyUp() {
                return false;
            }
        });

        // 上一页
        mEpisodesPagerRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyUp() {
                return false;
            }

            @Override
            public boolean onLeftKeyDown() {
                // Left on the tab row switches to the previous group of tabs and always consumes
                // the key.
                previousPageGroup();
                return true;
            }
        });
        // 下一页
        mEpisodesPagerRecyclerView.setOnRightKeyListener(new OnRightKeyListener() {
            @Override
            public boolean onRightKeyDown() {
                // Right on the tab row switches to the next group, wrapping after the last.
                nextPageGroup();
                return true;
            }

            @Override
            public boolean onRightKeyUp() {
                return false;
            }
        });

        // Episodes list view down key event
        mEpisodesRecyclerView.setOnDownKeyListener(new DownKeyListener() {
            @Override
            public boolean onDownKeyUp() {
                // On release, focus returns to the remembered episode if its view is laid out.
                if (mEpisodesRecyclerView.getLayoutManager().findViewByPosition(selectedEpisodeIndex) != null) {
                    mEpisodesRecyclerView.getLayoutManager().findViewByPosition(selectedEpisodeIndex).requestFocus();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDownKeyDown() {
                // Down from the list moves focus to the selected tab, and -1 after a group load
                // means there is none.
                if (selectedPagerIndex < 0) {
                    return false;
                }

                if (mEpisodesPagerRecyclerView != null && mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {
                    mEpisodesPagerRecyclerView.smoothScrollToPosition(selectedPagerIndex);
                    mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).requestFocus();
                    return true;
                }
                return false;
            }
        });

        mEpisodesRecyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                // Up leaves the fragment through the callback with code 19, and the key is
                // consumed only when a callback is set.
                if (detailEventCallBack != null) {
                    detailEventCallBack.onKeyEvent(this, 19, 0, 0);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });

        mEpisodesPagerRecyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                // Up from the tab row returns to the remembered episode only while the list is
                // visible, though the key is always consumed.
                if (mEpisodesRecyclerView.getVisibility() == View.VISIBLE) {
                    if (currentAdapter.getHolder(selectedEpisodeIndex) != null) {
                        currentAdapter.getHolder(selectedEpisodeIndex).itemView.requestFocus();
                    }
                }
                return true;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });

        mEpisodesPagerRecyclerView.setOnDownKeyListener(new DownKeyListener() {
            @Override
            public boolean onDownKeyUp() {
                return false;
            }

            @Override
            public boolean onDownKeyDown() {
                // Down from the tab row goes to the parent as onPagerEvent followed by onKeyEvent
                // with code 20.
                if (detailEventCallBack != null) {
                    detailEventCallBack.onPagerEvent(this, 0);
                    detailEventCallBack.onKeyEvent(this, 20, 0, 0);
                    return true;
                }
                return false;
            }
        });

        mRightArrow.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key presses are handled: down returns to the adapter's current tab, and up
                // leaves the fragment as the list does.
                if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN&&event.getAction()==KeyEvent.ACTION_DOWN){
                    if(mEpisodesPagerRecyclerView!=null) {
                        pagerAdapter.requestFocusOnCurrent();
                        return true;
                    }
                }else if (keyCode==KeyEvent.KEYCODE_DPAD_UP&&event.getAction()==KeyEvent.ACTION_DOWN){
                    if(detailEventCallBack!=null){
                        detailEventCallBack.onKeyEvent(this, 19, 0, 0);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
    used to inject model
     */
    public void setEpisodePageData(SeriesInfo<VideoInfo> model) {
        LogUtils.logDebug("IridescentDetailEpisodeFragment", "initSetViewData  episodeInfoPageData：" + model);

        // cache a copy in memory
        episodePageData = model;

        // Before onCreateView the model is only cached, and onCreateView replays it.
        if (null == mEpisodesRecyclerView) {
            return;
        }
        // Every arrival, even an empty one, cancels a pending spinner and hides a visible one.
        handler.removeMessages(102);
        Message message = handler.obtainMessage(101);
        handler.sendMessage(message);

        if (model == null || model.getList() == null) {
            return;
        }

        // Tabs are rebuilt only when the total changes, and a same-total page goes straight to
        // filling the list below.
        if (totalEpisodes != model.getTotal()) {
            totalEpisodes = model.getTotal();

            if (null != pageItems) {
                pageItems.clear();
                pagerAdapter.notifyDataSetChanged();
            }

            // pageItems gets a fresh list here, unlike visiblePageItems, which is refilled in
            // place.
            pageItems = PlayUtils.buildPageRanges(totalEpisodes);
            // Focus waits on the arrow while the tabs are rebuilt, and the posted runnable below
            // moves it to the selected tab.
            if (focusOnLoad) {
                mRightArrow.requestFocus();
            }

            // Up to 134 episodes fit in one group, so all tabs are shown and totalPageGroups is
            // not computed on this path.
            if (totalEpisodes < episodesPerPage * pagesPerGroup) {
                if (null != visiblePageItems) {
                    visiblePageItems.clear();
                    pagerAdapter.notifyDataSetChanged();
                }
                visiblePageItems.addAll(pageItems);
                pagerAdapter.notifyItemRangeChanged(0, visiblePageItems.size());
            } else {
                int pageNum1 = model.getTotal();
                // Ceiling division by 135, so a total of 300 gives 2 remainder 30, making 3
                // groups.
                totalPageGroups = pageNum1 % (episodesPerPage * pagesPerGroup) == 0
                        ? pageNum1 / (episodesPerPage * pagesPerGroup)
                        : pageNum1 / (episodesPerPage * pagesPerGroup) + 1;
                int groupNum = model.getPageNo();
                // Group holding the delivered page: page 10 gives 10 / 9 + 1 = 2, and page 18
                // gives exactly 2.
                currentPageGroup = groupNum % pagesPerGroup == 0 ? groupNum / pagesPerGroup : groupNum / pagesPerGroup + 1;
                loadPageGroup(currentPageGroup);
            }
            /*
            select the current tab once the pager has laid out its items
             */
            mEpisodesPagerRecyclerView.post(new Runnable() {
                @Override
                public void run() {

                    // After loadPageGroup the index is -1, getChildAt returns null, and nothing is
                    // selected.
                    if (mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {
                        mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).setSelected(true);
                        if (focusOnLoad) {
                            mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).requestFocus();
                            // Flipped off so the tab row takes focus only once per reload.
                            focusOnLoad = !focusOnLoad;
                        }
                    }
                }
            });
        } else {
            // With an unchanged total no tabs are rebuilt, so this load moves no focus to them.
            focusOnLoad = false;
        }

        if (isVisibleToUser()) {
            updateArrowVisibility();

            // Move to Right Arrow when page triggered next or previous event
            if (leftKeyLocked || rightKeyLocked) {
                mRightArrow.requestFocus();
            }

            // 重新加载数据后，点播数据会发生了变化，这里处理跳转到正在播放的那集的位置
            if (!setupDone) {
                selectCurrentPagerItem();
                setupDone = true;
            }

            if (pagerAdapter != null && selectedPagerIndex >= 0) {
                if (pagerAdapter.getItem(selectedPagerIndex) != null) {
                    // 如果和所选择的页面组不同 不被触发 防止错误显示
                    int pageNo = model.getPageNo();
                    // Pages are 1-based and tabs 0-based, so only the page for selected tab + 1 is
                    // shown, and a reply for a tab already left is dropped.
                    if (pageNo == pagerAdapter.getItem(selectedPagerIndex).getIndex() + 1) {
                        episodes.clear();
                        // After a left jump the list starts at the last item so focus can reach
                        // the previous page's final episode.
                        if (leftKeyLocked) {
                            mEpisodesRecyclerView.scrollToPosition(model.getPageSize() - 1);
                        } else {
                            mEpisodesRecyclerView.scrollToPosition(0);
                        }
                        episodes.addAll(model.getList());
                        currentAdapter.notifyDataSetChanged();
                        updateSelectedTvId();
                        // Clears any jump lock and focuses the matching edge of the new page.
                        scrollEpisodesToEdge();
                        // pendingScroll is set only by locatePlayOrderPage when it requested this
                        // page.
                        if (pendingScroll) {
                            scrollToCurrentEpisode();
                            pendingScroll = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Load one page group according to group number.
     * A page group contains 9 pages each with 15 episodes.
     * @param groupNum Group number, starting at 1
     */
    private void loadPageGroup(int groupNum) { // load the group depending on the Group number
        // Groups out of range, including every group while totalPageGroups is 0, leave the tabs as
        // they are.
        if (groupNum < 1 || groupNum > totalPageGroups) {
            return;
        }
        visiblePageItems.clear();
        // 通知列表范围清空 删除不加动画
        pagerAdapter.notifyDataSetChanged();
        // Slices tabs [(g-1)*9, g*9): with 20 tabs group 2 takes 9 to 17 and group 3 takes 18 and
        // 19, while a group starting past the end leaves the row empty.
        if (pageItems.size() > groupNum * pagesPerGroup) {
            visiblePageItems.addAll(pageItems.subList((groupNum - 1) * pagesPerGroup, groupNum * pagesPerGroup));
        } else if (pageItems.size() > (groupNum - 1) * pagesPerGroup) {
            visiblePageItems.addAll(pageItems.subList((groupNum - 1) * pagesPerGroup, pageItems.size()));
        }
        // A fresh group has no selection, and callers set the index they want afterwards.
        selectedPagerIndex = -1;
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Select the page tab that contains the current play order.
     */
    public void refreshPlayOrder() {
        // Uses the value from setPlayOrder and, unlike locatePlayOrderPage, requests no scroll
        // after loading.
        selectPlayOrderPage(playOrder);
    }


    // 下一页
    private void nextPageGroup() {
        // 只有一个组无行为改变
        if (totalPageGroups > 1) {
            // Wraps past the last group, and forceRefresh lets the first tab's focus load its page
            // although the index is already 0.
            currentPageGroup++;
            // 当前组超过 范围跳转至第一项
            if (currentPageGroup > totalPageGroups) {
                currentPageGroup = 1;
            }
            loadPageGroup(currentPageGroup);
            selectedPagerIndex = 0;
            forceRefresh = true;
        }
        // Focus waits on the arrow while tabs are rebound, and the posted runnable then focuses
        // the first tab after layout.
        mRightArrow.requestFocus();
        mEpisodesPagerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mEpisodesPagerRecyclerView.getChildAt(0).requestFocus();
            }
        });
    }

    // 上一页
    private void previousPageGroup() {
        // 只有一组时无行为改变
        if (totalPageGroups > 1) {
            currentPageGroup--;
            // 但前页块小于1 跳转至最后一页
            if (currentPageGroup < 1) {
                currentPageGroup = totalPageGroups;
            }
            loadPageGroup(currentPageGroup);
            // Selects the new group's last tab: wrapping back to group 3 of 20 tabs gives index 1.
            selectedPagerIndex = visiblePageItems.size() - 1;
            forceRefresh = true;
            // 选项卡全更新 那么恢复到选项卡最后一位
        }

        // Same focus handoff as nextPageGroup, ending on the last laid-out tab.
        mRightArrow.requestFocus();
        mEpisodesPagerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mEpisodesPagerRecyclerView.getChildAt(mEpisodesPagerRecyclerView.getChildCount() - 1) != null) {
                    mEpisodesPagerRecyclerView.getChildAt(mEpisodesPagerRecyclerView.getChildCount() - 1).requestFocus();
                }
            }
        });
    }

    private void selectCurrentPagerItem() {
        // A non-positive play order or missing tab list leaves the selection unchanged.
        if (playOrder <= 0 || visiblePageItems == null) {
            return;
        }

        int size = visiblePageItems.size();
        for (int i = 0; i < size; i++) {
            int pageNo = visiblePageItems.get(i).getIndex();
            // Tab page p covers play orders 15p + 1 to 15p + 15, so 16 matches p = 1 because 16 >
            // 15 and 16 < 31.
            if (playOrder > episodesPerPage * pageNo
                    && playOrder < episodesPerPage * (pageNo + 1) + 1) {
                selectedPagerIndex = i;
                // The highlight is applied only if the tab's view exists, and it is posted to run
                // after layout.
                if (mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {

                    final int index = selectedPagerIndex;
                    mEpisodesPagerRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mEpisodesPagerRecyclerView.getChildAt(index).setSelected(true);
                        }
                    });
                }

                break;
            }
        }
    }

    /**
     * Select the correct page group for current selected playOrder,
     * AND update UI accordingly.
     * @param playOrder currently selected play order
     */
    private void selectPlayOrderPage(int playOrder) {
        LogUtils.logDebug("IridescentDetailEpisodeFragment", "getPlayOrderPage playOrder : " + playOrder);

        // Same arithmetic as locatePlayOrderPage: playOrder 31 gives page 3, group 1, remainder 3,
        // and so tab index 2.
        int pageOfOrder = playOrder % episodesPerPage == 0 ? playOrder / episodesPerPage : playOrder / episodesPerPage + 1;

        // Calculate the page set group that the pageOfOrder should be in
        int expectPageGroup = pageOfOrder % pagesPerGroup == 0
                ? pageOfOrder / pagesPerGroup : pageOfOrder / pagesPerGroup + 1;
        int pageOfOrderTab = pageOfOrder % pagesPerGroup;

        // If groupNum of the current playOrder not equal to the current page set group
        // we need to load new page set to contain the current page group.
        if (currentPageGroup != expectPageGroup) {
            loadPageGroup(expectPageGroup);
            currentPageGroup = expectPageGroup;
        }

        if (visiblePageItems == null || visiblePageItems.isEmpty()) {
            setupDone = false;
            Message message = handler.obtainMessage(102);
            handler.sendMessage(message);
            return;
        }

        final int index = pageOfOrderTab == 0 ? pagesPerGroup - 1 : pageOfOrderTab - 1;
        final int start = visiblePageItems.get(0).getIndex();
        final int end = visiblePageItems.get(visiblePageItems.size() - 1).getIndex();

        // Post the runnable and do position update
        mEpisodesPagerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mEpisodesPagerRecyclerView.getChildAt(index) == null) {
                    return;
                }

                // Remove selection from the previous item
                if (mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {
                    mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).setSelected(false);
                }

                // Lock the new item as selected only when visible
                if (pageOfOrder - 1 >= start && pageOfOrder - 1 <= end) {
                    mEpisodesPagerRecyclerView.getChildAt(index).setSelected(true);
                }

                // When last selected differs from the current one
                if (index != selectedPagerIndex) {
                    selectedPagerIndex = index;
                    if (visiblePageItems.size() > selectedPagerIndex) {
                        // Start loading page items
                        episodeLoader.loadAlbum(playbackInfo.getAlbumId(), "",
                                visiblePageItems.get(index).getIndex() + 1); //0页面加载0-15 +1
                    }
                } else {
                    // Already selected, we only need to do update anyway
                    updateSelectedTvId();
                }

                /*
                update current selected pager item
                 */
                selectedPagerIndex = index;
                // Also runs when only the highlight changed, so the arrows track the current
                // total.
                updateArrowVisibility();
            }
        });
    }

    public void setDetailEventCallBack(@Nullable OnDetailEventCallBack listener) {
        detailEventCallBack = listener;
    }

    public void setEpisodeLoader(PlayerPresenter loader) {
        this.episodeLoader = loader;
    }

    public void setPlaybackInfo(PlayArgs model) {
        this.playbackInfo = model;
    }

    /**
     * This method will scroll episodes list view to current episode position.
     */
    public boolean scrollToCurrentEpisode() {
        // Searches for playOrder, not currentPlayOrder, so the scroll lands on the playing
        // episode, and it needs laid-out children and a visible list.
        int le = findEpisodeIndex(playOrder);
        if (mEpisodesRecyclerView != null && mEpisodesRecyclerView.getVisibility() == View.VISIBLE) {
            if (mEpisodesRecyclerView.getChildCount() > 0 && le > -1) {
                mEpisodesRecyclerView.scrollToPosition(le);
                selectedEpisodeIndex = le;
                return true;
            }
        }
        return false;
    }

    private void updateSelectedTvId() {
        // Each adapter marks the playing episode by tv id in its own way, so the call follows the
        // active one.
        if (currentAdapter instanceof IridescentDetailEpisodesAdapter) {
            episodesAdapter.setSelectedTvId(currentTvId);
        } else {
            genericAdapter.updateSelectedTvId(true, currentTvId);
        }
    }

    public void setPlayOrder(int playOrderValue) {
        this.playOrder = playOrderValue;
    }

    public void setTvId(String h5TvId) {
        this.currentTvId = h5TvId;
    }

    // 设置边
    private void updateArrowVisibility() {
        // Runs through the activity's UI thread. Below 15 episodes both arrows hide; otherwise
        // they show only in episode mode, and title mode keeps their previous state.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (totalEpisodes < episodesPerPage) {
                    mLeftArrow.setVisibility(View.INVISIBLE);
                    mRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    if (currentAdapter instanceof IridescentDetailEpisodesAdapter) {
                        mLeftArrow.setVisibility(View.VISIBLE);
                        mRightArrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private int findEpisodeIndex(int currentPlayOrder) {
        // Linear search of the loaded page, returning -1 when the play order lies on another page.
        int pos = -1;
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getPlayOrder() == currentPlayOrder) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void scrollEpisodesToEdge() {
        mEpisodesRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // After a left jump the list scrolls to its last item, and a second post, after
                // that layout, focuses the last laid-out child.
                if (leftKeyLocked) {
                    if (currentAdapter.getItemCount() > episodesPerPage) {
                        mEpisodesRecyclerView.scrollToPosition(currentAdapter.getItemCount() - 1);
                        mEpisodesRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mEpisodesRecyclerView.getChildAt(mEpisodesRecyclerView
                                        .getChildCount() - 1).requestFocus();
                            }
                        });
                    } else {
                        mEpisodesRecyclerView.scrollToPosition(currentAdapter.getItemCount() - 1);
                        mEpisodesRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mEpisodesRecyclerView.getChildAt(mEpisodesRecyclerView
                                        .getChildCount() - 1) != null) {
                                    mEpisodesRecyclerView.getChildAt(mEpisodesRecyclerView
                                            .getChildCount() - 1).requestFocus();
                                }
                            }
                        });

                        // Records the last laid-out child's index as the selected episode.
                        selectedEpisodeIndex = mEpisodesRecyclerView.getChildCount() - 1;
                    }
                    // Clears the lock so the next left press is accepted.
                    leftKeyLocked = !leftKeyLocked;
                }
                if (rightKeyLocked) {
                    // After a right jump the first episode is scrolled to, focused and selected,
                    // and the right lock is cleared.
                    mEpisodesRecyclerView.scrollToPosition(0);
                    mEpisodesRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mEpisodesRecyclerView.getChildAt(0) != null) {
                                mEpisodesRecyclerView.getChildAt(0).requestFocus();
                            }
                        }
                    });
                    selectedEpisodeIndex = 0;
                    rightKeyLocked = !rightKeyLocked;
                }
            }
        });
    }

    @Override
    public boolean hasContent() {
        // Focus tries the remembered episode first and then the selected tab, and true means focus
        // was taken here; otherwise the base class decides.
        if (mEpisodesRecyclerView.getVisibility() == View.VISIBLE) {
            if (currentAdapter.getHolder(selectedEpisodeIndex) != null) {
                currentAdapter.getHolder(selectedEpisodeIndex).itemView.requestFocus();
                return true;
            }
        }
        if (mEpisodesPagerRecyclerView != null && mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex) != null) {
            mEpisodesPagerRecyclerView.smoothScrollToPosition(selectedPagerIndex);
            mEpisodesPagerRecyclerView.getChildAt(selectedPagerIndex).requestFocus();
            return true;
        }
        return super.hasContent();
    }

    /*
    click episode entrance
     */
    protected void playEpisode(final VideoInfo tvSeries) {
        // Switches only to a different episode and only once currentTvId is known, so a click on
        // the playing episode just reports the click.
        if (currentTvId != null && !currentTvId.equals(tvSeries.getTvId())) {
            detailEventCallBack.onEpisodeEvent(tvSeries, 0, 10);
            playOrder = tvSeries.getPlayOrder();
            // The new episode starts at position 0, which needs playbackInfo from setPlaybackInfo.
            playbackInfo.setStartPosition(0);
            playbackInfo.setPlayOrder(playOrder);
            playbackInfo.setTvId(tvSeries.getTvId());
            playbackInfo.setVideoName(tvSeries.getTvName());
            /*
            switch episode
             */
            Message changeEp = Message.obtain();
            changeEp.what = ActionEvent.CHANGE_EPISODE.ordinal();
            changeEp.obj = tvSeries;
            sendMessage(changeEp);
        }
        // Reported for every click, whether or not the episode changed.
        if (detailEventCallBack != null) {
            detailEventCallBack.onEpisodeClicked(this, 0);
        }
    }

    private void initDescriptionPopup() {
        FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.detail_episode_description_layout, null);
        ViewGroup.LayoutParams viewLp = view.getLayoutParams();
        // A view inflated without a parent has no layout params, so width x256 and wrap-content
        // height are attached here.
        if (viewLp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x256), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            viewLp.width = getResources().getDimensionPixelSize(R.dimen.x256);
            viewLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        descriptionPopup = new PopupWindow(view, getResources().getDimensionPixelSize(R.dimen.x256),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Not focusable, so it never takes D-pad focus from the lists.
        descriptionPopup.setFocusable(false);
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Drops pending load and spinner messages so that none reach MessageHandler after the
            // views are unbound.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
        this.context = null;
    }

    /**
     * This method is responsible for switch between episode list and title list
     *
     * @param status indicates the status of the layout, that is, whether it's episode list or
     *               title list
     */
    public void switchAdapter(boolean status) {
        currentAdapter = status ? episodesAdapter : genericAdapter;
        // The previous title decoration is removed first so repeated switches never stack spacing.
        if (titleDecoration != null) {
            mEpisodesRecyclerView.removeItemDecoration(titleDecoration);
            titleDecoration = null;
        }
        if (!status) {
            titleDecoration = new SpacingItemDecoration()
                    .setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.x32));
            mEpisodesRecyclerView.addItemDecoration(titleDecoration);
        }
        mEpisodesRecyclerView.setAdapter(currentAdapter);

        // The cast requires FrameLayout params: x110 side margins and a top margin of x36 in
        // episode mode or x270 in title mode.
        FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) mEpisodesPagerRecyclerView.getLayoutParams();
        marginParams.setMargins(getResources().getDimensionPixelSize(R.dimen.x110), status ? getResources().getDimensionPixelSize(R.dimen.x36):getResources().getDimensionPixelSize(R.dimen.x270), getResources().getDimensionPixelSize(R.dimen.x110), 0);
        mEpisodesPagerRecyclerView.setLayoutParams(marginParams);
    }

    @Override
    public String getPageName() {
        return "IridescentDetailEpisodeFragment";
    }
}
