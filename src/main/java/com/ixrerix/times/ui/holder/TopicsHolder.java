/*
 * Binds a topic card from a TopicItemInfo and shows a delayed popup with the item's title and
 * subtitle. bindItem picks album or tv fields by content type, sets the picture and intro text,
 * and reinstalls the long-press and focus listeners so they capture the current position. Focus
 * gain goes through schedulePopup, which posts popRunnable on introduceText after a delay, and
 * focus loss cancels or closes it through dismissPopup.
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
 * 专题卡片
 */

public class TopicsHolder extends BaseItemViewHolder<TopicItemInfo> {
    private AdapterConfig config;
    private GitvImageView image;
    private CBAlignTextView introduceText;
    private TopicItemInfo topicItem;
    private PopupWindow popup;
    private RelativeLayout playingLayout;
    private GitvImageView loadingImage;
    private ZoomRelativeLayout zoomLayout;
    /**
     * Recorded at bind so dismissPopup knows whether the intro line has text to show again.
     */
    private boolean hasIntro;

    public TopicsHolder(View itemView, int type, ItemClickListener2 listener, ItemFocusListener focusListener, AdapterConfig config) {
        super(itemView, type, listener, focusListener);
        this.config = config;
        image = (GitvImageView) itemView.findViewById(R.id.giv_left_right1);
        playingLayout = (RelativeLayout) itemView.findViewById(R.id.rl_playing);
        introduceText = (CBAlignTextView) itemView.findViewById(R.id.mtv_introduce);
        loadingImage = (GitvImageView) itemView.findViewById(R.id.giv_loading);
        zoomLayout = (ZoomRelativeLayout) itemView.findViewById(R.id.right_layout);
        // Field initializers run before this constructor body, so the zero assigned where
        // availableWidth is declared is overwritten here with the x608 dimension.
        availableWidth = zoomLayout.getResources().getDimensionPixelSize(R.dimen.x608);

    }

    public TopicsHolder(View itemView, int type, ItemClickListener2 listener, ItemFocusListener focusListener) {
        this(itemView, type, listener, focusListener, null);
    }

    @Override
    public void bindItem(TopicItemInfo item, final int position) {
        super.bindItem(item, position);
        String url;
        String subTitle;
        // Content type 1 reads album fields; any other value reads tv fields.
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
        hasIntro = !TextUtils.isEmpty(subTitle);
        if (TextUtils.isEmpty(subTitle)) {
            // An intro with no text is GONE, so it takes no space in the card.
            introduceText.setVisibility(View.GONE);
        } else {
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
                // The base class focus listener is notified first, with the position captured at
                // this bind.
                if (getFocusListener() != null) {
                    getFocusListener().onItemFocus(v, hasFocus, position);
                }

                // Needs setItem to have supplied topicItem, which popRunnable reads at run time.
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
        // The pending run is cancelled before the showing check, so a queued popup is stopped even
        // when none is open.
        introduceText.removeCallbacks(popRunnable);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            if (hasIntro) {
                introduceText.setVisibility(View.VISIBLE);
            }
        }
    }

    public GitvImageView getLoadingImage() {
        return loadingImage;
    }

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

            if (TextUtils.isEmpty(title)) {
                // With no title, a subtitle shorter than 35 characters gets no popup: a
                // 20-character subtitle returns here, while a 40-character one continues. A
                // non-empty title always continues.
                if (subTitle == null || subTitle.length() < MAX_TEXT_LENGTH) {//数量少于MAX_TEXT_LENGTH，不展示popup
                    return;
                }
            }

            int horizontalOffset = image.getResources().getDimensionPixelSize(R.dimen.x214);
            // showAsDropDown measures its offset from the bottom of the anchor, so moving up by
            // the image's height lines the popup's top up with the image's top; x214 shifts it to
            // the right.
            int verticalOffset = -image.getHeight();

            // The text area is the available width less the x170 dimension.
            int textAreaWidth = availableWidth - image.getResources().getDimensionPixelSize(R.dimen.x170);
            popup = PopupManager.showPopupStyled(zoomLayout.getContext(), title, subTitle, textAreaWidth, 2);
            // The popup is only shown while the image and its ancestors are visible and attached.
            if (popup != null && image.isShown()) {
                popup.showAsDropDown(image, horizontalOffset, verticalOffset);
            }

        }
    };
    private int availableWidth = 0;
    private static final int MAX_TEXT_LENGTH = 35;

    public void schedulePopup() {
        if (popup != null && popup.isShowing()) {
            return;
        }
        introduceText.removeCallbacks(popRunnable);
        // config is null when the four-argument constructor was used, which always gives the 400
        // ms delay; otherwise config.check() returning true shortens it to 255 ms.
        int delay = 400;
        if (config != null && config.check()) {
            delay = 255;
        }
        Log.d("TopicsLRHolder", "movePop: " + delay);
        introduceText.postDelayed(popRunnable, delay);
    }

}
