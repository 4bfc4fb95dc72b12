/*
 * A RelativeLayout for the player that shows one vertical list holding either albums (loadState 0)
 * or a paged list of episodes (loadState 1). The host supplies a PlayerPresenter and a
 * PlayerControlView. setAlbumList and setEpisodePage fill the shared albumItems list that the
 * EpisodeAdapter displays. The presenter is asked for more pages when the list loads more or Up is
 * pressed at the top. A click marks an item active and notifies the control view; when the new
 * video loads, onLoadVideo sends a pingback and moves the active mark and focus to it. The
 * presenter must be set before any paging, since those calls do not check it for null.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.AlbumInfo2;
import com.ixrerix.times.ui.adapter.EpisodeAdapter;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.listener.PlayerControlView;
import com.ixrerix.times.ui.presenter.PlayerPresenter;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.PlayUtils;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Player album list view.
 * Shows either a list of albums or a paged list of episodes in the player.
 */
public class PlayerAlbumListView extends RelativeLayout {

    /**
     * Gates only the load-more requests from the recycler view; while false, onLoadMore asks the
     * presenter for nothing.
     */
    private boolean loadEnabled = true;
    /**
     * 0: album list, 1: paged episode list
     */
    public int loadState = -1;
    /**
     * Index of the active item in albumItems; the click handler and setCurrPos clear the active
     * mark at this index before replacing it.
     */
    public int currentPos;
    /**
     * Index into mAlbumInfoList of the album being played; onLoadVideo uses it in album mode to
     * place the active mark.
     */
    public int albumListPos;
    private GitvRecyclerView recyclerView;
    private EpisodeAdapter adapter;
    private boolean reachedFirstPage; //paging up hit first
    /**
     * True while a previous-page request from the Up key is outstanding; setEpisodePage clears it
     * when that page arrives.
     */
    private boolean pagingUp;
    /**
     * Refreshed from the control view on each setAlbumList and setEpisodePage call, and passed to
     * every presenter load.
     */
    private String albumId = "";
    private int initialPage = 1;
    /**
     * Backing list passed to the adapter at construction; every change made here is followed by an
     * adapter notify call.
     */
    private ArrayList<VideoInfo> albumItems = new ArrayList<>();
    /**
     * 0 means no episode page has arrived yet. After that it holds the lowest page shown: a first
     * page of 3 sets 3, Up lowers it to 2 and requests page 2.
     */
    private int pageNo;
    /**
     * Set when a click changes the episode, so the next onLoadVideo sends exactly one pingback
     * with link type 1.
     */
    private boolean pendingFocus;
    private PlayerPresenter playerPresenter;
    private PlayerControlView playerContextListener;

    private List<AlbumInfo2> mAlbumInfoList;

    public PlayerAlbumListView(Context context) {
        super(context);
        initView();
    }

    public PlayerAlbumListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerAlbumListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PlayerPresenter getPlayerPresenter() {
        return playerPresenter;
    }

    public void setPlayerPresenter(PlayerPresenter playerPresenter) {
        this.playerPresenter = playerPresenter;
    }

    public PlayerControlView getPlayerFactoryListener() {
        return playerContextListener;
    }

    public void setPlayerFactoryListener(PlayerControlView playerFactoryListener) {
        this.playerContextListener = playerFactoryListener;
    }

    /**
     * Every constructor calls this, so the list and adapter exist before any public method runs.
     */
    private void initView() {
        recyclerView = (GitvRecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.player_album_listview, this).findViewById(R.id.grv_album);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        GitvLinearLayoutManager layoutManager = new GitvLinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        adapter = new EpisodeAdapter(albumItems, new ItemClickListener2<VideoInfo>() {
            @Override
            public void onItemClick(View itemView, VideoInfo item) {

                // The clicked index comes from the adapter's focused position, not from the item
                // argument. Clicking the already active item does nothing.
                int clickedPos = adapter.getCurrentPosition();

                if (clickedPos == currentPos) {
                    return;
                }

                adapter.setActivePosition(clickedPos);

                // Episode mode rebinds both rows through the adapter; album mode toggles the
                // active state on the row views directly.
                if (loadState == 1) {
                    adapter.notifyItemChanged(clickedPos);
                    adapter.notifyItemChanged(currentPos);
                } else {
                    adapter.changeItemActivitedState(recyclerView, clickedPos, true);
                    adapter.changeItemActivitedState(recyclerView, currentPos, false);
                }

                currentPos = clickedPos;

                if (playerContextListener != null) {
                    // change album list position
                    if (loadState == 0) {
                        // Only album mode keeps albumListPos in step with a click, so moving to
                        // the next album continues from the chosen one.
                        albumListPos = currentPos;
                    }
                    // Set before the callback so the onLoadVideo that follows the episode change
                    // reports the click.
                    pendingFocus = true;
                    playerContextListener.onEpisodeChange(item, loadState, true);
                }
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean gainFocus, int position) {
                //scroll view
                if (gainFocus) {
                    // Keeps the newly focused row inside the visible area of the list.
                    LayoutUtils.scrollIntoView(itemView, recyclerView);
                }
            }
        }, R.layout.item_player_album);

        recyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                // Up at the top of the list loads the previous page, until page 1 has been
                // prepended or pageNo is already 1. While that page is still pending, the same
                // page is asked for again. Otherwise the focused item shakes. The key is always
                // consumed.
                if (!reachedFirstPage && (pagingUp || pageNo > 1)) {
                    if (!pagingUp) {
                        pageNo--;
                        pagingUp = true;
                    }
                    // Passes "0" as the second argument, where the scroll-driven load in
                    // onLoadMore passes an empty string.
                    playerPresenter.loadAlbum(albumId, "0", pageNo);
                } else {
                    if (adapter != null && adapter.getItemCount() > 0) {
                        adapter.stopCurrentLoading();
                        AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_UP, getContext());
                    }
                }
                return true;
            }

            @Override
            public boolean onUpKeyUp() {
                // Returning false leaves the key release to default handling.
                return false;
            }
        });

        recyclerView.setOnDownKeyListener(new DownKeyListener() {
            @Override
            public boolean onDownKeyDown() {
                // Down is always consumed; with items present, the adapter's current loading is
                // stopped and the focused item shakes.
                if (adapter != null && adapter.getItemCount() > 0) {
                    adapter.stopCurrentLoading();
                    AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_DOWN, getContext());
                }
                return true;
            }

            @Override
            public boolean onDownKeyUp() {
                return false;
            }
        });
        LayoutUtils.setDirectionKeyListeners(true, false, true, false, recyclerView, adapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.clearAnimation();

        recyclerView.setPreLoadRow(2);
        recyclerView.setPreLoadPageCount(2);
        recyclerView.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onLoadMore(int page) {
                // The page number comes from the recycler view, which tracks paging through the
                // values given to updateLoadState.
                if (loadEnabled) {
                    playerPresenter.loadAlbum(albumId, "", page);
                }
            }
        });
    }

    public void setmAlbumInfoList(List<AlbumInfo2> albumInfoList) {
        this.mAlbumInfoList = albumInfoList;
    }

    /**
     * Advances with wrap-around: with 3 albums, position 2 becomes 3 and then 0. A null or empty
     * list leaves the position unchanged.
     */
    public void moveToNextAlbumCyclic() {
        if (!ListUtils.isListEmpty(mAlbumInfoList)) {
            albumListPos++;
            if (albumListPos > mAlbumInfoList.size() - 1) {
                albumListPos = 0;
            }
        }
    }

    /**
     * Advances without wrap-around, so the position can pass the last index of the album list.
     */
    public void moveToNextAlbum() {
        if (!ListUtils.isListEmpty(mAlbumInfoList)) {
            albumListPos++;
        }
    }

    /**
     * Switches to album mode. A null or empty list is ignored and the previous contents stay.
     */
    public void setAlbumList(List<AlbumInfo2> albumInfoList) {
        if (ListUtils.isListEmpty(albumInfoList)) {
            return;
        }

        if (playerContextListener != null) {
            albumId = playerContextListener.getAlbumInfo().getAlbumId();
        }

        this.mAlbumInfoList = albumInfoList;
        loadState = 0;
        // The adapter receives the mode value (0 here), not an item position.
        adapter.setPlayingPosition(loadState);

        // When copyAlbums returns null, the old items stay shown although loadState is already 0.
        List<VideoInfo> videoInfos = PlayUtils.copyAlbums(mAlbumInfoList);
        if (videoInfos != null) {
            albumItems.clear();
            albumItems.addAll(videoInfos);

            adapter.notifyDataSetChanged();

            // A footer item with view type 1 is appended through the adapter after the albums.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setViewType(1);
            adapter.addItem(videoInfo);
        }
    }

    /**
     * Handles a received episode page in one of three ways: first page replaces the list, the page
     * requested by Up is prepended, and any other page is appended.
     */
    public void setEpisodePage(SeriesInfo<VideoInfo> albums, int currPos) {
        if (albums.getList() == null || albums.getList().size() <= 0) {
            return;
        }
        if (playerContextListener != null) {
            albumId = playerContextListener.getAlbumInfo().getAlbumId();
        }
        // First page: switch to episode mode and replace whatever was shown.
        if (pageNo == 0) { // 加载列表
            // change album list state
            loadState = 1;
            adapter.setPlayingPosition(loadState);

            Log.v("PlayerAlbumListView", "data come dddd--" + pageNo + "---" + albums.getPageNo());
            // Records the received page number, so later pages can be told apart from the one
            // requested by Up.
            pageNo = albums.getPageNo();
            albumItems.clear();
            // Notifying after the clear drops the old rows before the insert below, which then
            // starts at position 0.
            adapter.notifyDataSetChanged();
            int positionStart = albumItems.size();
            albumItems.addAll(albums.getList());
            adapter.notifyItemRangeInserted(positionStart, albums.getList().size());
            recyclerView.updateLoadState(albums.getPageNo(), albums.getTotal(), albums.getPageSize());

        } else if (pageNo == albums.getPageNo()) {
            pagingUp = false;
            albumItems.addAll(0, albums.getList());
            adapter.notifyItemRangeInserted(0, albums.getList().size());
            if (albums.getPageNo() == 1) {
                reachedFirstPage = true;
            }
            Log.v("PlayerAlbumListView", "data come dddd");
            // Scrolls to the last prepended row, e.g. a page of 20 rows goes to position 19, so
            // the row the user left stays next in line.
            recyclerView.scrollToPosition(albums.getList().size() - 1);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // getChildAt counts attached child views, not adapter positions; focus is only
                    // requested while this view is visible.
                    if (recyclerView.getChildAt(1) != null && getVisibility() == View.VISIBLE) {
                        recyclerView.getChildAt(1).requestFocus();
                    }
                }
            });
        } else {
            // Pages from load-more are appended after the existing rows.
            int positionStart = albumItems.size();
            albumItems.addAll(albums.getList());
            adapter.notifyItemRangeInserted(positionStart, albums.getList().size());
            recyclerView.updateLoadState(albums.getPageNo(), albums.getTotal(), albums.getPageSize());
        }

        // Runs after every branch, so the footer item is added whenever the received page is the
        // last one.
        if (!PageUtils.hasMorePages(
                albums.getPageNo(), albums.getPageSize(), albums.getTotal())) {
            LogUtils.logDebug("========", "begin insert");
            VideoInfo moreEpisodesInfo = new VideoInfo();
            moreEpisodesInfo.setViewType(1);
            adapter.addItem(moreEpisodesInfo);
        }
    }

    /**
     * A pending click is reported first, then the active mark is placed on the loading video.
     */
    public void onLoadVideo(final VideoInfo initialVideo) {
        LogUtils.logDebug("PlayerAlbumListView", pendingFocus + "  onLoadVi");
        if (pendingFocus) {
            reportPlay(1);
            pendingFocus = false;
        }

        if (loadState == 1) { // Tv id之间定位
            // Episode mode finds the row by tv id in the adapter's items.
            setCurrPos(PlayUtils.indexOfTvId(adapter.getItems(), initialVideo.getTvId()));
        } else if (!TextUtils.isEmpty(albumId) && !ListUtils.isListEmpty(mAlbumInfoList)) { // 位置之间定位
            // Album mode uses the stored album index, but only once an album id is known and an
            // album list is set.
            setCurrPos(albumListPos);
        }
    }

    public void setAlbumListPos(int pos) {
        this.albumListPos = pos;
    }

    public int getAlbumListPos() {
        return albumListPos;
    }

    /**
     * Marks the new row active, clears the old one, then posts the scroll and focus so they run
     * after the list has laid out the change. Nothing happens while the adapter is empty.
     */
    private void setCurrPos(final int position) {
        LogUtils.logDebug("PlayerAlbumListView", "temp pos = " + position + "   currPos = " + this.currentPos);
        if (adapter.getItemCount() == 0) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        adapter.setActivePosition(position);
        adapter.changeItemActivitedState(recyclerView, position, true);
        adapter.changeItemActivitedState(recyclerView, this.currentPos, false);
        this.currentPos = position;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() == View.VISIBLE && adapter != null) {
                    // Reads the field, not the argument, so a later setCurrPos before this runs
                    // decides where focus goes.
                    recyclerView.scrollToPosition(currentPos);
                    LogUtils.logDebug("PlayerAlbumListView", "temp pos = " + position + "   currPos = " + PlayerAlbumListView.this.currentPos);
                    if (adapter.getHolder(currentPos) != null) {
                        adapter.getHolder(currentPos).getFocusView().requestFocus();
                    }
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every change to VISIBLE sends a pingback with link type 0, including the one made by
        // show().
        if (visibility == VISIBLE) {
            reportPlay(0);
        }
    }

    /**
     * Sends only when the adapter has items and a control view is set. Null album and video become
     * empty objects and a null screen type counts as THIRD_APP. A data source name is set only for
     * OTHERS, TOPICS_PAGE and PLAY_MAIN.
     */
    private void reportPlay(int linkType) {
        if (adapter != null && adapter.getItemCount() > 0 && playerContextListener != null) {
            AlbumInfo2 album = playerContextListener.getAlbumInfo();
            VideoInfo video = playerContextListener.getVideoInfo();
            ScreenType source = playerContextListener.getScreenType();
            if (album == null) album = new AlbumInfo2();
            if (video == null) video = new VideoInfo();
            if (source == null) source = ScreenType.THIRD_APP;
            TimesDataSource timesDataSource = new TimesDataSource().setTimesSource(source);
            if (source == ScreenType.OTHERS) {
                timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.third_app));
            } else if (source == ScreenType.TOPICS_PAGE) {
                timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.topics_page));
            } else if (source == ScreenType.PLAY_MAIN) {
                timesDataSource.setDataSourceName(getContext().getResources().getString(R.string.play_page));
            }
            PingbackUtils.sendAlbumTvPingback(album, video, timesDataSource, linkType);
        }
    }

    public void show() {
        // Acts only when the view is not already shown and has items; the selected row is updated
        // only when currentPos is within the item count.
        if (!isShown() && adapter != null && adapter.getItemCount() > 0) {
            setVisibility(VISIBLE);
            if (adapter.getItemCount() > currentPos) {
                recyclerView.scrollToPosition(currentPos);
                adapter.setSelectedPosition(currentPos);
                adapter.notifyItemChanged(currentPos);
            }
            // Focus is requested after layout so the row scrolled to above has a view.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.requestFocusOnCurrent();
                }
            });
        }
    }

    /**
     * Does nothing in album mode. Otherwise it clears paging state and items and returns to album
     * mode. albumListPos and the album list are kept.
     */
    public void reset() {
        if (loadState == 0) {
            return;
        }
        pageNo = 0;
        reachedFirstPage = false;
        pagingUp = false;
        currentPos = 0;
        loadState = 0;
        if (albumItems != null) {
            albumItems.clear();
            adapter.clearItems();
        }
    }

    public void startLoading() {
        adapter.startCurrentLoading();
    }

    public interface DataSource {
    }
}
