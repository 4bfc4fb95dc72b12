/*
 * Binds a single-picture tile with a name line and, for view type 5, a delayed popup that shows
 * the album title and name. bind stores the item, focus dispatcher, config and album payload in
 * fields. The listeners, installed once by the constructor, read those fields, so they act on
 * whichever item was bound last. On focus gain the dispatcher's selection callback switches long
 * names to a marquee and, for view type 5, schedules popRunnable on nameText. On focus loss the
 * name is restored, the popup dismissed and long names truncated with an ellipsis again, and a
 * long press runs the same marquee and popup steps as focus gain.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AppInfos;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.LatestAlbumInfo;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.PopupManager;

/**
 * 通用ViewHolder
 */
public class ThreeCommonHolder extends RecyclerView.ViewHolder{
    public GitvImageView image;
    public TextView nameText;
    private ZoomRelativeLayout zoomLayout;
    private PopupWindow popup;
    /**
     * Only set for data type 3. bind clears it first, so a holder reused for another data type
     * cannot open a popup with an older album's text.
     */
    private LatestAlbumInfo albumData;
    private ComicItem item;
    /**
     * Read by schedulePopup to pick the shorter delay; it may be null.
     */
    private AdapterConfig config;
    private FocusDispatcher focusHandler;
    /**
     * Runs on the UI thread through nameText.postDelayed. It hides the name so the text does not
     * show twice, then builds a popup whose width is the zoom layout's width plus the y18
     * dimension. The popup opens under the image, shifted left by y6 and up by x30.
     */
    public Runnable popRunnable = new Runnable() {
        @Override
        public void run() {
            if (nameText.getVisibility() == View.VISIBLE) {
                nameText.setVisibility(View.INVISIBLE);
            }
            popup = PopupManager.showPopup(nameText.getContext(), albumData.getAlbumTitle(),
                    albumData.getAlbumName(), zoomLayout.getWidth() + zoomLayout.getResources()
                            .getDimensionPixelSize(R.dimen.y18));
            popup.showAsDropDown(image,
                    -zoomLayout.getResources().getDimensionPixelSize(R.dimen.y6),
                    -zoomLayout.getResources().getDimensionPixelSize(R.dimen.x30));
        }
    };

    public ThreeCommonHolder(View view) {
        super(view);
        image = (GitvImageView) view.findViewById(R.id.iv_img);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        zoomLayout = (ZoomRelativeLayout) view.findViewById(R.id.zoom_item);

        //设置焦点改变方法的监听器
        setListeners();
    }

    //设置焦点改变方法的监听器
    public void setListeners() {

        zoomLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                // Length thresholds by view type: more than 40 characters for type 2, 20 for type
                // 3, 13 for type 4 and 6 for types 7 and 8. For example, a 25-character name on a
                // type-3 tile switches to a marquee, while a 15-character name is left alone.
                if (item.getViewType() == 2) {
                    if(nameText.getText().toString().length()>40){
                        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }else if (item.getViewType() == 3) {
                    if(nameText.getText().toString().length()>20){
                        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }else if (item.getViewType() == 4) {
                    if(nameText.getText().toString().length()>13){
                        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }else if (item.getViewType() == 7) {
                    if(nameText.getText().toString().length()>6){
                        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }else if (item.getViewType() == 8) {
                    if(nameText.getText().toString().length()>6){
                        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }
                }
                // A long press on a type-5 tile with album data schedules the popup, the same as
                // gaining focus.
                if (item != null && item.getViewType() == 5 && albumData != null) {
                    schedulePopup();
                }

            }
        });


        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Without a dispatcher the selection callback never runs, so neither the marquee
                // nor the popup starts on focus; the focus-loss cleanup below still runs.
                if (focusHandler != null) {
                    focusHandler.dispatchFocus(hasFocus, v, null, item, null,
                            new SelectionCallback(0) {
                                @Override
                                public void onSelectionChanged(boolean selected, int position) {
                                    // Uses the same length thresholds as the long-press listener,
                                    // but also sets the ellipsis back to END when selected is
                                    // false. Names at or under the threshold keep their ellipsize
                                    // setting.
                                    if (item.getViewType() == 2) {
                                        if(nameText.getText().toString().length()>40){
                                            nameText.setEllipsize(selected?TextUtils.TruncateAt.MARQUEE:TextUtils.TruncateAt.END);
                                        }
                                    }else if (item.getViewType() == 3) {
                                        if(nameText.getText().toString().length()>20){
                                            nameText.setEllipsize(selected?TextUtils.TruncateAt.MARQUEE:TextUtils.TruncateAt.END);
                                        }
                                    }else if (item.getViewType() == 4) {
                                        if(nameText.getText().toString().length()>13){
                                            nameText.setEllipsize(selected?TextUtils.TruncateAt.MARQUEE:TextUtils.TruncateAt.END);
                                        }
                                    }else if (item.getViewType() == 7) {
                                        if(nameText.getText().toString().length()>6){
                                            nameText.setEllipsize(selected?TextUtils.TruncateAt.MARQUEE:TextUtils.TruncateAt.END);
                                        }
                                    }else if (item.getViewType() == 8) {
                                        if(nameText.getText().toString().length()>6){
                                            nameText.setEllipsize(selected?TextUtils.TruncateAt.MARQUEE:TextUtils.TruncateAt.END);
                                        }
                                    }
                                    // The popup is only scheduled on selection, never on
                                    // deselection; closing it is left to the focus-loss branch
                                    // below.
                                    if (item != null && item.getViewType() == 5 && selected && albumData != null) {
                                        schedulePopup();
                                    }

                                }
                            });
                }

                if (!hasFocus) {

                    // view type 5 shows a popup, restore the name and close it
                    if (item != null && item.getViewType() == 5) {
                        // The name is only made visible again when there is a non-empty album
                        // name, matching bind, which keeps it invisible otherwise.
                        if (albumData != null && !TextUtils.isEmpty(albumData.getAlbumName())
                                && nameText.getVisibility() != View.VISIBLE) {
                            nameText.setVisibility(View.VISIBLE);
                        }
                        dismissPopup();
                    }

                    // Truncation is restored only when the current mode differs from END, so
                    // repeated focus losses do not set the same value again.
                    if (item.getViewType() == 2) {
                        if(nameText.getText().toString().length()>40){
                            if (nameText.getEllipsize() !=TextUtils.TruncateAt.END) {
                                nameText.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }else if (item.getViewType() == 3) {
                        if(nameText.getText().toString().length()>20){
                            if (nameText.getEllipsize() !=TextUtils.TruncateAt.END) {
                                nameText.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }else if (item.getViewType() == 4) {
                        if(nameText.getText().toString().length()>13){
                            if (nameText.getEllipsize() !=TextUtils.TruncateAt.END) {
                                nameText.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }else if (item.getViewType() == 7) {
                        if(nameText.getText().toString().length()>6){
                            if (nameText.getEllipsize() !=TextUtils.TruncateAt.END) {
                                nameText.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }else if (item.getViewType() == 8) {
                        if(nameText.getText().toString().length()>6){
                            if (nameText.getEllipsize() !=TextUtils.TruncateAt.END) {
                                nameText.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }

                }

            }
        });

    }

    public void bind(ComicItem item, FocusDispatcher focusHandler, AdapterConfig config) {
        // These fields are replaced before anything else, because the listeners read them the next
        // time focus or a long press fires.
        this.config = config;
        this.item = item;
        this.focusHandler = focusHandler;
        this.albumData = null;

        zoomLayout.setZoomEnable(true);
        // Data type 3 carries a LatestAlbumInfo and type 5 an AppListData whose first entry is
        // shown; any other type blanks the picture and hides the name.
        if (item.getDataType() == 3) {
            LatestAlbumInfo data = (LatestAlbumInfo) item.getData();
            albumData = data;
            if (data != null) {
                if (!TextUtils.isEmpty(data.getAlbumPic())) {
                    image.setImageURI(Uri.parse(data.getAlbumPic()));
                } else {
                    image.setImageURI("");
                }

                if (!TextUtils.isEmpty(data.getAlbumName())) {
                    nameText.setVisibility(View.VISIBLE);
                    nameText.setText(data.getAlbumName());
                    // Type 5 starts truncated, and its long-press and selection paths schedule the
                    // popup instead of starting a marquee.
                    if (item.getViewType() == 5){
                        nameText.setEllipsize(TextUtils.TruncateAt.END);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the name's space in the layout, so the tile
                    // keeps its size.
                    nameText.setVisibility(View.INVISIBLE);
                }
            } else {
                image.setImageURI("");
                nameText.setVisibility(View.INVISIBLE);
            }
        } else if (item.getDataType() == 5) {
            AppListData data = (AppListData) item.getData();
            // A null payload, a null or empty list, or a null first entry all fall to the blank
            // branch; only index 0 is ever read.
            if (data != null && data.getAppInfos() != null && data.getAppInfos().size() > 0 && data.getAppInfos().get(0) != null) {
                AppInfos appInfo = data.getAppInfos().get(0);
                if (!TextUtils.isEmpty(appInfo.getContentPic())) {
                    image.setImageURI(Uri.parse(appInfo.getContentPic()));
                } else {
                    image.setImageURI("");
                }

                if (!TextUtils.isEmpty(appInfo.getContentText())) {
                    nameText.setText(appInfo.getContentText());
                    nameText.setVisibility(View.VISIBLE);
                } else {
                    nameText.setVisibility(View.INVISIBLE);
                }
            } else {
                image.setImageURI("");
                nameText.setVisibility(View.INVISIBLE);
            }
        } else {
            image.setImageURI("");
            nameText.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Returns early while a popup is already showing. Any pending run is cancelled before posting,
     * so rapid focus changes leave at most one queued popRunnable. The delay is 400 ms, or 255 ms
     * when the config's check returns true.
     */
    public void schedulePopup() {
        if (popup != null && popup.isShowing()) {
            return;
        }
        nameText.removeCallbacks(popRunnable);
        int delay = 400;
        if (config != null && config.check()) {
            delay = 255;
        }
        Log.d("ThreeCommonViewHolder", "movePop: " + delay);
        nameText.postDelayed(popRunnable, delay);
    }


    /**
     * Cancels a pending popRunnable first, so a popup queued before focus left cannot open
     * afterwards. The field is nulled after dismissing, so the next schedulePopup call does not
     * see the old popup.
     */
    public void dismissPopup() {
        nameText.removeCallbacks(popRunnable);


        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }




}
