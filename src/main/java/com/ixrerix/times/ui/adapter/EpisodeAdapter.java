/*
 * Feeds a RecyclerView of VideoInfo episodes: items with view type 1 become blank spacer rows, and
 * all others become EpisodeHolder rows inflated from a layout id the caller chooses. Two separate
 * indexes drive the rows. activePosition decides which row is activated and shows the playing gif,
 * while playingPosition is copied into each EpisodeHolder's contentType during binding. Both
 * setters only store the value, so rows change on their next bind or through
 * changeItemActivitedState, which restyles one visible row in place.
 */
package com.ixrerix.times.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.EpisodeHolder;
import com.ixrerix.times.ui.holder.SimpleHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.util.LogUtils;

import java.util.List;

public class EpisodeAdapter extends BaseRecyclerAdapter {
    /**
     * Layout resource for ordinary episode rows, returned by getLayoutId for every view type other
     * than 1.
     */
    private int layoutResId = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindHolder((BaseItemViewHolder)arg0, arg1);
    }

    public EpisodeAdapter( List dataSet,  ItemClickListener2 itemClickListener,ItemFocusListener itemFocusListener, int layoutResId) {
        super(dataSet, itemClickListener,itemFocusListener);
        this.layoutResId =layoutResId;
    }

    /**
     * Defaults to 0, so the first row shows the playing indicator until a caller picks another
     * position.
     */
    private int activePosition = 0;


    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    private int playingPosition = 0;

    @Override
    public int getItemViewType(int position) {
        // The cast is unconditional, so every item must be a VideoInfo.
        VideoInfo videoInfo = (VideoInfo)getItem(position);
        if(videoInfo.getViewType() == 1){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        if(viewType == 1){
            return R.layout.main_sub_title_empty_item;
        }
        return layoutResId;
    }

    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType, ItemClickListener2 itemClickListener,ItemFocusListener itemFocusListener) {
        if(viewType == 1){
            // Spacer height comes from the x640 dimension and is set on the empty_item child,
            // whose parent must be a LinearLayout for the cast to hold.
            View vItem = itemView.findViewById(R.id.empty_item);
            LinearLayout.LayoutParams layoutParam =(LinearLayout.LayoutParams) vItem.getLayoutParams();
            layoutParam.height = vItem.getResources().getDimensionPixelSize(R.dimen.x640);
            vItem.setLayoutParams(layoutParam);
            return new SimpleHolder(itemView);
        }
        return new EpisodeHolder(itemView,viewType,itemClickListener,itemFocusListener);
    }


    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        // Only episode rows are bound here; a SimpleHolder spacer gets no binding at all, not even
        // the base bind.
        if(holder instanceof EpisodeHolder){
            EpisodeHolder albumHolder = (EpisodeHolder)holder;
            // contentType is written before super.bindHolder and setItem, so the holder already
            // carries the playing position when its item is bound.
            albumHolder.contentType = playingPosition;
            super.bindHolder(holder, position);
            albumHolder.setItem((VideoInfo)getItem(position));
            if(position == getActivePosition()){
                holder.getContainerView().setActivated(position==getActivePosition());
                albumHolder.givLoading.setVisibility(View.VISIBLE);
                albumHolder.givLoading.setImageURI(Uri.parse("asset:///playing_white.gif"));
            }else{
                // Resetting non-active rows matters because RecyclerView reuses holders, so a
                // recycled view could still show another row's gif. INVISIBLE keeps the view's
                // space so the layout does not shift.
                albumHolder.givLoading.setImageURI(Uri.parse(""));
                albumHolder.givLoading.setVisibility(View.INVISIBLE);
                holder.getContainerView().setActivated(false);
            }
        }
    }


    public void changeItemActivitedState(GitvRecyclerView rvContent, int albumPosition, boolean activited){
        LogUtils.logDebug("EpisodeAdapter","changeItemActivitedState: ");
        if (albumPosition > getItemCount()){
            return;
        }
            if(rvContent != null){
                LogUtils.logDebug("EpisodeAdapter","changeItemActivitedState: 11111");
                // findViewHolderForAdapterPosition returns null for a row that is not laid out,
                // such as one scrolled off screen. That row is then left alone and takes its look
                // from activePosition when next bound.
                RecyclerView.ViewHolder holder = rvContent.findViewHolderForAdapterPosition(albumPosition);
                if(holder == null || !(holder instanceof EpisodeHolder)){
                    return;
                }
                EpisodeHolder episodeHolder = (EpisodeHolder)holder;
                if (episodeHolder != null) {
                    episodeHolder.getContainerView().setActivated(activited);
                    // Mirrors the two branches of bindHolder on an already bound holder, so no
                    // notify call is made.
                    if(activited){
                        episodeHolder.givLoading.setVisibility(View.VISIBLE);
                        episodeHolder.givLoading.setImageURI(Uri.parse("asset:///playing_white.gif"));
                    }else{
                        episodeHolder.givLoading.setImageURI(Uri.EMPTY);
                        episodeHolder.givLoading.setVisibility(View.INVISIBLE);
                    }
                    LogUtils.logDebug("EpisodeAdapter", "changeItemActivitedState: position="+albumPosition+"--activited=="+activited);
                } else {
                    LogUtils.logDebug("EpisodeAdapter", "changeItemActivitedState: getChildCount=="+rvContent.getChildCount());
                    notifyItemChanged(albumPosition);
                }
            }
        }

    public int getActivePosition() {
        return activePosition;
    }

    public void setActivePosition(int activePosition) {
        this.activePosition = activePosition;
    }

    /**
     * Acts only on the holder at the base adapter's current position, and only when it is an
     * episode row.
     */
    public void startCurrentLoading() {
        final BaseItemViewHolder<VideoInfo> itemHolder =  getHolder(getCurrentPosition());
        if(itemHolder instanceof EpisodeHolder){
            ((EpisodeHolder)itemHolder).onFocusLost();
        }
    }
    public void stopCurrentLoading(){
        final BaseItemViewHolder<VideoInfo> itemHolder =  getHolder(getCurrentPosition());
        if(itemHolder instanceof EpisodeHolder){
            ((EpisodeHolder)itemHolder).onFocusGained();
        }
    }
}
