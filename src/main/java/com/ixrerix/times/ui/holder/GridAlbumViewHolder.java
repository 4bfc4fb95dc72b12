/*
 * Builds and refreshes one grid tile without a RecyclerView adapter: the caller passes in a
 * recycled view or lets the holder inflate the layout, and the tile is filled from the first entry
 * of an album's app info list. Only view type 9 gets views looked up, listeners attached and
 * content set; for any other type the state is just reset and the view stored. Focus on the tile
 * is forwarded to a FocusDispatcher, toggles the title marquee, enables zoom and scales an
 * external cover image. Clicks report the content item, album and selected picture index to a
 * GridClickListener. The view returned by getCachedView can be handed back to initViewAndData for
 * the next bind.
 */
package com.ixrerix.times.ui.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AppInfos;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.GridClickListener;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.MarqueeTextView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 不使用【RecyclerView.Adapter】构建item
 */

@SuppressWarnings("deprecation")
public class GridAlbumViewHolder {

    private GitvImageView primaryImage;
    private GitvImageView secondaryImage;
    private MarqueeTextView titleText;
    private RelativeLayout contentLayout;
    private ZoomRelativeLayout wholeLayout;

    /**
     * Non-empty picture URLs of the album's app infos, filled only when there are two or more
     * entries; getSelectedIndex cycles over it.
     */
    private List<String> contentPics;
    private FocusDispatcher focusDispatcher;
    private ComicItem contentItem;
    private AppListData album;
    private GridClickListener clickListener;

    private Context context;
    /**
     * Counter that getSelectedIndex wraps into contentPics; each bind resets it to 0.
     */
    private int currentNum = 1;

    private int viewType;

    private String color;

    private int posX;
    private int posY;
    private int xDistance;
    private int yDistance;
    private int baseY;
    private int baseX;

    private boolean dataLoaded = false;
    /**
     * Optional image outside the tile that is scaled up on focus and back to 1 on focus loss.
     */
    public GitvImageView coverImage;
    private VideoListener actionListener;

    public GridAlbumViewHolder(Context context, GitvImageView coverImage, String color, VideoListener actionListener) {
        this.context = context;
        this.coverImage = coverImage;
        this.color = color;
        this.actionListener = actionListener;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getXDistance() {
        return xDistance;
    }

    public void setXDistance(int xDistance) {
        this.xDistance = xDistance;
    }

    public int getYDistance() {
        return yDistance;
    }

    public void setYDistance(int yDistance) {
        this.yDistance = yDistance;
    }

    public void setBaseY(int baseY) {
        this.baseY = baseY;
    }

    public void setBaseX(int baseX) {
        this.baseX = baseX;
    }

    /**
     * First app info of the bound album, or null; the focus animations read its drift-picture flag
     * and use 0 when it is null.
     */
    AppInfos currentAppInfo;
    /**
     * Root view filled by the last bind, kept so it can be passed back as cachedView.
     */
    private View cachedView;

    public View getCachedView() {
        return cachedView;
    }

    public void setFocusDispatcher(FocusDispatcher focusDispatcher) {
        this.focusDispatcher = focusDispatcher;
    }

    /**
     * Number of app infos in the bound album; 0 when the album has no list.
     */
    public int appInfoCount;
    private Runnable pendingRunnable;

    /**
     * Resets per-bind state, picks the view to fill and binds it. With a cachedView the tile
     * layout is taken directly from it; without one, a fresh view is inflated with no parent.
     */
    public void initViewAndData(int viewType, LayoutInflater layoutInflater, ComicItem contentItem, AppListData album, View cachedView) {
        this.viewType = viewType;
        this.dataLoaded = false;
        this.contentItem = contentItem;
        // Cleared so the focus animation does not use the previous album's app info if this bind
        // stops early.
        this.currentAppInfo = null;
        this.album = album;
        View contentView = cachedView;
        if (cachedView != null) {
            LogUtils.logDebug("ItemViewHolderTwo", "initViewAndData: 缓存view");
            this.wholeLayout = (ZoomRelativeLayout) cachedView;
        }
        if (cachedView == null) {
            LogUtils.logDebug("ItemViewHolderTwo", "initViewAndData: 非缓存view");
            contentView = layoutInflater.inflate(R.layout.grid_album_layout, null);
        }
        bindViewContent(contentView, viewType, album);
    }

    /**
     * The picture list is reused rather than reallocated, and the counters go back to 0 before any
     * view is filled.
     */
    private void bindViewContent(View contentView, int viewType, AppListData album) {
        if (null != contentPics) {
            contentPics.clear();
        } else {
            contentPics = new ArrayList<>();
        }
        pendingRunnable = null;
        appInfoCount = 0;
        currentNum = 0;
        if (viewType == 9) {
            primaryImage = (GitvImageView) contentView.findViewById(R.id.iv_one);
            secondaryImage = (GitvImageView) contentView.findViewById(R.id.iv_two);
            // The tile root is looked up only when none is held, so one taken from a cached view
            // in initViewAndData is kept.
            if (wholeLayout == null) {
                wholeLayout = (ZoomRelativeLayout) contentView.findViewById(R.id.grid_item_whole);
            }
            titleText = (MarqueeTextView) contentView.findViewById(R.id.gridItemText);
            contentLayout = (RelativeLayout) contentView.findViewById(R.id.gridItemLayout);
            // Alpha and visibility are restored because a recycled view may carry values from
            // earlier use.
            primaryImage.setAlpha(1f);
            secondaryImage.setAlpha(1f);
            wholeLayout.setZoomParams(0, 1, album.getScaleX(), album.getScaleY());
            if(primaryImage.getVisibility()!=View.VISIBLE){
                primaryImage.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on each bind and read the holder's fields at event time, so
            // they act on the most recently bound album and item.
            wholeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Titles of one or two characters keep their ellipsize; longer ones scroll
                    // while focused and are end-truncated otherwise.
                    if (titleText.getText().toString().length() > 2) {
                        titleText.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                    }
                    if (focusDispatcher != null)
                        focusDispatcher.dispatchFocus(hasFocus, view, null, contentItem, GridAlbumViewHolder.this.album, GridAlbumViewHolder.this, new SelectionCallback(0) {
                            @Override
                            public void onSelectionChanged(boolean hasFocus, int selectedIndex) {
                            }
                        });
                    if (hasFocus) {
                        // Zoom is turned on only if it is off and the tile holds no video.
                        if (!wholeLayout.getZoomEnable() && !wholeLayout.hasVideo()) {
                            wholeLayout.setZoomEnableAndScale(true);
                        }
                        if (coverImage != null) {
                            LogUtils.logDebug("ItemViewHolderTwo", "onFocusChange: teset11");
                            // Grows the cover by a few pixels beyond its size over 300 ms; the Y
                            // margin uses twice the album's scaleY, see calcScaleX and calcScaleY.
                            AnimUtils.startPivotScaleAnimation(coverImage, calcScaleX(coverImage, GridAlbumViewHolder.this.album.getScaleX()),
                                    calcScaleY(coverImage, GridAlbumViewHolder.this.album.getScaleY() * 2), 300, currentAppInfo != null ? currentAppInfo.getIsDisplayContDriftPic() : 0);
                        }
                    } else {
                        if (coverImage != null) {
                            LogUtils.logDebug("ItemViewHolderTwo", "onFocusChange: tesetest22");
                            // Returns the cover to its natural size over 200 ms.
                            AnimUtils.startPivotScaleAnimation(coverImage, 1f, 1f, 200, currentAppInfo != null ? currentAppInfo.getIsDisplayContDriftPic() : 0);
                        }
                    }
                }
            });
            wholeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is computed at click time so it reflects the current value of
                    // currentNum.
                    int selectedIndex = getSelectedIndex();
                    LogUtils.logDebug("ItemViewHolderTwo", "onClick: get Selected index==" + selectedIndex);
                    if (clickListener != null) {
                        clickListener.onGridClick(contentItem, GridAlbumViewHolder.this.album, selectedIndex);
                    }
                }
            });
            if (album != null) {
                List<AppInfos> appInfosList = album.getAppInfos();
                // An album with no app infos shows an empty picture and no title, and still stores
                // the view for reuse.
                if (appInfosList == null || appInfosList.size() <= 0) {
                    titleText.setVisibility(View.INVISIBLE);
                    primaryImage.setImageURI("");
                    this.cachedView = contentView;
                    return;
                }
                appInfoCount = appInfosList.size();
                // Pictures are collected only for two or more entries, so a single-entry album
                // leaves contentPics empty and the selected index at 0; the second image view is
                // shown only in the multi-entry case.
                if (appInfoCount > 1) {
                    for (int i = 0; i < album.getAppInfos().size(); i++) {
                        // Entries with an empty picture URL are skipped, so contentPics can be
                        // shorter than appInfoCount.
                        if (!TextUtils.isEmpty(album.getAppInfos().get(i).getContentPic())) {
                            contentPics.add(album.getAppInfos().get(i).getContentPic());
                        }
                    }
                    if (secondaryImage.getVisibility() != View.VISIBLE) {
                        secondaryImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (secondaryImage.getVisibility() == View.VISIBLE) {
                        secondaryImage.setVisibility(View.GONE);
                    }
                }
                AppInfos appInfo = appInfosList.get(0);

                // Stored before the null check, so a null first entry leaves currentAppInfo null
                // and the animations fall back to 0.
                currentAppInfo = appInfo;
                if (appInfo == null) {
                    titleText.setVisibility(View.INVISIBLE);
                    primaryImage.setImageURI("");
                    this.cachedView = contentView;
                    return;
                }
                // Zoom is enabled only once a usable first entry exists.
                wholeLayout.setZoomEnable(true);
                if (TextUtils.isEmpty(appInfo.getContentText())) {
                    titleText.setVisibility(View.INVISIBLE);
                } else {
                    titleText.setText(appInfo.getContentText());
                    titleText.setVisibility(View.VISIBLE);
                }
                // An empty URL clears the image instead of being parsed.
                if (TextUtils.isEmpty(appInfo.getContentPic())) {
                    primaryImage.setImageURI("");
                } else {
                    primaryImage.setImageURI(Uri.parse(appInfo.getContentPic()));
                }
            } else {
                titleText.setVisibility(View.INVISIBLE);
            }
        }
        // As in the early returns above, the filled view is stored so the caller can reuse it.
        this.cachedView = contentView;
    }

    /**
     * With fewer than two pictures the index is 0; otherwise currentNum wraps, e.g. 3 pictures and
     * currentNum 4 give 4 % 3 = 1.
     */
    public int getSelectedIndex() {
        if (null == contentPics || contentPics.size() == 0 || contentPics.size() == 1) {
            return 0;
        }

        return currentNum % contentPics.size();
    }

    @Override
    public String toString() {
        return "ItemViewHolderTwo{" +
                ", currentNum=" + currentNum +
                ", grid_item_whole=" + wholeLayout +
                ", viewType=" + viewType +
                ", color='" + color + '\'' +
                ", posX=" + posX +
                ", posY=" + posY +
                ", xDistance=" + xDistance +
                ", yDistance=" + yDistance +
                ", baseY=" + baseY +
                ", baseX=" + baseX +
                '}';
    }

    public void setClickListener(GridClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Turns a pixel margin into a scale factor: the view grows by factor on each side, so width
     * 200 and factor 10 give (200 + 20) / 200 = 1.1. A null view yields 1.
     */
    private float calcScaleX(View view, float factor) {
        float ivWidth = 1f;
        if (view != null) {
            ivWidth = view.getWidth();
            return (ivWidth + factor * 2) / ivWidth;
        }
        return ivWidth;
    }

    /**
     * Same as calcScaleX applied to the height; the caller passes twice the album's scaleY, so
     * height 100 and scaleY 5 give (100 + 20) / 100 = 1.2.
     */
    private float calcScaleY(View view, float factor) {
        float ivHeight = 1f;
        if (view != null) {
            ivHeight = view.getHeight();
            return (ivHeight + factor * 2) / ivHeight;
        }
        return ivHeight;
    }
}
