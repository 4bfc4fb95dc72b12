/*
 * Renders one recommended search result as a zoomable card with a poster and a one-line title, and
 * opens a popup with the full name a short delay after the card gains focus. Subclasses supply the
 * title, image address and sizing through protected hooks, which the constructor reads once to lay
 * out the card. The popup text comes from whichever of albumInfo or contentInfo setItemData
 * filled. schedulePopup posts a task that builds the popup and hides the title, and dismissPopup
 * closes it and shows the title again.
 */
package com.ixrerix.times.ui.holder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.PopupManager;

import java.util.IllegalFormatException;

/**
 * 搜索界面的推荐内容
 *
 */

public abstract class SearchHotHolder<T> extends BaseItemViewHolder<T> {

    @BindView(R.id.album_img)
    GitvImageView mAlbumImg;

    @BindView(R.id.album_name)
    CBAlignTextView mAlbumNameText;

    @BindView(R.id.hot_item_layout)
    ZoomRelativeLayout mAlbumItemLayout;

    /**
     * Optional; when present and its check() is true, popups open after 255 ms instead of 400 ms.
     */
    private AdapterConfig settings;

    private Resources resources;

    private Context context3;

    private PopupWindow popupWindow;

    private AlbumInfo albumInfo;

    private AppListData contentInfo;

    public SearchHotHolder(View itemView, int viewType, ItemClickListener2 listener, ItemFocusListener focusListener, AdapterConfig config)
            throws IllegalFormatException {
        super(itemView, viewType, listener, focusListener);
        settings = config;
        // The resources read just below and the sizing hooks all depend on the context, so
        // construction stops early without one.
        if (getContext() == null) {
            throw new NullPointerException("context is null");
        }
        context3 = getContext();
        resources = context3.getResources();
        mAlbumNameText.setEllipsize(TextUtils.TruncateAt.END);
        // These hooks are called from the constructor, so subclass overrides run before the
        // subclass's own fields are assigned and must not depend on them.
        this.setImageScaleType(getImageScaleType());
        layoutItem();
    }

    @Override
    public void bindItem(T item, final int position) {
        super.bindItem(item, position);
        mAlbumNameText.reset();
        mAlbumNameText.setText(getTitle(item));
        // Uri.parse throws on null, so getImageUrl must return a non-null string here.
        mAlbumImg.setImageURI(Uri.parse(getImageUrl(item)));
        mAlbumImg.setPlaceholderWithScale(resources
                .getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        mAlbumImg.setFailureWithScale(resources
                .getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        mAlbumItemLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                schedulePopup();
            }
        });
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getFocusListener() != null) {
                    getFocusListener().onItemFocus(v, hasFocus, position);
                }
                // Gaining focus schedules the popup only once setItemData has supplied data;
                // losing focus closes any open popup.
                if (hasFocus)
                    if (albumInfo != null || contentInfo != null)
                    schedulePopup();
                if (!hasFocus)
                    dismissPopup();
            }
        });
    }

    private Runnable showPopupTask = new Runnable() {
        @Override
        public void run() {
            // Content items show only their name, while album items show title and name; either
            // popup is the card width minus the y5 dimension and drops below the image, shifted
            // left by y11 and up by x30.
            if (contentInfo != null) {
                popupWindow = PopupManager.showPopup(mAlbumNameText.getContext(), null,
                        contentInfo.getContentName(), mAlbumItemLayout.getWidth() - mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y5));
                popupWindow.showAsDropDown(mAlbumImg, -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y11), -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.x30));
                // The title is hidden while the popup covers it; dismissPopup makes it visible
                // again.
                mAlbumNameText.setVisibility(View.INVISIBLE);
            } else {
                popupWindow = PopupManager.showPopup(mAlbumNameText.getContext(), albumInfo.getAlbumTitle(),
                        albumInfo.getAlbumName(), mAlbumItemLayout.getWidth() - mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y5));
                popupWindow.showAsDropDown(mAlbumImg, -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y11), -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.x30));
                mAlbumNameText.setVisibility(View.INVISIBLE);
            }
        }
    };

    protected float getCornerRadius() {
        return resources.getDimensionPixelSize(R.dimen.x10);
    }

    protected float getCornerRadiusY() {
        return resources.getDimensionPixelSize(R.dimen.y10);
    }

    /**
     * Layout type 1, the default, gives the zoom layout corner radii; any other type gives it the
     * scale factors instead, where the default 1.125 is a one-eighth enlargement.
     */
    private void layoutItem() {
        if (isZoomEnabled()) {
            if (getLayoutType() == 1) {
                mAlbumItemLayout.setZoomParams(getFocusMarginLeft(), getLayoutType(), getCornerRadius(), getCornerRadiusY());
            } else {
                mAlbumItemLayout.setZoomParams(getFocusMarginLeft(), getLayoutType(), getScaleX(), getScaleY());
            }
        }
        // The cast assumes the card is the row root and carries RecyclerView layout params, which
        // are then sized from the width and height hooks.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mAlbumItemLayout.getLayoutParams();
        layoutParams.width = getItemWidth();
        layoutParams.height = getItemHeight();
        mAlbumItemLayout.setLayoutParams(layoutParams);
    }

    protected abstract CharSequence getTitle(T item);

    protected abstract String getImageUrl(T item);

    protected int getFocusMarginLeft() {
        return 0;
    }

    protected boolean isZoomEnabled() {
        return true;
    }

    protected int getLayoutType() {
        return 1;
    }

    protected int getItemWidth() {
        return resources.getDimensionPixelSize(R.dimen.x401);
    }

    protected int getItemHeight() {
        return resources.getDimensionPixelSize(R.dimen.y325);
    }

    protected float getScaleX() {
        return 1.125f;
    }

    protected float getScaleY() {
        return 1.125f;
    }

    protected void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        mAlbumImg.getHierarchy().setActualImageScaleType(scaleType);
    }

    protected ScalingUtils.ScaleType getImageScaleType() {
        return ScalingUtils.ScaleType.FIT_XY;
    }

    /**
     * An AlbumInfo fills albumInfo; anything else is cast to AppListData, so null clears
     * contentInfo and any other type fails the cast.
     */
    public void setItemData(T albumInfo) {
        if (albumInfo instanceof AlbumInfo) {
            this.albumInfo = (AlbumInfo) albumInfo;
        } else {
            contentInfo = (AppListData) albumInfo;
        }
    }

    public void dismissPopup() {
        // popupWindow is cleared only when it was showing, and schedulePopup treats a held but
        // closed popup the same as none.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            mAlbumNameText.setVisibility(View.VISIBLE);
        }
        mAlbumNameText.removeCallbacks(showPopupTask);
    }

    public void schedulePopup() {
        // Nothing is scheduled while a popup is already showing; removing the pending task first
        // keeps repeated focus or long-press events from stacking several shows.
        if (popupWindow == null || !popupWindow.isShowing()) {
            itemView.removeCallbacks(showPopupTask);
            int delay = 400;
            // Example: with settings absent or check() false the popup appears 400 ms after the
            // event; with check() true it appears after 255 ms.
            if (settings != null && settings.check()) {
                delay = 255;
            }
            Log.d("SearchHotHolder", "movePop: " + delay);
            itemView.postDelayed(showPopupTask, delay);
        }
    }


}
