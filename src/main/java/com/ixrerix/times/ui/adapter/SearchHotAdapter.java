/*
 * Binds a grid of search results of mixed model types. AlbumInfo items with view type 1 become
 * full-width spacer rows, and every other item becomes a SearchHotHolder. That holder is an
 * anonymous subclass that reads the image URL and title from either an AppListData or an AlbumInfo
 * and returns empty strings for anything else. When the adapter is attached to a RecyclerView that
 * already uses a GridLayoutManager, a span lookup puts three result tiles on each row.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.SearchHotHolder;
import com.ixrerix.times.ui.holder.SimpleHolder;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.util.ListUtils;

import java.util.ArrayList;

public class SearchHotAdapter<T> extends BaseRecyclerAdapter {

    private SpannableStringBuilder spanHighlight = null;
    private int lastPosition = -1;
    private int spanCount = 3;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindHolder((BaseItemViewHolder)arg0,arg1);
    }

    public SearchHotAdapter(ArrayList<T> dataSet, ItemClickListener2<T> itemClickListener, ItemFocusListener itemFocusListener,AdapterConfig adapterConfig) {
        super(dataSet, itemClickListener, itemFocusListener);
        // Stored before any holder exists, so every SearchHotHolder built in newHolder receives
        // it.
        this.adapterConfig = adapterConfig;
    }

    @Override
    public int getItemViewType(int position) {
        // Only AlbumInfo items can be spacers; any other type, such as AppListData, uses the base
        // view type.
        if(getItems().get(position) instanceof AlbumInfo ){
            AlbumInfo albumInfo = (AlbumInfo)getItem(position);
            if(albumInfo.getViewType() ==1){
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType,  ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        if(viewType ==1){
            View vItem = itemView.findViewById(R.id.empty_item);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams)vItem.getLayoutParams();
            // Spacer height comes from the x630 dimension on the empty_item child, whose parent
            // must be a LinearLayout.
            layoutParam.height = vItem.getResources().getDimensionPixelSize(R.dimen.x630);
            vItem.setLayoutParams(layoutParam);
            return new SimpleHolder(itemView);
        }
        return new SearchHotHolder<T>(itemView, viewType, itemClickListener,itemFocusListener,adapterConfig) {

            @Override
            protected String getImageUrl(T infos) {
                String url = "";
                if(infos instanceof AppListData){
                    AppListData appListData = (AppListData)infos;
                    // Uses the first app's picture; with an empty app list the URL stays an empty
                    // string.
                    if (!ListUtils.isListEmpty(appListData.getAppInfos())){
                        url = appListData.getAppInfos().get(0).getContentPic();
                    }
                }else if(infos instanceof AlbumInfo){
                    AlbumInfo albumInfo = (AlbumInfo)infos;
                    // Prefers the horizontal picture and falls back to the album picture when the
                    // horizontal URL is empty.
                    url = TextUtils.isEmpty(albumInfo.getPicUrlHor())?albumInfo.getAlbumPic():albumInfo.getPicUrlHor();
                }
                return url;
            }

            @Override
            protected CharSequence getTitle(T infos) {
                if(infos instanceof AppListData) {
                    AppListData appListData = (AppListData) infos;
                    // An AppListData with no apps gets an empty title even if it has a content
                    // name.
                    if (!ListUtils.isListEmpty(appListData.getAppInfos())) {
                        return (appListData.getContentName());
                    }
                }else if ( infos instanceof AlbumInfo){
                    AlbumInfo albumInfo = (AlbumInfo)infos;
                    String albumName = albumInfo.getAlbumName();
                    albumInfo.getAlbumNameChar();
                    return albumName;
                }
                return "";
            }
        };
    }

    AdapterConfig adapterConfig ;


    @Override
    public boolean requestFocusOnCurrent() {
        // When the selection is on the first item, focus goes through focusFirst instead of the
        // base handling.
        if(selectedPosition == 0){
            return focusFirst();
        }
        return super.requestFocusOnCurrent();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grayLayoutManager = (GridLayoutManager) layoutManager;
            grayLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = grayLayoutManager.getSpanCount();
                    if(getItemViewType(position) == 1){
                        return spanCount;
                    }
                    // Integer division gives result tiles a third of the span count. With a span
                    // count of 6, each tile spans 2, so three tiles fit on a row, while a spacer
                    // fills all 6.
                    return spanCount/3;
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        if(viewType == 1){
            return R.layout.main_sub_title_empty_item;
        }
        return R.layout.search_item_layout_hot;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    String searchKeyword;

    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        if(holder instanceof SearchHotHolder){
            SearchHotHolder searchHolder = (SearchHotHolder)holder;
            // Item data is set before the base bind, so the holder already has it when base
            // binding runs; spacer rows skip this step.
            searchHolder.setItemData(getItem(position));
        }
        super.bindHolder(holder, position);
    }

    public void clearHighlight() {
        // Touches only the holder at the current position, and only if it is a result tile rather
        // than a spacer.
        BaseItemViewHolder<T> holder = (BaseItemViewHolder<T>) getHolder(getCurrentPosition());
        if(holder instanceof SearchHotHolder){
            SearchHotHolder presentHolder = (SearchHotHolder)holder;
            presentHolder.schedulePopup();
        }
    }
}
