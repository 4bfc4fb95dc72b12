/*
 * Binds a RecyclerView grid tile from a ComicItem whose data is an AppListData. The tile shows the
 * first app info's picture and text, plus a second image view when the list holds more than one
 * entry. View lookups and listeners are set once in the constructor; bindView then stores the item
 * and FocusDispatcher that the focus listener reads at event time. Focus changes are forwarded to
 * the dispatcher, whose selection callback switches the title between marquee and end truncation,
 * and losing focus puts end truncation back.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AppInfos;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.MarqueeTextView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.LogUtils;

import java.util.List;

@SuppressWarnings("deprecation")
public class NineGridViewHolder extends RecyclerView.ViewHolder {

    public GitvImageView primaryImage;
    public GitvImageView secondaryImage;
    public MarqueeTextView titleText;
    public RelativeLayout contentLayout;
    private List<String> contentPics;
    public ZoomRelativeLayout wholeLayout;
    /**
     * Counter that getSelectedIndex wraps into the picture list.
     */
    public int currentNum;
    private FocusDispatcher focusDispatcher;
    private ComicItem contentItem;
    public View rootView;

    public NineGridViewHolder(View convertView) {
        super(convertView);
        this.rootView = convertView;
        primaryImage = (GitvImageView) convertView.findViewById(R.id.iv_one);
        secondaryImage = (GitvImageView) convertView.findViewById(R.id.iv_two);
        titleText = (MarqueeTextView) convertView.findViewById(R.id.gridItemText);
        contentLayout = (RelativeLayout) convertView.findViewById(R.id.gridItemLayout);
        wholeLayout = (ZoomRelativeLayout) convertView.findViewById(R.id.grid_item_whole);
        setupListeners();
    }

    /**
     * Called once from the constructor; the listeners read the contentItem and focusDispatcher
     * fields, so bindView must set them before focus arrives.
     */
    public void setupListeners() {
        wholeLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                // Titles longer than three characters start scrolling when a long press ends.
                if (titleText.getText().toString().length() > 3) {
                    titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
            }
        });
        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Passes the bound item and its data as an AppListData; the callback sets marquee
                // while activated and end truncation otherwise, for titles over three characters.
                if (null != focusDispatcher)
                    focusDispatcher.dispatchFocus(hasFocus, view, null, contentItem, (AppListData) contentItem.getData(), new SelectionCallback(0) {
                        @Override
                        public void onSelectionChanged(boolean hasFocus, int selectedIndex) {
                            if (titleText.getText().toString().length() > 3) {
                                titleText.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                            }
                        }
                    });


                // On focus loss the title falls back to end truncation, which is set only when it
                // differs, to avoid a redundant update.
                if (!hasFocus) {
                    if (titleText.getText().toString().length() > 3) {
                        if (titleText.getEllipsize() != TextUtils.TruncateAt.END)
                            titleText.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            }
        });
    }

    /**
     * Stores the item and dispatcher for the listeners, then fills the tile. Picture visibility
     * and zoom are reset for every item, but content is set only for data type 5; other types
     * leave title and images as the previous bind left them.
     */
    public void bindView(ComicItem contentItem, FocusDispatcher focusDispatcher) {
        LogUtils.logDebug("NineRebuiltViewHolder", "bindView: getDataType==" + contentItem.getDataType());
        this.contentItem = contentItem;
        this.focusDispatcher = focusDispatcher;
        if (primaryImage.getVisibility() != View.VISIBLE) {
            primaryImage.setVisibility(View.VISIBLE);
        }
        wholeLayout.setZoomEnable(true);
        if (contentItem.getDataType() == 5) {
            LogUtils.logDebug("NineRebuiltViewHolder", "bindView: getDataType1111111111==");
            AppListData appListData = (AppListData) contentItem.getData();

            // No data: hide the title and clear the picture.
            if (appListData == null) {
                titleText.setVisibility(View.INVISIBLE);
                primaryImage.setImageURI("");
                return;
            }
            LogUtils.logDebug("NineRebuiltViewHolder", "bindView: getDataType11112222==");
            List<AppInfos> appInfosList = appListData.getAppInfos();
            AppInfos appInfo = null;
            if (appInfosList != null && appInfosList.size() > 0) {
                appInfo = appInfosList.get(0);
                // Alpha is restored only when changed, since a recycled view may hold a faded
                // value.
                if (primaryImage.getAlpha() != 1f) {
                    primaryImage.setAlpha(1f);
                }
                LogUtils.logDebug("NineRebuiltViewHolder", "bindView: getContentText==" + appInfo.getContentText());
                if (TextUtils.isEmpty(appInfo.getContentText())) {
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    titleText.setText(appInfo.getContentText());
                    titleText.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(appInfo.getContentPic())) {
                    primaryImage.setImageURI("");
                } else {
                    primaryImage.setImageURI(Uri.parse(appInfo.getContentPic()));
                }

                // Zoom limits come from the item's own scale values and are set only when at least
                // one app info exists.
                wholeLayout.setZoomParams(0, 1, contentItem.getScaleX(), contentItem.getScaleY());

                // The second image shows only for two or more app infos; with one it is set to
                // gone, which frees its space.
                if (appInfosList.size() > 1) {
                    if (secondaryImage.getVisibility() != View.VISIBLE) {
                        secondaryImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (secondaryImage.getVisibility() == View.VISIBLE) {
                        secondaryImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // Empty or missing list: clear the picture and hide the title.
                primaryImage.setImageURI("");
                titleText.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Returns 0 unless contentPics holds two or more entries, in which case currentNum is wrapped,
     * e.g. currentNum 5 over 2 pictures gives 1.
     */
    public int getSelectedIndex() {
        if (null == contentPics || contentPics.size() == 0 || contentPics.size() == 1) {
            return 0;
        }

        return currentNum % contentPics.size();
    }
}
