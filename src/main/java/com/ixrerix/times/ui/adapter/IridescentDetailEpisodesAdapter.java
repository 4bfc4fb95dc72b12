/*
 * Lists the episodes of an album detail page, showing each VideoInfo's play order and marking as
 * selected the item whose tvId matches selectedTvId. setSelectedTvId records the new and previous
 * ids and asks for both affected positions to be rebound. bindHolder then applies the selected
 * state by comparing tvIds. The key listener field is handed to each holder when it is created.
 */
package com.ixrerix.times.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.ZoomShadowView;

import java.util.ArrayList;

/**
 * 专辑详情页剧集列表Adapter
 */
public class IridescentDetailEpisodesAdapter extends BaseRecyclerAdapter<IridescentDetailEpisodesAdapter.ViewHolder, VideoInfo> {

    /**
     * previousTvId holds the id replaced by the last setSelectedTvId call and is used to find the
     * item that must be redrawn.
     */
    private String selectedTvId, previousTvId;
    /**
     * Set in bindHolder to the position of the most recently bound item whose tvId matches.
     */
    private int selectedPosition2;
    private View.OnKeyListener keyListener;

    public IridescentDetailEpisodesAdapter(ArrayList<VideoInfo> items, ItemClickListener2<VideoInfo> clickListener, ItemFocusListener focusListener) {
        super(items, clickListener, focusListener);
    }

    @Override
    protected ViewHolder newHolder(View view, int viewType, ItemClickListener2<VideoInfo> clickListener, ItemFocusListener focusListener) {
        ViewHolder holder = new ViewHolder(view, viewType, clickListener, focusListener);
        holder.setKeyListener(keyListener);
        return holder;
    }

    @Override
    public void bindHolder(ViewHolder holder, int position) {
        super.bindHolder(holder, position);
        // A null tvId is never selected; the else branch clears the state so a reused holder does
        // not keep an earlier selection.
        if (holder.getItem().getTvId() != null && holder.getItem().getTvId().equals(selectedTvId)) {
            holder.setSelectedState(true);
            selectedPosition2 = position;
        } else {
            holder.setSelectedState(false);
        }
    }

    public void setSelectedTvId(String selectedTvId) {
        // Null and an unchanged id return early, so no rebind is requested.
        if (selectedTvId == null) {
            return;
        }
        if (selectedTvId.equals(this.selectedTvId)) {
            return;
        }
        previousTvId = this.selectedTvId;
        this.selectedTvId = selectedTvId;
        // Refresh the newly selected item, then the previously selected one
        for (int i = 0; i < getItemCount(); i++) {
            // Each loop refreshes only the first matching item.
            if (getItem(i).getTvId().equals(this.selectedTvId)) {
                notifyItemChanged(i);
                break;
            }
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getTvId().equals(previousTvId)) {
                notifyItemChanged(i);
                previousTvId = selectedTvId;
                break;
            }
        }


    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_video_detail_episodes;
    }

    public static class ViewHolder extends BaseItemViewHolder<VideoInfo> {
        @BindView(R.id.video_detail_video_episode)
        TextView episodeText;
        @BindView(R.id.zoom_episodes_shadow_view)
        ZoomShadowView zoomShadowView;

        private View.OnKeyListener keyListener;

        public void setKeyListener(View.OnKeyListener keyListener) {
            this.keyListener = keyListener;
        }

        public ViewHolder(View itemView, int viewType, ItemClickListener2<VideoInfo> clickListener, ItemFocusListener focusListener) {
            super(itemView, viewType, clickListener, focusListener);
        }

        @Override
        public void bindItem(VideoInfo item, int position) {
            super.bindItem(item, position);

            if (keyListener != null) {
                zoomShadowView.setOnKeyListener(keyListener);
            }
            // Clears any activated state the reused view may carry.
            getContainerView().setActivated(false);
            // Concatenating with an empty string turns the play order into text before it is set.
            episodeText.setText(item.getPlayOrder() + "");
        }

        /**
         * Selection is shown through the container view's selected state, which is separate from
         * focus and activation.
         */
        public void setSelectedState(boolean selected) {
            getContainerView().setSelected(selected);
        }

    }
}
