/*
 * Renders one album or episode card in a selectable list: a zoomable poster, a one-line title and
 * a playing indicator shown while the card is selected. The constructor sizes the card from
 * protected hooks, and bindItem loads the image and wires focus and long-press handling. When a
 * card that is not activated gains focus after setItemData, schedulePopup posts a delayed task
 * that shows the full title in a popup and hides the inline title. Focus loss cancels that task,
 * closes the popup and restores the title. The focus handler and setViewSelection together control
 * the playing indicator's margins and visibility.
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixrerix.times.R;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PopupManager;

public abstract class SelectAlbumHolder<T> extends BaseItemViewHolder<T> {

    @BindView(R.id.album_img)
    GitvImageView mAlbumImg;

    @BindView(R.id.album_img_playing)
    GitvImageView mAlbumImgPlaying;

    @BindView(R.id.album_name)
    CBAlignTextView mAlbumNameText;

    @BindView(R.id.album_item_layout)
    ZoomRelativeLayout mAlbumItemLayout;

    /**
     * Optional; when its check() is true, the popup delay drops from 400 ms to 255 ms.
     */
    private AdapterConfig settings;

    private Resources resources;

    private Context context4;

    private PopupWindow popupWindow;

    /**
     * Set only by setItemData and read by the popup task, which needs it non-null.
     */
    private T albumData;


    public SelectAlbumHolder(View itemView, int viewType, ItemClickListener2<T> listener, ItemFocusListener focusListener, AdapterConfig config) {
        super(itemView, viewType, listener, focusListener);
        settings = config;
        // Construction fails fast without a context, because the resources and sizing hooks below
        // depend on it.
        if (getContext() == null) {
            throw new NullPointerException("context is null");
        }
        context4 = getContext();
        resources = context4.getResources();
        mAlbumNameText.setEllipsize(TextUtils.TruncateAt.END);
        // These hooks run during construction, before any subclass fields are assigned, so
        // overrides must rely only on state already set here.
        this.setImageScaleType(getImageScaleType());
        layoutItem();
    }

    protected void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        mAlbumImg.getHierarchy().setActualImageScaleType(scaleType);
    }

    protected ScalingUtils.ScaleType getImageScaleType() {
        return ScalingUtils.ScaleType.FIT_XY;
    }

    protected int getItemWidth() {
        return resources.getDimensionPixelSize(R.dimen.historyAlbumItemWidth);
    }

    protected int getItemHeight() {
        return resources.getDimensionPixelSize(R.dimen.historyAlbumItemHeight);
    }

    protected float getCornerRadius() {
        return resources.getDimensionPixelSize(R.dimen.x10);
    }

    protected float getCornerRadiusY() {
        return resources.getDimensionPixelSize(R.dimen.y10);
    }

    @Override
    public void bindItem(T item, final int layoutPosition) {
        super.bindItem(item, layoutPosition);
        mAlbumNameText.reset();
        mAlbumNameText.setText(getTitle(item));
        String title = getImageUrl(item);
        // A null address becomes empty so that Uri.parse is never given null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        mAlbumImg.setImageURI(Uri.parse(title));
        mAlbumImg.setPlaceholderWithScale(resources.getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        mAlbumImg.setFailureWithScale(resources.getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        // An activated card never opens the popup, whether from a long press or from focus.
        mAlbumItemLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                if (!itemView.isActivated()) schedulePopup();
            }
        });
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getFocusListener() != null) {
                    getFocusListener().onItemFocus(v, hasFocus, layoutPosition);
                }
                // Focus schedules the popup only after setItemData has run, and a visible playing
                // indicator also gets the larger focused bottom margin.
                if (hasFocus) {
                    if (albumData != null) {
                        if (!itemView.isActivated()) {
                            LogUtils.logDebug("SelectAlbumHolder", "onFocusChange: ");
                            schedulePopup();
                            if (mAlbumImgPlaying.getVisibility() == View.VISIBLE) {
                                setPlayingMargin(true);
                            }
                        }
                    }
                }
                if (!hasFocus) {
                    // The pending show is cancelled on the same view it was posted to, and the
                    // indicator returns to its unfocused margin before any open popup is closed
                    // and the title restored.
                    mAlbumNameText.removeCallbacks(showPopupTask);
                    setPlayingMargin(false);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        mAlbumNameText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Only VideoInfo items load the animated playing asset into the indicator; other item
        // types leave the indicator's image as it was.
        if (item instanceof VideoInfo){
            mAlbumImgPlaying.setImageURI(Uri.parse("asset:///playing_white.gif"));
        }
    }

    private void layoutItem() {
        if (isZoomEnabled()) {
            // Row span 1 gets corner radii and any other span gets the scale factors; with the
            // defaults, type 0 and span 1, the radii path is taken.
            if (getRowSpan() == 1) {
                mAlbumItemLayout.setZoomParams(getLayoutType(), getRowSpan(), getCornerRadius(), getCornerRadiusY());
            } else {
                mAlbumItemLayout.setZoomParams(getLayoutType(), getRowSpan(), getScaleX(), getScaleY());
            }
        }
        if (getContext() == null) {
            return;
        }
        // The cast requires the card to be the row root carrying RecyclerView layout params.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mAlbumItemLayout.getLayoutParams();
        layoutParams.width = getItemWidth();
        layoutParams.height = getItemHeight();
        mAlbumItemLayout.setLayoutParams(layoutParams);
    }

    protected abstract String getImageUrl(T item);

    protected abstract String getTitle(T item);

    protected int getLayoutType() {
        return 0;
    }

    protected int getRowSpan(){
        return 1;
    }

    protected boolean isZoomEnabled() {
        return true;
    }

    protected float getScaleX() {
        return 1.125f;
    }

    protected float getScaleY() {
        return 1.125f;
    }

    private Runnable showPopupTask = new Runnable() {
        @Override
        public void run() {
            // The task dereferences albumData, so it must only run after setItemData has been
            // called.
            Log.d("SelectAlbumHolder", "run: albuminfo" + albumData.toString());
            {

                // The popup has an empty heading and the trimmed title, is wider than the card by
                // the y35 dimension, and drops below the image shifted left by y7 and up by x36.
                popupWindow = PopupManager.showPopup(mAlbumNameText.getContext(), "",
                        getTitle(albumData).trim(), mAlbumItemLayout.getWidth() + mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y35));
                popupWindow.showAsDropDown(mAlbumImg, -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y7), -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.x36));
                mAlbumNameText.setVisibility(View.INVISIBLE);
            }
        }
    };

    public void setItemData(T albumInfo) {
        // albumInfo must be non-null, because toString is called on it for the log.
        Log.d("SelectAlbumHolder", "bindView: albumInfo" + albumInfo.toString());
        this.albumData = albumInfo;
    }

    public void schedulePopup() {
        // Scheduling is skipped while a popup is showing, and any pending task is removed first so
        // repeated events post only one show.
        if (popupWindow == null || !popupWindow.isShowing()) {
            mAlbumNameText.removeCallbacks(showPopupTask);
            int delay = 400;
            if (settings != null && settings.check()) {
                delay = 255;
            }
            LogUtils.logDebug("SelectAlbumHolder", "movePop: " + delay);
            mAlbumNameText.postDelayed(showPopupTask, delay);
        }
    }

    private void setPlayingMargin(boolean isPlayingMargin) {
        // Both states keep a right margin of x22; focus raises the bottom margin from x16 to x55.
        if (isPlayingMargin){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAlbumImgPlaying.getLayoutParams();
            layoutParams.setMargins(0,0,
                    mAlbumImgPlaying.getResources().getDimensionPixelSize(R.dimen.x22), mAlbumImgPlaying.getResources().getDimensionPixelSize(R.dimen.x55));
            mAlbumImgPlaying.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAlbumImgPlaying.getLayoutParams();
            layoutParams.setMargins(0,0,
                    mAlbumImgPlaying.getResources().getDimensionPixelSize(R.dimen.x22), mAlbumImgPlaying.getResources().getDimensionPixelSize(R.dimen.x16));
            mAlbumImgPlaying.setLayoutParams(layoutParams);
        }
    }

    /**
     * Selection marks the container view selected and shows the playing indicator; deselection
     * uses GONE, so the indicator also stops taking layout space.
     */
    public void setViewSelection(boolean isSelection) {
        Log.d("SelectAlbumHolder", "setViewSelection: isSelection" + isSelection);
        getContainerView().setSelected(isSelection);
        if (isSelection){
            mAlbumImgPlaying.setVisibility(View.VISIBLE);
        }else {
            mAlbumImgPlaying.setVisibility(View.GONE);
        }
    }
}
