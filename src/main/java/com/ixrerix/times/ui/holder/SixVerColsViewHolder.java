/*
 * Binds a RecyclerView tile showing a LatestAlbumInfo's vertical picture and album name, and shows
 * a popup with the album title and name beneath the image while the tile is selected. The popup is
 * scheduled from two paths, the end of a long press and an activated selection callback from the
 * FocusDispatcher. Both go through schedulePopup, which posts one delayed runnable on the title
 * view. Losing focus cancels any pending show, dismisses the popup and restores the title that the
 * popup hid.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.ixrerix.times.R;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.LatestAlbumInfo;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.PopupManager;

public class SixVerColsViewHolder extends RecyclerView.ViewHolder {
    public GitvImageView imageView;
    public CBAlignTextView titleText;

    private ZoomRelativeLayout zoomLayout;
    private FocusDispatcher focusDispatcher;
    private ComicItem contentItem;
    private PopupWindow popup;
    private LatestAlbumInfo albumInfo;
    /**
     * Chooses the shorter popup delay through its check result; may be null, in which case the
     * longer delay is used.
     */
    private AdapterConfig popupDelayProvider;

    public SixVerColsViewHolder(View rootView) {
        super(rootView);
        imageView = (GitvImageView) rootView.findViewById(R.id.iv_img);
        titleText = (CBAlignTextView) rootView.findViewById(R.id.tv_name);
        zoomLayout = (ZoomRelativeLayout) rootView.findViewById(R.id.zoom_item);
        setupListeners();
    }

    public void setupListeners() {
        zoomLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                // Nothing is scheduled until bindView has set an item and album.
                if (contentItem == null || albumInfo == null) {
                    return;
                }
                schedulePopup();
            }
        });
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("SixVerColsItemHolder", "onFocusChange: view hasFocus=" + hasFocus);
                if (focusDispatcher != null) {
                    Log.d("SixVerColsItemHolder", "onFocusChange: view hasFocus=" + hasFocus);
                    // No album data is passed to the dispatcher; the callback schedules the popup
                    // only when activated and bound.
                    focusDispatcher.dispatchFocus(hasFocus, v, null, contentItem, null, new SelectionCallback(0) {
                        @Override
                        public void onSelectionChanged(boolean isActivated, int selectedIndex) {
                            if (contentItem == null || !isActivated || albumInfo == null) {
                                return;
                            }
                            schedulePopup();
                        }
                    });
                }
                Log.d("SixVerColsItemHolder", "onFocusChange: view hasFocus=" + hasFocus);
                if (!hasFocus) {
                    //取消
                    if (contentItem == null) {
                        return;
                    }
                    // The title hidden while the popup was showing is made visible again only when
                    // there is a name to show.
                    if (titleText.getVisibility() != View.VISIBLE && albumInfo != null && !TextUtils.isEmpty(albumInfo.getAlbumName())) {
                        titleText.setVisibility(View.VISIBLE);
                    }
                    // Cancels a show still waiting in the queue and closes an open popup.
                    dismissPopup();
                }
            }
        });
    }

    /**
     * Stores the item, dispatcher and delay provider read later by the listeners and the runnable,
     * then fills the picture and title; a null album clears the picture and hides the title.
     */
    public void bindView(ComicItem contentItem, FocusDispatcher focusDispatcher, AdapterConfig popupDelayProvider) {
        Log.d("SixVerColsItemHolder", "onBindViewHolder: VIEW_TYPE_SIX_VER_COLS 4");
        this.popupDelayProvider = popupDelayProvider;
        this.contentItem = contentItem;
        this.focusDispatcher = focusDispatcher;
        LatestAlbumInfo albumInfo = (LatestAlbumInfo) contentItem.getData();
        this.albumInfo = albumInfo;
        if (albumInfo == null) {
            imageView.setImageURI("");
            titleText.setVisibility(View.INVISIBLE);
            return;
        }
        if (!TextUtils.isEmpty(albumInfo.getVerticalPic())) {
            Uri areaIcon = Uri.parse(albumInfo.getVerticalPic());
            imageView.setImageURI(areaIcon);
        } else {
            imageView.setImageURI("");
        }
        if (!TextUtils.isEmpty(albumInfo.getAlbumName())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(albumInfo.getAlbumName());
            // End truncation is set on each bind so the name does not keep another ellipsize mode
            // from earlier use.
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Does nothing while a popup is showing. Otherwise any pending show is removed first so
     * repeated calls keep a single queued runnable, which is then posted after 400 ms, or 255 ms
     * when the provider's check returns true.
     */
    public void schedulePopup() {
        if (popup != null && popup.isShowing()) {
            return;
        }
        titleText.removeCallbacks(showPopupRunnable);
        int delay = 400;
        if (popupDelayProvider != null && popupDelayProvider.check()) {
            delay = 255;
        }
        Log.d("SixVerColsItemHolder", "movePop: " + delay);
        titleText.postDelayed(showPopupRunnable, delay);
    }

    public void dismissPopup() {
        // The pending show is removed before dismissing so a queued runnable cannot reopen the
        // popup after focus has left.
        titleText.removeCallbacks(showPopupRunnable);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            // Cleared so the showing check in schedulePopup finds no popup and a later show
            // creates a new one.
            popup = null;
        }
    }

    /**
     * Runs on the UI thread through the title view's queue. It hides the title, which the popup
     * replaces, and reads albumInfo at run time, so it uses whatever album is bound when it fires.
     */
    public Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            if (titleText.getVisibility() == View.VISIBLE) {
                titleText.setVisibility(View.INVISIBLE);
            }
            // Popup width is the tile width plus the y15 dimension.
            popup = PopupManager.showPopup(titleText.getContext(), albumInfo.getAlbumTitle(), albumInfo.getAlbumName(), zoomLayout.getWidth() + zoomLayout.getResources().getDimensionPixelSize(R.dimen.y15));
            // Anchored below the image, shifted left by the y6 dimension and up by the x30
            // dimension.
            popup.showAsDropDown(imageView, -zoomLayout.getResources().getDimensionPixelSize(R.dimen.y6), -zoomLayout.getResources().getDimensionPixelSize(R.dimen.x30));
        }
    };
}
