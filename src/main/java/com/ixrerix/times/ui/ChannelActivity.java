/*
 * Shows a paged grid of albums for one channel, named by the chnName and chnId extras, and opens
 * an album's play page when an item is clicked. onCreate and onNewIntent read the extras and, once
 * checkToken passes, ask the presenter for a page. onAuthDone retries if nothing has been loaded
 * yet. Results come back through onDataLoaded, which resets the list on the first page and appends
 * on later ones, while onDataError shows an empty state. The list view asks for further pages
 * through its load listener, and the adapter is built over the albums list.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.adapter.AlbumHistoryAdapter;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.listener.DataLoadCallback;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.presenter.AlbumSearchPresenter;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.RequestParams;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * 专辑频道页面
 */
@RequiresPresenter(AlbumSearchPresenter.class)
public class ChannelActivity extends BaseActivity<AlbumSearchPresenter>
        implements AdapterConfig, ItemClickListener2<AlbumInfo>, ItemFocusListener, DataLoadCallback<PageResult<AlbumInfo>> {
    @BindView(R.id.album_recycler)
    RecyclerViewForTitle mRecyclerView;
    @BindView(R.id.albumListEmptyText)
    TextView emptyText;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.channelName)
    TextView channelName;

    private AlbumHistoryAdapter<AlbumInfo> adapter;
    /**
     * Handed to the adapter in initViews. Its size shows whether anything has loaded and where
     * appended items start.
     */
    private ArrayList<AlbumInfo> albums = new ArrayList<>();
    private RequestParams requestParams = new RequestParams();

    private GitvGridLayoutManager layoutManager;
    private int pageSize = 20;
    private int pageNumber = 1;// 专辑页面首页是1

    private String channelTitle = "全部";
    private String channelId = "1000027";
    /**
     * Adapter position past which the back key scrolls to the top instead of leaving (see
     * onBackKeyDown).
     */
    private static int scrollThreshold = 3;

    private TimesDataSource intentParams;
    /**
     * Data source attached to play and jump messages. It is built in initViews, so it is null
     * before that runs.
     */
    private TimesDataSource channelParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_channel);
        // readIntentExtras writes into channelName and initViews sets up the list, so both run
        // after setContentView. The load then uses the channelId that was just read.
        readIntentExtras();
        initViews();
        if (checkToken()) {
            logDebug("create");
            getPresenter().loadAlbumBySearch(channelId, pageNumber);
        }
        intentParams = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        //创建埋点
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.ALBUM_ALL), jumpData);
        }
    }

    private void readIntentExtras() {
        // These calls replace the field defaults with the extras. When called from onNewIntent,
        // they point the page at the new channel.
        channelTitle = getIntent().getStringExtra("chnName");
        channelId = getIntent().getStringExtra("chnId");
        channelName.setText(channelTitle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras();
        // The new channel is requested with the pageNumber field, which is only ever assigned at
        // its declaration, so page 1 is requested.
        if (checkToken()) {
            logDebug("onNewIntent");
            getPresenter().loadAlbumBySearch(channelId, pageNumber);
        }
        intentParams = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        //创建埋点
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.ALBUM_ALL), jumpData);
        }
    }

    @Override
    protected void onAuthDone(boolean isSuc) {
        super.onAuthDone(isSuc);
        if (!isSuc) {
            return;
        }
        if (!isTokenValid()) {
            logDebug("onAuthDone");
            // A reload needs three things: isTokenValid reports false, checkToken then passes, and
            // no album has been loaded. A list already on screen is not fetched again.
            if (checkToken() && albums.size() == 0) {
                getPresenter().loadAlbumBySearch(channelId, pageNumber);
            }
        }
    }

    // 按来源判断返回时是否需要先打开首页
    @Override
    public void onBackPressed() {
        if (PingbackUtils.isThirdParty(intentParams)) {
            if (intentParams == null) {
                intentParams = new TimesDataSource();
            }
            // JumpUtils opens MainActivity with the index-recommend source and channelParams
            // before super finishes this activity.
            JumpUtils.jumpToIntent(new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND)
                    , this
                    , new Intent(this, MainActivity.class)
                    , new PlayMessageBody().setTimesDataSource(channelParams));
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        channelParams = new TimesDataSource().setTimesSource(ScreenType.CHANNEL).setDataSourceName(getResources().getString(R.string.channel_page));
        emptyText.setText(getResources().getText(R.string.albumt_no_filter));
        mRecyclerView.setLayoutManager(layoutManager = new GitvGridLayoutManager(
                getActivityContext(), 4, 1, false)
                .setHorizontalWrap(true));
        // The activity serves as the adapter's config, click listener and focus listener, matching
        // the interfaces it implements.
        adapter = new AlbumHistoryAdapter<>(albums, this, this, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setPreLoadRow(8);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnUpKeyListener(new UpKeyListener() {

            @Override
            public boolean onUpKeyDown() {
                // Returning true reports the up key-down as handled and shakes the focused item.
                // The key-up returns false, so it is not handled here.
                AnimUtils.startShaker(adapter.getFocusedView(),
                        KeyEvent.KEYCODE_DPAD_UP, adapter.getFocusedView().getContext());
                return true;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });
        LayoutUtils.setDirectionKeyListeners(true, false, true, true, mRecyclerView, adapter);
        mRecyclerView.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onLoadMore(int currentPage) {
                // The view decides which page to fetch. The result comes back through onDataLoaded.
                getPresenter().loadAlbumBySearch(channelId, currentPage);
            }
        });
        mRecyclerView.requestFocus();

    }

    /**
     * 专辑点击事件
     *
     * @param view  item视图
     * @param album 实体
     */
    @Override
    public void onItemClick(View view, AlbumInfo album) {
        JumpMessageBody pingbackMessage = new JumpMessageBody();
        pingbackMessage
                .setDataSource(ScreenType.PLAY_MAIN)
                .setJumpType(ContentType.ALBUM)
                .setJumpId(album.getAlbumId())
                .setJumpName(album.getAlbumName())
                .setPosition(Integer.valueOf(adapter.getCurrentPosition() + 1));

        PlayMessageBody playMessage = new PlayMessageBody();
        playMessage.setAlbumId(album.getAlbumId());
        playMessage.setPlayTvId(album.getTvId());
        playMessage.setAlbumName(album.getAlbumName());
        playMessage.setTimesDataSource(channelParams);
        JumpUtils.jumpToAlbumDefault(pingbackMessage, this, playMessage);
    }

    @Override
    public void onDataLoaded(RequestType type, int currentPage, int pageSize, int totalPageNum, PageResult<AlbumInfo> albumListResult) {
        // Any successful page hides the empty text and shows the list, which undoes an earlier
        // onDataError.
        emptyText.setVisibility(View.GONE);
        mRecyclerView.updateLoadState(currentPage, totalPageNum, pageSize);
        mRecyclerView.setVisibility(View.VISIBLE);
        // 海报为空时使用横图
        for (int i = 0; i < albumListResult.getList().size(); i++) {
            AlbumInfo albums = albumListResult.getList().get(i);
            if (TextUtils.isEmpty(albums.getAlbumPic())) {
                albums.setAlbumPic(albums.getPicUrlHor());
            } else {
                continue;
            }
        }
        // On the first page the adapter is cleared and refilled, the total is shown and selection
        // goes to index 0. setIsNotify stays true until the posted runnable runs after this reset;
        // the runnable then sets it to false and focuses the current item.
        if (albumListResult.isFirstPage()) {
            adapter.clearItems();
            tvResult.setText(getString(R.string.albumt_filter_result, albumListResult.getTotal()));
            mRecyclerView.setIsNotify(true);
            adapter.appendItems(albumListResult.getList());
            adapter.notifyDataSetChanged();
            adapter.setSelectedPosition(0);
            mRecyclerView.scrollToPosition(1);
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setIsNotify(false);
                    adapter.requestFocusOnCurrent();
                }
            });
        } else {
            // Later pages are appended to albums, and only the new range is notified. With 20
            // items loaded and 20 more arriving, positionStart is 20 and the count is 20.
            int positionStart = albums.size();
            this.albums.addAll(albumListResult.getList());
            adapter.notifyItemRangeInserted(positionStart, albums.size() - positionStart);
        }
        // 没有下一页时追加底部项
        if (!PageUtils.hasMorePages(currentPage, pageSize, totalPageNum)) {
            // The footer is a blank AlbumInfo with view type 1, added after the last page's items.
            AlbumInfo albums2 = new AlbumInfo();
            albums2.setViewType(1);
            adapter.addItem(albums2);
        }
    }

    @Override
    public void onDataError(RequestType type, int requestErrorType, BaseException e) {
        // With nothing loaded, the list is cleared and hidden and the count shows 0. If earlier
        // pages exist, they stay on screen and only the empty text is hidden.
        if (albums.size() == 0) {
            adapter.clearItems();
            emptyText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tvResult.setText(getString(R.string.albumt_filter_result, 0));
        }
        emptyText.setVisibility(albums.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemFocus(View view, boolean isFocus, int position) {
        // Only gaining focus scrolls the item into view; losing focus does nothing.
        if (isFocus && mRecyclerView != null) {
            LayoutUtils.scrollIntoView(view, mRecyclerView);
        }
    }

    @Override
    protected String getPageName() {
        return "ChannelActivity";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();
        adapter.stopCurrentItem();
    }

    @Override
    public boolean check() {
        // Returns false while the list view is unset. Otherwise the list decides whether it could
        // move to the next page.
        if (mRecyclerView == null) {
            return false;
        }
        return mRecyclerView.scrollToNextPage();
    }

    @Override
    protected boolean onBackKeyDown() {
        // Back is consumed when more than scrollThreshold items exist and the focused position is
        // past it. With 20 items and focus at 5, the list scrolls to 0 and focuses the first
        // child; with focus at 2, back proceeds normally.
        if (adapter != null && adapter.getItemCount() > scrollThreshold && adapter.getCurrentPosition() > scrollThreshold) {
            mRecyclerView.scrollToPosition(0);
            // Focus is requested in a posted runnable so the first child exists after the scroll.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView.getChildAt(0) != null) {
                        mRecyclerView.getChildAt(0).requestFocus();
                    }
                }
            });
            return true;
        }
        return super.onBackKeyDown();
    }
}
