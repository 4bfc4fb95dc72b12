/*
 * Lists all albums in a four-column TV grid, loaded page by page through AlbumInfoPresenter. The
 * user can narrow the list to a time range picked from a popup that the menu key opens. Whether a
 * filter is active is read from the visibility of the filter indicator: while it shows, paging
 * goes through loadAlbumByName with the formatted range, and otherwise through loadAlbumById.
 * Results arrive in onDataLoaded, which replaces the grid on a first page and appends on later
 * pages. Back and a click on the indicator both clear an active filter and reload page one.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.data.usage.TimesFilterMessageBody;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.ui.adapter.AlbumHistoryAdapter;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.DataLoadCallback;
import com.ixrerix.times.ui.listener.FilterListener;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.presenter.AlbumInfoPresenter;
import com.ixrerix.times.ui.widget.AlbumFilterPopWindow;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.IndicatorView2;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.DateRange;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.PageUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.PingbackUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AlbumInfoPresenter.class)
public class AlbumAllActivity extends BaseActivity<AlbumInfoPresenter> implements
        AdapterConfig, ItemClickListener2<AlbumInfo>, ItemFocusListener, DataLoadCallback<PageResult<AlbumInfo>> {


    @BindView(R.id.album_filt_text) TextView filt_text;

    @BindView(R.id.album_recycler)
    RecyclerViewForTitle mRecyclerView;
    @BindView(R.id.filter_txt)
    IndicatorView2 filter_txt;
    @BindView(R.id.albumListEmptyText) TextView emptyText;
    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * This is the album list handed to the adapter; later pages are appended here directly, and it
     * is emptied when a new filter is chosen.
     */
    private ArrayList<AlbumInfo> albums = new ArrayList<>();
    private AlbumHistoryAdapter<AlbumInfo> adapter;
    private DateRange filterParams = new DateRange();
    /**
     * pageSize goes with filtered requests; pageNum is never changed here, so it stays the first
     * page for initial loads and for the check in onDataError.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    private GitvGridLayoutManager layoutManager;
    private TimesDataSource pageParam;
    private TimesDataSource albumPage;
    private AlbumFilterPopWindow filterPopWindow;
    private List<String> filterItems;
    /**
     * Holds the index of the last chosen time filter, which is sent with the confirm pingback.
     */
    private int filterIndex= 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_all);
        // initViews must run first, because it fills filterItems and creates the adapter that the
        // filter window and its listener use.
        initViews();
        initFilterWindow();
        // Loading waits for a valid token; otherwise onAuthDone starts it after authentication.
        if (checkToken()) {
            logDebug("create");
            getPresenter().loadAlbumById(pageNum);
        }
        pageParam = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if(jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.ALBUM_ALL), jumpData);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (checkToken()) {
            logDebug("onNewIntent");
            getPresenter().loadAlbumById(pageNum);
        }
        pageParam = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if(jumpData != null){
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.ALBUM_ALL), jumpData);
        }
    }

    @Override
    protected void onAuthDone(boolean success) {
        super.onAuthDone(success);
        if (!success) return;
        if (!isTokenValid()) {
            logDebug("onAuthDone");
            // Loads only while albums is still empty, so a list already filled by onCreate or
            // onNewIntent is not fetched again.
            if (checkToken() && albums.size() == 0) {
                getPresenter().loadAlbumById(pageNum);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible indicator means a filter is active, so back removes it and reloads the
        // unfiltered first page instead of leaving.
        if (filter_txt.getVisibility() == View.VISIBLE) {
            filter_txt.setVisibility(View.GONE);
            filterPopWindow.clearSelection();
            getPresenter().loadAlbumById(1);
        }else {
            if(PingbackUtils.isThirdParty(pageParam)){
                if(pageParam == null){
                    pageParam = new TimesDataSource();
                }
                // When the page was reached from a third party, back opens MainActivity's
                // recommend index with this page's data source before the usual back handling.
                JumpUtils.jumpToIntent(new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND),this,new Intent(this,MainActivity.class),new PlayMessageBody().setTimesDataSource(albumPage));
                super.onBackPressed();
            }else{
                super.onBackPressed();
            }
        }

    }

    private void initFilterWindow(){
        filterPopWindow = new AlbumFilterPopWindow(this, filterItems);
        filterPopWindow.setSelectionListener(new FilterListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                showFilterText(item);
            }

            @Override
            public void onFilterSelected(int filterType) {
                // A new range restarts the list: the adapter and albums are emptied, the range and
                // its index are stored, and the confirm pingback goes out. The first page for the
                // formatted range is then requested.
                adapter.startCurrentItem();
                adapter.clearItems();
                albums.clear();
                filterParams.setRange(filterType);
                filterIndex = filterType;
                handleKeyDown(1);
                tvResult.setText(getString(R.string.albumt_searching));
                getPresenter().loadAlbumByName(filterParams.formatTime(), pageNum, pageSize);
            }
        });
        filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.75 dimming applied when the menu key opened the popup.
                setWindowAlpha(1f);
            }
        });
    }

    private void initViews() {
        albumPage = new TimesDataSource().setTimesSource(ScreenType.ALBUM_ALL).setDataSourceName(getResources().getString(R.string.album_all_page));
        filterItems = Arrays.asList(getResources().getStringArray(R.array.search_time));;
        filt_text.setText(getResources().getText(R.string.album_filt_title));
        emptyText.setText(getResources().getText(R.string.albumt_no_filter));
        filter_txt.setVisibility(View.GONE);
        layoutManager = new GitvGridLayoutManager(getActivityContext(), 4, GitvGridLayoutManager.VERTICAL, false).setHorizontalWrap(true);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumHistoryAdapter<>(albums, this, this, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setPreLoadRow(8);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                // Returning false while the indicator shows lets the up key move focus out of the
                // grid to it; otherwise the focused item shakes and the key is consumed.
                if (filter_txt.getVisibility() == View.VISIBLE) {
                    return false;
                }
                AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_UP, adapter.getFocusedView().getContext());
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
            public void onLoadMore(int page) {
                // Later pages follow the same mode as the first: filtered while the indicator is
                // visible, plain otherwise.
                if (filter_txt.getVisibility() == View.VISIBLE) {
                    getPresenter().loadAlbumByName(filterParams.formatTime(), page, pageSize);
                } else {
                    getPresenter().loadAlbumById(page);
                }
            }
        });
        mRecyclerView.requestFocus();
        filter_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the indicator does the same as back with a filter active: it hides the
                // indicator, clears the popup selection and reloads page one.
                filter_txt.setVisibility(View.GONE);
                filterPopWindow.clearSelection();
                getPresenter().loadAlbumById(1);
            }
        });

    }

    private void showFilterText(String txt) {
        filter_txt.setContentText(txt);
        filter_txt.setVisibility(View.VISIBLE);
        filter_txt.requestFocus();
    }

    @Override
    public void onItemClick(View view, AlbumInfo item) {
        JumpMessageBody jumpMessageBody = new JumpMessageBody();
        // Position is 1-based: a selection index of 0 is reported as 1, in both the jump body and
        // the play body.
        jumpMessageBody.setDataSource(ScreenType.PLAY_MAIN).setJumpType(ContentType.ALBUM).setJumpId(item.getAlbumId()).setJumpName(item.getAlbumName()).setPosition(mRecyclerView.getCurSelection()+1);
        PlayMessageBody<AlbumInfo> playMessageBody = new PlayMessageBody<>();
        playMessageBody.setAlbumId(item.getAlbumId());
        playMessageBody.setPlayTvId(item.getTvId());
        playMessageBody.setAlbumName(item.getAlbumName());
        playMessageBody.setTimesDataSource(albumPage);
        playMessageBody.setPosition(mRecyclerView.getCurSelection()+1);
        JumpUtils.jumpToAlbumDefault(jumpMessageBody,this,playMessageBody);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key is consumed even when the popup does not exist yet.
                if (filterPopWindow == null) return true;
                filterPopWindow.showAtLocation(mRecyclerView, Gravity.RIGHT, 0, 0);
                setWindowAlpha(0.75f);
                filterPopWindow.requestFirstFocus();
                handleKeyDown(0);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including when restoring 1f; the alpha itself
        // takes effect only through setAttributes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDataLoaded(RequestType requestType, int requestId, int pageNum, int pageSize, PageResult<AlbumInfo> result) {
        emptyText.setVisibility(View.GONE);
        mRecyclerView.updateLoadState(requestId, pageSize, pageNum);
        mRecyclerView.setVisibility(View.VISIBLE);
        for (int i = 0; i < result.getList().size(); i++) {
            AlbumInfo album = result.getList().get(i);
            // Albums without a picture fall back to their horizontal picture URL, so empty entries
            // are filled before display.
            if (!TextUtils.isEmpty(album.getAlbumPic())){
                continue;
            }
            album.setAlbumPic(album.getPicUrlHor());
        }
        if (result.isFirstPage()) {
            adapter.clearItems();
            tvResult.setText(getString(R.string.albumt_filter_result, result.getTotal()));
            // setIsNotify stays true while the grid is refilled and is turned off in the posted
            // runnable, which runs after this pass and then puts focus on the current item.
            mRecyclerView.setIsNotify(true);
            adapter.appendItems(result.getList());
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
            // On later pages the new items are inserted after the old ones: with 20 albums and 20
            // more, the call is notifyItemRangeInserted(20, 20).
            int oldSize = albums.size();
            albums.addAll(result.getList());
            adapter.notifyItemRangeInserted(oldSize, albums.size() - oldSize);
        }
        // Once PageUtils reports no more pages, an AlbumInfo with view type 1 is added as the
        // closing item of the list.
        if (!PageUtils.hasMorePages(requestId, pageNum, pageSize)) {
            AlbumInfo tail = new AlbumInfo();
            tail.setViewType(1);
            adapter.addItem(tail);
        }


    }

    @Override
    public void onDataError(RequestType requestType, int requestId, BaseException error) {

        // The grid is replaced by the empty text when nothing is loaded yet, or when the failing
        // request id equals pageNum, which is 1 here. Errors on later pages keep the list shown.
        if (albums.size() == 0 || requestId == pageNum) {
            adapter.clearItems();
            emptyText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tvResult.setText(getString(R.string.albumt_filter_result, 0));
        }
    }

    // Option 0: filter menu opened; option 1: filter confirmed, sent with the selected filter index
    public void handleKeyDown(int optionType){
        TimesFilterMessageBody timesFilterMessageBody = new TimesFilterMessageBody().setOptionType(optionType);
        if(optionType == 1){
            timesFilterMessageBody.setFilter(filterIndex);
        }
        // The data source is rebuilt on each call with the same screen type and page name as
        // albumPage.
        PingBack.sendFilter(new TimesDataSource().setTimesSource(ScreenType.ALBUM_ALL).setDataSourceName(getResources().getString(R.string.album_all_page)),timesFilterMessageBody);
    }

    @Override
    public void onItemFocus(View itemView, boolean hasFocus, int position) {
        // Only a gained focus scrolls, and only while the grid is bound.
        if (hasFocus &&mRecyclerView != null) {
            LayoutUtils.scrollIntoView(itemView, mRecyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReleaseResources() {
        super.onReleaseResources();
        // Besides the base release, the adapter's current item is stopped.
        adapter.stopCurrentItem();
    }

    @Override
    public boolean check() {
        // Returns false before binding or after unbinding; otherwise it returns the result of
        // scrolling the grid to its next page.
        if (mRecyclerView == null) return false;
        return mRecyclerView.scrollToNextPage();
    }

    @Override
    protected boolean onBackKeyDown() {
        // Back first returns to the top when focus is past index 3 in a list of more than 3 items.
        // For example, position 10 scrolls to 0 and back is consumed.
        if (null != adapter && adapter.getItemCount() > 3 && adapter.getCurrentPosition() > 3) {
            mRecyclerView.scrollToPosition(0);
            // The first child exists only after the scroll has laid out, so focus is requested in
            // a posted runnable and skipped if the child is still missing.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView.getChildAt(0) != null) {
                        mRecyclerView.getChildAt(0).requestFocus();
                    }
                }
            });
            return true;
        } else {
            // Near the top, or with three items or fewer, back is left to the base handling.
            return super.onBackKeyDown();
        }
    }

    @Override
    protected String getPageName() {
        return "AlbumAllActivity";
    }
}
