/*
 * Shows paged search results for a keyword in a three-column vertical grid. search stores the
 * keyword, clears the adapter and asks the presenter for page 1, and the grid asks for later pages
 * through its load-more listener. Results come back through onDataLoaded and failures through
 * onDataError. Page 1 decides whether the activity shows results or the hot list. A click sends a
 * message to the activity and then opens the album's player, and left-key presses are passed on to
 * the listener set with setLeftKeyListener.
 */
package com.ixrerix.times.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.ui.adapter.SearchHotAdapter;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.DataLoadCallback;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.presenter.SearchPresenter;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.widget.BoldTextView;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.PageUtils;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(SearchPresenter.class)
public class SearchResultFragment extends BaseFragment<SearchPresenter>
        implements AdapterConfig, ItemClickListener2, ItemFocusListener, DataLoadCallback {

    /**
     * These three fields are assigned by the view binder and set back to null when it unbinds.
     */
    @BindView(R.id.seachHotRecyclerView)
    RecyclerViewForTitle seachHotRecyclerView;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.searchHotTitleText)
    BoldTextView searchHotTitleText;
    private ArrayList<AlbumInfo> items;
    private SearchHotAdapter adapter;

    private int currentPage = 0;
    /**
     * Every page request asks for 20 items.
     */
    private int pageSize = 20;

    private String keyword;
    private OnLeftKeyListener leftKeyListener;
    /**
     * Source descriptor that is attached to every play request started from this screen.
     */
    private TimesDataSource pageInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call must come first because it saves the inflater and container that
        // inflateView uses; inflateView then sets rootView, which is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        inflateView(R.layout.fragment_search_hot);

        searchHotTitleText.setText(getResources().getString(R.string.searchInfo));
        setupViews();
        return rootView;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    private void setupViews() {
        items = new ArrayList<>();
        // The fragment serves as the adapter's configuration, click listener and focus listener.
        adapter = new SearchHotAdapter(items, this, this, this);
        pageInfo = new TimesDataSource().setTimesSource(ScreenType.SEARCH_RESULT)
                .setDataSourceName(getResources().getString(R.string.search_page));
        seachHotRecyclerView.setLayoutManager(new GitvGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false)
                .setHorizontalWrap(true));
        seachHotRecyclerView.setAdapter(adapter);
        seachHotRecyclerView.setPreLoadRow(8);
        seachHotRecyclerView.setOnDataLoadListener(new GitvRecyclerView.OnDataLoadListener() {
            @Override
            public void onLoadMore(int currentPage) {
                loadPage(currentPage);
            }
        });
        seachHotRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                // With no outside listener the key is not consumed.
                if (leftKeyListener != null) {
                    return leftKeyListener.onLeftKeyDown();
                }
                return false;
            }

            @Override
            public boolean onLeftKeyUp() {
                if (leftKeyListener != null) {
                    return leftKeyListener.onLeftKeyUp();
                }
                return false;
            }
        });
        seachHotRecyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                // Every up key sent to this listener is consumed and shakes the focused item.
                AnimUtils.startShaker(adapter.getFocusedView(), KeyEvent.KEYCODE_DPAD_UP,
                        adapter.getFocusedView().getContext());
                return true;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });

        LayoutUtils.setDirectionKeyListeners(false, false, false, true, seachHotRecyclerView, adapter);
    }


    @Override
    public void onItemFocus(View rootView, boolean hasFocus, int position) {
        // Logs the focused item, so position must be a valid index into the adapter's items.
        logDebug(adapter.getItems().get(position).toString());
        if (hasFocus) {
            if (seachHotRecyclerView != null) {
                LayoutUtils.scrollIntoView(rootView, seachHotRecyclerView);
            }
        }
    }

    @Override
    public void onDataLoaded(RequestType requestType, int currentPage, int pageSize, int totalPages, Object data) {
        // Results that arrive before setupViews has made the adapter are dropped.
        if (adapter == null) return;
        // Page 1 replaces the current list, and later pages append to it.
        if (currentPage == 1) adapter.clearItems();
        seachHotRecyclerView.updateLoadState(currentPage, totalPages, pageSize);

        // Unchecked cast: data must be a PageResult of AlbumInfo.
        PageResult<AlbumInfo> result = (PageResult<AlbumInfo>) data;
        ArrayList<AlbumInfo> albumInfoList = result.getList();


        // An album with a non-empty horizontal picture URL uses that picture as its album image.
        for (AlbumInfo albumInfo : albumInfoList) {
            if (!TextUtils.isEmpty(albumInfo.getPicUrlHor())) {
                albumInfo.setAlbumPic(albumInfo.getPicUrlHor());
            }
        }

        adapter.appendItems(result.getList());

        adapter.setSearchKeyword(keyword);

        // PageUtils decides from the page number, page size and total pages whether this is the
        // last page.
        if (!PageUtils.hasMorePages(currentPage, pageSize, totalPages)) {
            // end-of-list marker item
            AlbumInfo refreshItem = new AlbumInfo();
            refreshItem.setViewType(1);
            adapter.addItem(refreshItem);
        }
        // Only page 1 picks the panel: any items show results and reset the scroll to the top, and
        // none send the activity back to the hot list.
        if (currentPage == 1) {
            if (adapter.getItemCount() > 0) {
                sendEvent(ActionEvent.SEARCH_SHOW_RESULT);
                seachHotRecyclerView.scrollToPosition(0);    // force reset choose item
            } else {
                sendEvent(ActionEvent.SEARCH_SHOW_HOT);
            }
        }
    }

    @Override
    public void onDataError(RequestType requestType, int pageNo, BaseException e) {
        // Errors on later pages are ignored; only a failed first page falls back to the hot list.
        if (pageNo == 1) {
            sendEvent(ActionEvent.SEARCH_SHOW_HOT);
        }
    }

    public void setLeftKeyListener(OnLeftKeyListener listener) {
        this.leftKeyListener = listener;
    }

    @Override
    public boolean hasContent() {
        // Reports whether the adapter could focus its current item, and false before the views
        // exist.
        if (adapter == null) return false;
        return adapter.requestFocusOnCurrent();
    }

    public void search(String keyword) {
        // The keyword is stored before loadPage because loadPage reads it, and the old results are
        // cleared first.
        this.keyword = keyword;
        clearResults();
        loadPage(1);
    }

    public void clearResults() {
        if (adapter != null) {
            adapter.clearItems();
        }

    }

    private void loadPage(int currentPage) {
        // A null or empty keyword sends no request, which also stops load-more when no search has
        // run.
        if (TextUtils.isEmpty(keyword))
            return;
        getPresenter().search(keyword, "0", currentPage, pageSize);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // notify the activity of the jump
        Message message = Message.obtain();
        message.what = 1;
        message.obj = item;
        // arg1 holds the clicked item's position counted from 1.
        message.arg1 = adapter.getCurrentPosition() + 1;
        sendMessage(message);

        // The message goes out for any item, but only an AlbumInfo opens the player.
        if (item instanceof AlbumInfo) {
            AlbumInfo info = (AlbumInfo) item;
            JumpMessageBody jumpMessageBody = new JumpMessageBody();
            jumpMessageBody.setDataSource(ScreenType.PLAY_MAIN)
                    .setJumpType(ContentType.ALBUM)
                    .setJumpId(info.getAlbumId())
                    .setJumpName(info.getAlbumName())
                    .setPosition(adapter.getCurrentPosition() + 1);
            PlayMessageBody playMessageBody = new PlayMessageBody();
            playMessageBody.setAlbumId(info.getAlbumId());
            playMessageBody.setPlayTvId(info.getTvId());
            playMessageBody.setAlbumName(info.getAlbumName());
            playMessageBody.setTimesDataSource(pageInfo);
            playMessageBody.setPosition(adapter.getCurrentPosition() + 1);
            JumpUtils.jumpToAlbumDefault(jumpMessageBody, getContext(), playMessageBody);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNotFirstResume() {
        super.onNotFirstResume();
        // On a later resume the highlight is cleared only when the fragment is visible.
        if (isVisibleToUser()) {
            adapter.clearHighlight();
        }
    }

    public void refresh() {
        // Only cancels the pending search; the loaded results stay in place.
        getPresenter().cancelSearch();
    }

    @Override
    public boolean check() {
        // Returns false before the views are bound, and otherwise whether the grid moved to its
        // next page.
        if (seachHotRecyclerView == null)
            return false;
        return seachHotRecyclerView.scrollToNextPage();
    }

    @Override
    public String getPageName() {
        // A fixed name, used as the log tag.
        return "SearchResultFragment";
    }
}
