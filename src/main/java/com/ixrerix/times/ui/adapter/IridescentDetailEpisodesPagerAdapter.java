/*
 * Lists the episode groups of an album detail page, each labelled with its description. Every bind
 * clears the container's selected state, so no group appears selected after it is rebound.
 */
package com.ixrerix.times.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.EpisodeGroup;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.ArrayList;

/**
 * 专辑详情页选集分片列表Adapter
 */
public class IridescentDetailEpisodesPagerAdapter extends BaseRecyclerAdapter<IridescentDetailEpisodesPagerAdapter.ViewHolder, EpisodeGroup> {


    public IridescentDetailEpisodesPagerAdapter(ArrayList<EpisodeGroup> items, ItemClickListener2<EpisodeGroup> clickListener, ItemFocusListener focusListener) {
        super(items, clickListener, focusListener);
    }

    @Override
    protected ViewHolder newHolder(View view, int viewType, ItemClickListener2<EpisodeGroup> clickListener, ItemFocusListener focusListener) {
        return new ViewHolder(view, viewType, clickListener, focusListener);
    }

    @Override
    public void bindHolder(ViewHolder holder, int position) {
        super.bindHolder(holder, position);
        // Runs after the base bind, so it overrides whatever selected state the reused view had.
        holder.getContainerView().setSelected(false);
    }


    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_video_detail_episodes_pager;
    }


    static class ViewHolder extends BaseItemViewHolder<EpisodeGroup> {

        @BindView(R.id.video_detail_video_episodes)
        TextView episodePagerText;

        @BindView(R.id.video_detail_episodes_layout)
        FrameLayout episodesLayout;

        public ViewHolder(View itemView, int viewType, ItemClickListener2<EpisodeGroup> clickListener, ItemFocusListener focusListener) {
            super(itemView, viewType, clickListener, focusListener);
        }

        @Override
        public void bindItem(EpisodeGroup item, int position) {
            super.bindItem(item, position);
            // The group's description is the only text set on the item.
            episodePagerText.setText(item.getDescribe());
        }

    }
}
