/*
 * Lays out TopicItemInfo entries in a grid. Items with view type 1 become full-width spacer rows,
 * and all others become TopicsLeftRightHolder tiles that share one AdapterConfig. When the adapter
 * is attached to a RecyclerView that already has a GridLayoutManager, it installs a span lookup so
 * each tile takes a quarter of the grid's span count. The start and stop methods forward to the
 * popup controls of the tile at the base adapter's current position.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.SimpleHolder;
import com.ixrerix.times.ui.holder.TopicsLeftRightHolder;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.List;

public class GridItemAdapter extends BaseRecyclerAdapter {

    /**
     * Set by the constructor and returned as the layout resource id for tile rows. The span lookup
     * does not use it; it reads the count from the GridLayoutManager.
     */
    private int spanCount;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindHolder((BaseItemViewHolder)arg0,arg1);
    }

    public GridItemAdapter(List dataSet,  ItemClickListener2 itemClickListener,ItemFocusListener itemFocusListener,int spanCount,AdapterConfig adapterConfig) {
        super(dataSet, itemClickListener,itemFocusListener);
        this.spanCount = spanCount;
        this.adapterConfig = adapterConfig;
    }
    /**
     * Handed to every TopicsLeftRightHolder; the constructor assigns it before any holder can be
     * created.
     */
    AdapterConfig adapterConfig ;

    @Override
    protected int getLayoutId(int viewType) {
        if(viewType == 1){
            return R.layout.main_sub_title_empty_item;
        }
        return spanCount;
    }

    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType, ItemClickListener2 itemClickListener,ItemFocusListener itemFocusListener) {
        if(viewType == 1){
            View vItem = itemView.findViewById(R.id.empty_item);
            LinearLayout.LayoutParams layoutParam =(LinearLayout.LayoutParams) vItem.getLayoutParams();
            // Spacer height comes from the x656 dimension on the empty_item child, whose parent
            // must be a LinearLayout for the cast.
            layoutParam.height = vItem.getResources().getDimensionPixelSize(R.dimen.x656);
            vItem.setLayoutParams(layoutParam);
            return new SimpleHolder(itemView);
        }
        return new TopicsLeftRightHolder(itemView,viewType,itemClickListener,itemFocusListener,adapterConfig);
    }


    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        // The base bind runs for both spacer and tile rows; only tiles then receive their
        // TopicItemInfo.
        super.bindHolder(holder, position);
        if(holder instanceof TopicsLeftRightHolder){
            ((TopicsLeftRightHolder)holder).setItem((TopicItemInfo)getItem(position));
        }
    }

    public void startPlayingLoading() {
        BaseItemViewHolder<TopicItemInfo> holder = getHolder(getCurrentPosition());
        if(holder instanceof TopicsLeftRightHolder){
            ((TopicsLeftRightHolder)holder).dismissPopup();
        }
    }


    public void stopPlayingLoading() {
        BaseItemViewHolder<TopicItemInfo> holder = getHolder(getCurrentPosition());
        if(holder instanceof TopicsLeftRightHolder){
            ((TopicsLeftRightHolder)holder).schedulePopup();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The cast is unconditional, so every item must be a TopicItemInfo.
        if(((TopicItemInfo) getItem(position)).getViewType() == 1){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if the layout manager is set before the adapter is
        // attached; a manager assigned later keeps its default span sizes.
        if(layoutManager instanceof GridLayoutManager){
            final GridLayoutManager grayLayoutManager = (GridLayoutManager)layoutManager;
            grayLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = grayLayoutManager.getSpanCount();
                    if(getItemViewType(position) == 1){
                        return spanCount;
                    }
                    // Integer division gives tiles a quarter of the span count. With a span count
                    // of 8, a tile spans 2, so four tiles fit on a row, while a spacer spans all 8
                    // and sits alone.
                    return spanCount/4;
                }
            });
        }
    }

}
