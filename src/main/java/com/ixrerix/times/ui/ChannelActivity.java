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
import com.ixrerix.times.data.message.PageType;
import com.ixrerix.times.data.message.PingbackMessage;
import com.ixrerix.times.data.message.PlayMessage;
import com.ixrerix.times.data.message.TimeDataSource;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.exception.RequestException;
import com.ixrerix.times.ui.adapter.AlbumAdapter;
import com.ixrerix.times.ui.listener.OnItemClickListener;
import com.ixrerix.times.ui.listener.OnItemFocusListener;
import com.ixrerix.times.ui.listener.OnUpKeyListener;
import com.ixrerix.times.ui.listener.RequestCallback;
import com.ixrerix.times.ui.listener.ScrollStateProvider;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.presenter.ChannelPresenter;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;
import com.ixrerix.times.util.FocusUtils;
import com.ixrerix.times.util.IntentUtils;
import com.ixrerix.times.util.PageNavigator;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.PingbackUtils;
import com.ixrerix.times.util.RecyclerHelper;
import com.ixrerix.times.util.RequestParams;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * 专辑频道页面
 */
@RequiresPresenter(ChannelPresenter.class)
public class ChannelActivity extends BaseActivity<ChannelPresenter>
        implements ScrollStateProvider, OnItemClickListener<AlbumInfo>, OnItemFocusListener, RequestCallback<PageResult<AlbumInfo>> {
    /**
     * These fields are package-private so ChannelActivity$$ViewBinder can assign them. They are
     * null again after unbinding.
     */
    @BindView(R.id.album_recycler)
    RecyclerViewForTitle mRecyclerView;
    @BindView(R.id.albumListEmptyText)
    TextView emptyText;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.channelName)
    TextView channelName;

    private AlbumAdapter<AlbumInfo> adapter;
    /**
     * The adapter built in initViews gets this list. Later pages are appended here and the adapter
     * is only notified, so this works only while the adapter reads this same list. An empty list
     * means nothing has loaded yet.
     */
    private ArrayList<AlbumInfo> albums = new ArrayList<>();
    private RequestParams requestParams = new RequestParams();

    private GitvGridLayoutManager layoutManager;
    private int pageSize = 20;
    private int pageNumber = 1;// 专辑页面首页是1

    /**
     * readIntentExtras replaces both defaults. getStringExtra returns null when "chnName" or
     * "chnId" is absent, so a missing extra leaves null here, not these values.
     */
    private String channelTitle = "全部";
    private String channelId = "1000027";
    /**
     * Back scrolls to the top only when both the item count and the focused position are greater
     * than this value.
     */
    private static int scrollThreshold = 3;

    private TimeDataSource intentParams;
    private TimeDataSource channelParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_channel);
        // This writes channelName, so it runs after setContentView. It must also run before the
        // first load below, which uses channelId.
        readIntentExtras();
        initViews();
        if (checkToken()) {
            logDebug("create");
            // When the token check fails here, onAuthDone loads the first page instead.
            getPresenter().loadAlbums(channelId, pageNumber);
        }
        intentParams = (TimeDataSource) IntentUtils.getDataSource(getIntent());
        //创建埋点
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.build(PageType.ALBUM_ALL), jumpData);
        }
    }

    private void readIntentExtras() {
        channelTitle = getIntent().getStringExtra("chnName");
        channelId = getIntent().getStringExtra("chnId");
        channelName.setText(channelTitle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras();
        if (checkToken()) {
            logDebug("onNewIntent");
            getPresenter().loadAlbums(channelId, pageNumber);
        }
        intentParams = (TimeDataSource) IntentUtils.getDataSource(getIntent());
        //创建埋点
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.build(PageType.ALBUM_ALL), jumpData);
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
            // The empty check stops a list that is already loaded from being fetched again after a
            // later authentication.
            if (checkToken() && albums.size() == 0) {
                getPresenter().loadAlbums(channelId, pageNumber);
            }
        }
    }

    // 按来源判断返回时是否需要先打开首页
    @Override
    public void onBackPressed() {
        // A page opened from outside the app starts MainActivity on the recommend page before
        // finishing. Back then leads to the home page instead of leaving the app.
        if (PingbackUtils.isThirdParty(intentParams)) {
            if (intentParams == null) {
                intentParams = new TimeDataSource();
            }
            PageNavigator.startPage(new PingbackMessage().setPage(PageType.INDEX_RECOMMEND)
                    , this
                    , new Intent(this, MainActivity.class)
                    , new PlayMessage().setDataSource(channelParams));
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        channelParams = new TimeDataSource().setPage(PageType.CHANNEL).setPageName(getResources().getString(R.string.channel_page));
        emptyText.setText(getResources().getText(R.string.albumt_no_filter));
        mRecyclerView.setLayoutManager(layoutManager = new GitvGridLayoutManager(
                getActivityContext(), 4, 1, false)
                .setFocusEnabled(true));
        // This activity is passed three times, for clicks, focus changes and scroll state.
        adapter = new AlbumAdapter<>(albums, this, this, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setPreLoadRow(8);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnUpKeyListener(new OnUpKeyListener() {

            @Override
            public boolean onUpKeyDown() {
                // This needs the adapter to have a focused view. Returning true consumes the up
                // key, so the default handling does not move focus out of the grid.
                FocusUtils.handleEdge(adapter.getFocusedView(),
                        KeyEvent.KEYCODE_DPAD_UP, adapter.getFocusedView().getContext());
                return true;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });
        RecyclerHelper.setup(true, false, true, true, mRecyclerView, adapter);
        mRecyclerView.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onDataLoad(int currentPage) {
                // The view decides which page to fetch. The result comes back through onSuccess.
                getPresenter().loadAlbums(channelId, currentPage);
            }
        });
        // D-pad focus starts in the grid.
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
        PingbackMessage pingbackMessage = new PingbackMessage();
        // The reported position is 1-based: focus position 0 is sent as 1.
        pingbackMessage
                .setPage(PageType.PLAY_MAIN)
                .setContentType(ContentType.ALBUM)
                .setContentId(album.getAlbumId())
                .setContentName(album.getAlbumName())
                .setPosition(Integer.valueOf(adapter.getFocusPosition() + 1));

        PlayMessage playMessage = new PlayMessage();
        playMessage.setAlbumId(album.getAlbumId());
        playMessage.setTvId(album.getTvId());
        playMessage.setAlbumName(album.getAlbumName());
        playMessage.setDataSource(channelParams);
        PageNavigator.startPlay(pingbackMessage, this, playMessage);
    }

    @Override
    public void onSuccess(RequestType type, int currentPage, int pageSize, int totalPageNum, PageResult<AlbumInfo> albumListResult) {
        emptyText.setVisibility(View.GONE);
        mRecyclerView.setPageInfo(currentPage, totalPageNum, pageSize);
        mRecyclerView.setVisibility(View.VISIBLE);
        // 海报为空时使用横图
        for (int i = 0; i < albumListResult.getList().size(); i++) {
            AlbumInfo albums = albumListResult.getList().get(i);
            if (TextUtils.isEmpty(albums.getAlbumPic())) {
                albums.setAlbumPic(albums.getPicUrlHor());
            } else {
                break;
            }
        }
        // A first page replaces everything: the list is cleared, the total count is shown and
        // focus is reset to 0.
        if (albumListResult.isFirstPage()) {
            adapter.clear();
            tvResult.setText(getString(R.string.albumt_filter_result, albumListResult.getTotal()));
            // The notify flag stays set until the posted runnable runs, after the view has
            // processed this change.
            mRecyclerView.setIsNotify(true);
            adapter.addAll(albumListResult.getList());
            adapter.notifyDataSetChanged();
            adapter.setFocusPosition(0);
            mRecyclerView.scrollToPosition(1);
            // This is posted so focus is restored only after the new items are laid out.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setIsNotify(false);
                    adapter.restoreFocus();
                }
            });
        } else {
            // New items are inserted starting at the old end of the list.
            int positionStart = albums.size();
            this.albums.addAll(albumListResult.getList());
            adapter.notifyItemRangeInserted(positionStart, albums.size() - 1);
        }
        // 没有下一页时追加底部项
        if (!PageUtils.hasMorePages(currentPage, pageSize, totalPageNum)) {
            AlbumInfo albums2 = new AlbumInfo();
            albums2.setViewType(1);
            adapter.add(albums2);
        }
    }

    @Override
    public void onFailure(RequestType type, int requestErrorType, RequestException e) {
        // Only an empty list switches to the empty state. A failed later page keeps the items
        // already shown.
        if (albums.size() == 0) {
            adapter.clear();
            emptyText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tvResult.setText(getString(R.string.albumt_filter_result, 0));
        }
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemFocusChanged(View view, boolean isFocus, int position) {
        // The grid scrolls only when focus is gained. The null check covers calls made after the
        // views are unbound.
        if (isFocus && mRecyclerView != null) {
            RecyclerHelper.scrollToFocused(view, mRecyclerView);
        }
    }

    @Override
    protected String getLogTag() {
        return "ChannelActivity";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        adapter.release();
    }

    @Override
    public boolean isScrolling() {
        // This reports not scrolling once the views are unbound.
        if (mRecyclerView == null) {
            return false;
        }
        return mRecyclerView.isScrolling();
    }

    @Override
    protected boolean handleBackKey() {
        // Example: with scrollThreshold 3, pressing back with focus on position 4 scrolls to the
        // top and consumes the key. With focus on positions 0 to 3, the default back handling
        // runs.
        if (adapter != null && adapter.getItemCount() > scrollThreshold && adapter.getFocusPosition() > scrollThreshold) {
            mRecyclerView.scrollToPosition(0);
            // This is posted because the first child exists only after the layout that follows
            // scrollToPosition.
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
        return super.handleBackKey();
    }
}
