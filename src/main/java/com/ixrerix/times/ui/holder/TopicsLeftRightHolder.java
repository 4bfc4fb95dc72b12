/*
 * Binds a topic card in a left-right layout from a TopicItemInfo and shows a delayed popup with
 * the title and subtitle in place of the intro line. bindItem fills the picture and intro text and
 * reinstalls the long-press and focus listeners with the current position. schedulePopup posts
 * popRunnable on introduceText after a delay. The runnable opens the popup and hides the intro,
 * and dismissPopup closes the popup and shows the intro again if it has text.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.PopupManager;

/**
 * 专题卡片 左右布局
 */

public class TopicsLeftRightHolder extends BaseItemViewHolder<TopicItemInfo> {
    private GitvImageView image;
    private CBAlignTextView introduceText;
    private TopicItemInfo topicItem;
    private PopupWindow popup;
    private RelativeLayout playingLayout;
    private GitvImageView loadingImage;
    private ZoomRelativeLayout zoomLayout;
    /**
     * Recorded at bind so dismissPopup only restores the intro line when it has text.
     */
    private boolean hasIntro;


    public TopicsLeftRightHolder(View itemView, int type, ItemClickListener2 listener, ItemFocusListener focusListener, AdapterConfig config) {
        super(itemView, type, listener, focusListener);
        // The config field has no initializer, so field setup does not overwrite this assignment.
        this.config = config;
        image = (GitvImageView) itemView.findViewById(R.id.giv_left_right1);
        playingLayout = (RelativeLayout) itemView.findViewById(R.id.rl_playing);
        introduceText = (CBAlignTextView) itemView.findViewById(R.id.mtv_introduce);
        loadingImage = (GitvImageView) itemView.findViewById(R.id.giv_loading);
        zoomLayout = (ZoomRelativeLayout) itemView.findViewById(R.id.right_layout);

    }

    /**
     * Content type 1 takes album fields and any other type takes tv fields. An empty URL clears
     * the previous image.
     */
    @Override
    public void bindItem(TopicItemInfo item, final int position) {
        super.bindItem(item, position);
        String url;
        String subTitle;
        if (item.getContentType() == 1) {
            url = item.getAlbumPic();
            item.getAlbumTitle();
            subTitle = item.getAlbumName();
        } else {
            url = item.getTvPic();
            item.getTvTitle();
            subTitle = item.getTvName();
        }

        if (!TextUtils.isEmpty(url)) {
            image.setImageURI(Uri.parse(url));
        } else {
            image.setImageURI("");
        }

        introduceText.reset();
        // hasIntro is computed from the same subtitle that decides the intro's visibility, so the
        // two stay in step.
        hasIntro = !TextUtils.isEmpty(subTitle);
        if (TextUtils.isEmpty(subTitle)) {
            introduceText.setVisibility(View.GONE);
            Log.d("TopicsLRHolder", "onBindView:  hasFocus gone + index =" + position);
        } else {
            Log.d("TopicsLRHolder", "onBindView:  hasFocus VISIBLE + index =" + position);
            introduceText.setVisibility(View.VISIBLE);
            introduceText.setText(subTitle);
        }

        // A long press schedules the popup whether or not the card has focus.
        zoomLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                schedulePopup();
            }
        });


        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The base class focus listener gets the position captured at this bind.
                if (getFocusListener() != null) {
                    getFocusListener().onItemFocus(v, hasFocus, position);
                }

                // The popup is scheduled on focus only after setItem has supplied topicItem;
                // popRunnable reads topicItem, not the bound item.
                if (hasFocus && topicItem != null) {
                    schedulePopup();
                }
                if (!hasFocus) {
                    dismissPopup();
                }
            }
        });
    }

    public void setItem(TopicItemInfo topicItem) {
        this.topicItem = topicItem;
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            // The intro is shown again only when a popup was open, since in this class only
            // popRunnable hides it.
            if (hasIntro) {
                introduceText.setVisibility(View.VISIBLE);
            }
        }
        // The pending run is cancelled after the dismiss, so a popup that is queued but not yet
        // shown is also stopped.
        introduceText.removeCallbacks(popRunnable);
    }

    private AdapterConfig config;

    private Runnable popRunnable = new Runnable() {
        @Override
        public void run() {
            String subTitle;
            String title;
            if (topicItem.getContentType() == 1) {
                subTitle = topicItem.getAlbumName();
                title = topicItem.getAlbumTitle();
            } else {
                subTitle = topicItem.getTvName();
                title = topicItem.getTvTitle();
            }
            // The popup's width is the zoom layout's width less the y5 dimension, and it opens
            // under the image, shifted left by y8 and up by x30.
            popup = PopupManager.showPopup(introduceText.getContext(), title, subTitle,
                    zoomLayout.getWidth() - zoomLayout.getResources().getDimensionPixelSize(R.dimen.y5));
            popup.showAsDropDown(image, -zoomLayout.getResources().getDimensionPixelSize(R.dimen.y8), -zoomLayout.getResources().getDimensionPixelSize(R.dimen.x30));
            // The intro is hidden after the popup opens so the subtitle does not appear twice.
            introduceText.setVisibility(View.INVISIBLE);
        }
    };

    public void schedulePopup() {
        // There is no check for an open popup here. Each call cancels any pending run and posts a
        // new one after 400 ms, or 255 ms when config.check() is true.
        introduceText.removeCallbacks(popRunnable);
        long delay = 400;
        if (config != null && config.check()) {
            delay = 255;
        }
        Log.d("TopicsLRHolder", "movePop: " + delay);
        introduceText.postDelayed(popRunnable, delay);

    }

}
