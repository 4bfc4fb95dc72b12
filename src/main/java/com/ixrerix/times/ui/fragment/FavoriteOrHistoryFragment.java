/*
 * Shows the user's favourite albums or watch history in a three-column vertical grid, chosen by
 * the constructor flag. Pages are requested from the presenter through loadPage, both at the start
 * and from the list's load-more listener. They arrive in onDataLoaded, which appends them and adds
 * a footer item after the last page. isLoading toggles an edit mode in which clicking an item
 * deletes its record and removes it; the left key and hasError leave that mode. Outside edit mode
 * a click starts playback. An emptied list or a failed first page switches to an empty view, which
 * differs for favourites and history.
 */
package com.ixrerix.times.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.SelectMessageBody;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.adapter.AlbumHistoryAdapter;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.DataLoadCallback;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.presenter.FavouriteOrHistoryPresenter;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.PingBack;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * favorite true 收藏  false 历史
 */
@RequiresPresenter(FavouriteOrHistoryPresenter.class)
@SuppressLint("ValidFragment")
public class FavoriteOrHistoryFragment extends BaseFragment<FavouriteOrHistoryPresenter> implements AdapterConfig,
        ItemClickListener2<AlbumInfo>, ItemFocusListener,
        DataLoadCallback<PageResult<AlbumInfo>> {

    private boolean favorite = false; // 是否是收藏的view
    @BindView(R.id.favoriteRecycleView)
    RecyclerViewForTitle mRecyclerView;
    @BindView(R.id.albumListEmptyText)
    TextView mEmptyTextView;
    @BindView(R.id.empty_viewstub)
    ViewStub empty_viewstub;
    private AlbumHistoryAdapter adapter;
    /**
     * Filled lazily by showEmptyView the first time the favourites page goes empty; null until
     * then.
     */
    RelativeLayout emptyLayout;
    private GitvGridLayoutManager layoutManager;
    private final int spanCount = 3;

    /**
     * When set, the next first-page result restores focus to the adapter's current item and clears
     * the flag.
     */
    private boolean pendingRefresh = false;
    /**
     * True while clicks delete items; setEditMode keeps the adapter's activated state in step with
     * it.
     */
    private boolean editMode = false;

    /**
     * The no-argument constructor leaves favorite false, so the fragment shows history.
     */
    public FavoriteOrHistoryFragment() {
    }

    @SuppressLint("ValidFragment")
    public FavoriteOrHistoryFragment(boolean favorite) {
        super();
        this.favorite = favorite;
    }

    @Override
    public boolean hasContent() {
        // An empty list reports true at once without moving focus.
        if (adapter.getItemCount() == 0) {
            return true;
        }

        // When focus lands on the current item, the indicator is disabled through an event and the
        // call reports success.
        if (adapter.requestFocusOnCurrent()) {
            sendEvent(ActionEvent.ON_INDICATOR_ENABLE_FALSE);
            return true;
        }

        return super.hasContent();
    }

    @Override
    public boolean isLoading() {
        // Flips edit mode on each call and always returns true.
        setEditMode(!editMode);
        return true;
    }

    private void setEditMode(boolean edit) {
        // A repeat of the current mode is ignored, so the adapter is updated only on a real
        // change.
        if (editMode == edit) {
            return;
        }

        this.editMode = edit;
        adapter.updateActivatedState(editMode, layoutManager);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initRecyclerView works on mRecyclerView, so it runs after the layout is inflated.
        inflateView(R.layout.activity_favorite);
        initRecyclerView();
        return rootView;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    private void initRecyclerView() {
        // Starts with an empty list and passes this fragment for each of the listener interfaces
        // it implements.
        adapter = new AlbumHistoryAdapter<>(new ArrayList<AlbumInfo>(), this, this, this);

        mRecyclerView.setLayoutManager(layoutManager = new GitvGridLayoutManager(getContext(),
                spanCount,
                LinearLayoutManager.VERTICAL,
                false).setHorizontalWrap(true));

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPreLoadRow(8);
        mRecyclerView.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onLoadMore(int pageIndex) {
                loadPage(pageIndex);
            }
        });

        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAnimation(null);

        mRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                sendEvent(ActionEvent.REQUEST_INDICATOR_FOCUS);
                if (editMode) {
                    setEditMode(false);
                }
                return true;
            }

            @Override
            public boolean onLeftKeyUp() {
                return true;
            }
        });

        LayoutUtils.setDirectionKeyListeners(false, true, true, true, mRecyclerView, adapter);
    }

    public void loadPage(int page) {
        // A repeated request for page 1 is ignored while items are already shown, so the list is
        // not reloaded over itself; later pages always go through.
        if (page == 1 && adapter != null && adapter.getItems().size() > 0) {
            return;
        }
        if (favorite) {
            getPresenter().loadFavouriteItem(page);
        } else {
            getPresenter().loadHistoryItem(page);
        }
    }

    @Override
    public void onItemClick(View itemView, final AlbumInfo item) {
        if (editMode) { //删除模式处理
            updateRecord(item);
            if (favorite) {
                reportFavourite(item);
            }
            // Position and count are read before removal; the branches below compare against the
            // old count.
            final int currentPosition = adapter.getCurrentPosition();
            final int itemCount = adapter.getItemCount();

            adapter.removeItem(currentPosition);
            // setIsNotify stays true until the removal settles and is reset in both branches
            // below.
            mRecyclerView.setIsNotify(true);
            mRecyclerView.setPreserveFocusAfterLayout(true);

            if (itemCount == 2) { //当只剩一个数据时，删除变为空白页
                sendEvent(ActionEvent.REQUEST_INDICATOR_FOCUS);
                showEmptyView();
                mRecyclerView.setIsNotify(false);
                mRecyclerView.setPreserveFocusAfterLayout(true);
            } else {
                // Focus is requested on the next frame so the holders reflect the removal. If the
                // removed item was second to last in the old list, the new second-to-last holder
                // gets focus; otherwise the item that moved into the removed slot does. Example:
                // with an old count of 5, removing position 3 focuses new position 2, while
                // removing position 1 focuses position 1.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logDebug("onItemClick del last curSelection = " + currentPosition + " itemCount -2  = " + (itemCount - 2));
                            if (currentPosition == itemCount - 2) {
                                logDebug("onItemClick del last");
                                adapter.getHolder(adapter.getItemCount() - 2).getContainerView().requestFocus();
                            } else {
                                logDebug("onItemClick del not last");
                                adapter.getHolder(currentPosition).getContainerView().requestFocus();
                            }
                        } catch (Exception e) {
                            logDebug("onItemClick del Exception");
                            e.printStackTrace();
                        }
                        // Runs even when the focus request threw, so the list does not stay in
                        // notify mode.
                        mRecyclerView.setIsNotify(false);
                        mRecyclerView.setPreserveFocusAfterLayout(true);
                    }
                });
            }
        } else { //播放模式处理
            // The position sent in both messages is 1-based, one past the adapter's current
            // position.
            JumpMessageBody jumpMessageBody = new JumpMessageBody();
            jumpMessageBody.setDataSource(ScreenType.PLAY_MAIN)
                    .setJumpType(ContentType.ALBUM)
                    .setJumpId(item.getAlbumId())
                    .setJumpName(item.getAlbumName())
                    .setPosition(adapter.getCurrentPosition() + 1);
            PlayMessageBody playMessage = new PlayMessageBody().setPosition(adapter.getCurrentPosition() + 1);

            // Tags the playback with the favourites or history screen and that page's display
            // name.
            TimesDataSource dataSource = new TimesDataSource().setTimesSource(favorite ? ScreenType.MY_FAVOURITE : ScreenType.HISTORY);
            PlayMessageBody playMessageBody = playMessage.setTimesDataSource(dataSource.setDataSourceName(favorite ? getResources().getString(R.string.favourite_page) : getResources().getString(R.string.history_page)));

            playMessageBody.setAlbumId(item.getAlbumId());
            playMessageBody.setPlayTvId(item.getTvId());
            playMessageBody.setAlbumName(item.getAlbumName());
            JumpUtils.jumpToAlbumDefault(jumpMessageBody, getContext(), playMessageBody);
        }
    }

    /**
     * 更新收藏历史数据
     */
    private void updateRecord(AlbumInfo item) {
        // Favourites are removed by album id alone; history also passes the tv id, played time,
        // play order and duration.
        if (favorite) {
            getPresenter().cancelStore(item.getAlbumId());
        } else {
            getPresenter().deleteHistory(item.getAlbumId(), item.getTvId(), item.getPlayedTime(), item.getPlayOrder(), item.getDuration());
        }
    }

    @Override
    public void onDataLoaded(RequestType requestType, int currentPage, int totalPages, int pageSize, final PageResult<AlbumInfo> pageResult) {
        mRecyclerView.updateLoadState(currentPage, pageSize, totalPages);

        if (isVisibleToUser()) {
            sendEvent(ActionEvent.HIDE_LOADING);
        }

        // A first page replaces the content instead of being appended, so reloading does not
        // duplicate items.
        if (pageResult.isFirstPage()) {
            adapter.clearItems();
        }
        mRecyclerView.setIsNotify(true);
        adapter.appendItems(pageResult.getList());
        // Once no pages remain, a footer entry with view type 1 is appended, so only the final
        // page carries it.
        if (!PageUtils.hasMorePages(currentPage, totalPages, pageSize)) {
            AlbumInfo footAlbum = new AlbumInfo();
            footAlbum.setViewType(1);
            adapter.addItem(footAlbum);
        }
        // Deferred past the layout pass: the notify flag is lowered, and a pending refresh
        // restores focus only when this result is the first page.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setIsNotify(false);
                if (pendingRefresh && pageResult.isFirstPage()) {
                    pendingRefresh = false;
                    adapter.requestFocusOnCurrent();
                }
            }
        });
    }

    @Override
    public void onDataError(RequestType requestType, int nextPage, BaseException error) {
        mRecyclerView.resetLoadFlag();
        // Only a failed first page shows the empty view; failures on later pages keep the items
        // already shown. If the list held focus, focus moves to the indicator first.
        if (nextPage == 1) {
            if (mRecyclerView.hasFocus()) {
                sendEvent(ActionEvent.REQUEST_INDICATOR_FOCUS);
            }
            showEmptyView();
        }
    }

    /**
     * 空页面处理
     */
    private void showEmptyView() {
        if (favorite) {
            // A ViewStub can be inflated only once, so the layout it produces is looked up and
            // cached on the first call and only made visible afterwards.
            if (emptyLayout == null) {
                empty_viewstub.inflate();
                emptyLayout = (RelativeLayout) getView().findViewById(R.id.empty_layout);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyTextView.setText(R.string.null_data_play_history);
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasError() {
        // While editing, this only leaves edit mode and reports the event handled; otherwise the
        // base class decides.
        if (editMode) {
            setEditMode(false);
            return true;
        }
        return super.hasError();
    }

    /**
     * 上报收藏
     */
    private boolean reportFavourite(AlbumInfo item) {
        if (item instanceof AlbumInfo) {
            // Sends a favourite ping-back with operation type 2 for the album, tagged with the
            // favourites screen.
            SelectMessageBody selectMessageBody = new SelectMessageBody().setAlbumId(item.getAlbumId())
                    .setAlbumName(item.getAlbumName())
                    .setScreenName(item.getAlbumTitle())
                    .setOptType(2);
            TimesDataSource timesDataSource = new TimesDataSource().setTimesSource((ScreenType.MY_FAVOURITE))
                    .setDataSourceName(getResources().getString(R.string.favourite_page));
            PingBack.sendFavourite(timesDataSource, selectMessageBody);
            return true;
        }
        return false;
    }

    @Override
    public void onItemFocus(View focusedItem, boolean isLeftMove, int newPosition) {
        // Only leftward moves scroll the focused item into view; other directions are left to the
        // list.
        if (isLeftMove && mRecyclerView != null) {
            LayoutUtils.scrollIntoView(focusedItem, mRecyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNotFirstResume() {
        super.onNotFirstResume();
        // On a later resume, the current item is stopped only while this fragment is visible.
        if (isVisibleToUser()) {
            adapter.stopCurrentItem();
        }
    }

    @Override
    public String getPageName() {
        return "FavoriteOrHistoryFragment";
    }

    @Override
    public boolean check() {
        // Before the view is bound there is nothing to scroll, so the check fails.
        if (mRecyclerView == null) {
            return false;
        }

        return mRecyclerView.scrollToNextPage();
    }
}
