/*
 * Shows hot search content in a three-column vertical grid whose data comes from
 * SearchHotPresenter. The presenter delivers a PageDataBean of apps or a PageResult of albums
 * through onData, and each delivery replaces the adapter's items. Clicking an item opens the app
 * or the album's playback and reports a 1-based position with this page as its source. Left-key
 * events go to the host's keyHandler, and an up-key press is consumed with a shake. The host
 * switches the title between hot words and no result with showHotInfo and showNoResult.
 */
package com.ixrerix.times.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.PageDataBean;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.ui.adapter.SearchHotAdapter;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.presenter.SearchHotPresenter;
import com.ixrerix.times.ui.manager.GitvGridLayoutManager;
import com.ixrerix.times.ui.widget.BoldTextView;
import com.ixrerix.times.ui.widget.RecyclerViewForTitle;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 类介绍: 搜索热词页
 */
@RequiresPresenter(SearchHotPresenter.class)
public class SearchHotFragment extends BaseFragment<SearchHotPresenter> implements AdapterConfig,DataCallback<Object>,ItemClickListener2,ItemFocusListener {

    /**
     * Source tag attached to every PlayMessageBody sent from this page, so playback records that
     * it came from hot search.
     */
    private TimesDataSource searchInfo;

    @BindView(R.id.seachHotRecyclerView)
    RecyclerViewForTitle seachHotRecyclerView;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.searchHotTitleText)
    BoldTextView searchHotTitleText;

    /**
     * Stays 0 in this class, so showNoResult animates the top margin to 0.
     */
    private int topOffset = 0;
    /**
     * May be null, and then the left-key callbacks return false and leave the key unconsumed.
     */
    private OnLeftKeyListener keyHandler;    //左键按键回调


    private SearchHotAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateView(R.layout.fragment_search_hot);
        initViews();
        return rootView;
    }

    /**
     * Does nothing until the presenter is attached.
     */
    public void retry() {
        if (getPresenter() != null) {
            getPresenter().loadHotWords();
        }
    }

    private void initViews(){
        adapter = new SearchHotAdapter(new ArrayList(),this, this, this);
        searchInfo = new TimesDataSource().setTimesSource(ScreenType.SEARCH_HOT)
                .setDataSourceName(getResources().getString(R.string.search_hot));
        seachHotRecyclerView.setLayoutManager(new GitvGridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false).setHorizontalWrap(true));
        seachHotRecyclerView.setAdapter(adapter);
        seachHotRecyclerView.setPreLoadRow(8);//预加载
        // Looks keyHandler up on each key event, so a handler set after initViews still takes
        // effect.
        seachHotRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                return keyHandler!=null&&keyHandler.onLeftKeyDown();
            }

            @Override
            public boolean onLeftKeyUp() {
                return keyHandler!=null&&keyHandler.onLeftKeyUp();
            }
        });
        adapter.setItemClickListener(new ItemClickListener2() {
            @Override
            public void onItemClick(View itemView, Object obj) {
                if (obj instanceof AppListData){
                    // Only the first app of the list is opened, so getAppInfos must not be empty.
                    // Positions are reported 1-based: the first item gives 1.
                    JumpUtils.jumpToAppEntry(new JumpMessageBody().setDataSource(ScreenType.PLAY_MAIN).setPosition(adapter.getCurrentPosition()+1),((AppListData) obj).getAppInfos().get(0),getContext(),
                            new PlayMessageBody().setTimesDataSource(searchInfo).setPosition(adapter.getCurrentPosition()+1));
                }else if (obj instanceof AlbumInfo) {
                    // The jump carries the album id and name with type ALBUM, and the play body
                    // also carries the tvId to start.
                    AlbumInfo albumInfo = (AlbumInfo) obj;
                    JumpMessageBody jumpMessageBody = new JumpMessageBody();
                    jumpMessageBody.setDataSource(ScreenType.PLAY_MAIN)
                            .setJumpType(ContentType.ALBUM)
                            .setJumpId(albumInfo.getAlbumId())
                            .setJumpName(albumInfo.getAlbumName()).
                            setPosition(adapter.getCurrentPosition()+1);
                    PlayMessageBody playMessageBody = new PlayMessageBody();
                    playMessageBody.setAlbumId(albumInfo.getAlbumId());
                    playMessageBody.setPlayTvId(albumInfo.getTvId());
                    playMessageBody.setAlbumName(albumInfo.getAlbumName());
                    playMessageBody.setTimesDataSource(searchInfo);
                    playMessageBody.setPosition(adapter.getCurrentPosition()+1);
                    JumpUtils.jumpToAlbumDefault(jumpMessageBody,getContext(),playMessageBody);
                }
            }
        });
        seachHotRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                return keyHandler!=null&&keyHandler.onLeftKeyDown();
            }

            @Override
            public boolean onLeftKeyUp() {
                return keyHandler!=null&&keyHandler.onLeftKeyUp();
            }
        });
        seachHotRecyclerView.setOnUpKeyListener(new UpKeyListener(){

            @Override
            public boolean onUpKeyDown() {
                // The key-down is always consumed, and the focused item shakes as feedback;
                // getFocusedView must not be null here.
                AnimUtils.startShaker(adapter.getFocusedView(),KeyEvent.KEYCODE_DPAD_UP,adapter.getFocusedView().getContext());
                return true;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });
        LayoutUtils.setDirectionKeyListeners(false,false,true,true,seachHotRecyclerView,adapter);
    }

    @Override
    public void onData(Object data) {
        // Apps are shown in full, while albums are capped at nine: 12 albums show the first 9 and
        // 5 show all 5.
        if (data instanceof PageDataBean){
            List<AppListData> appInfoses = ((PageDataBean)data).getList();
            if (adapter != null) {
                adapter.clearItems();
                adapter.appendItems(appInfoses);
            }
        }else if (data instanceof PageResult){
            List<AlbumInfo> albumInfoses = ((PageResult)data).getList();
            albumInfoses = albumInfoses.subList(0,Math.min(9,albumInfoses.size()));
            if (adapter != null) {
                adapter.clearItems();
                adapter.appendItems(albumInfoses);
            }
        }
        // Whatever the data type, one AlbumInfo with view type 1 is added after the items; for a
        // type matched by neither branch it is added without clearing.
        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setViewType(1);
        adapter.addItem(albumInfo);
    }

    @Override
    public void onError(Throwable e) {
        // Clears the list so results from an earlier load don't stay on screen after a failure.
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void onItemClick(View itemView, Object obj) {

    }

    @Override
    public void onItemFocus(final View focusedView,boolean gainFocus, int position) {
        // Only gaining focus scrolls; losing focus does nothing.
        if (gainFocus) {
            if (seachHotRecyclerView != null) {
                LayoutUtils.scrollIntoView(focusedView, seachHotRecyclerView);
            }
        }
    }

    /**
     * Both title switches scroll to position 1 and reset the selection to 0. This one animates a
     * non-zero top margin, while showHotInfo sets it to 0 at once. Always returns true.
     */
    public boolean showNoResult(){
        searchHotTitleText.setText(getResources().getString(R.string.search_no_result));
        seachHotRecyclerView.scrollToPosition(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlContainer.getLayoutParams();
        if(params.topMargin != 0) {
            AnimUtils.animateTopMargin(rlContainer, -topOffset);
        }
        adapter.setSelectedPosition(0);
        return true;
    }

    public void showHotInfo(){
        searchHotTitleText.setText(getResources().getString(R.string.searchHotInfo));
        seachHotRecyclerView.scrollToPosition(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlContainer.getLayoutParams();
        if(params.topMargin != 0) {
            params.topMargin = 0;
            rlContainer.setLayoutParams(params);
        }
        adapter.setSelectedPosition(0);
    }

    public void setKeyHandler(OnLeftKeyListener keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public boolean hasContent() {
        return adapter!=null&&adapter.requestFocusOnCurrent();
    }

    @Override
    public String getPageName() {
        return "SearchHotFragment";
    }

    @Override
    public void sendEvent(ActionEvent event) {
        super.sendEvent(event);
        if (event == ActionEvent.SEARCH_SHOW_HOT_FAIL){
            getPresenter().loadHotPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNotFirstResume() {
        // Only clears the highlight when the page is visible, so a hidden page keeps its state
        // until it is shown.
        super.onNotFirstResume();
        if (isVisibleToUser()){
            adapter.clearHighlight();
        }
    }

    @Override
    public boolean check() {
        if (seachHotRecyclerView == null){
            return false;
        }
        return seachHotRecyclerView.scrollToNextPage();
    }
}
