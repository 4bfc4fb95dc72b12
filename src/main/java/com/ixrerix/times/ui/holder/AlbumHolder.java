/*
 * Displays one poster-and-name item in a RecyclerView, with subclasses supplying the title and
 * image URL for their item type. The constructor sizes the item and configures its zoom through
 * overridable getters, then bindItem fills the views and reattaches long-press and focus
 * listeners. When a non-activated item gains focus or ends a long press, schedulePopup posts
 * showPopupTask on the name view after a short delay, and the task opens a title popup over the
 * poster while hiding the inline name. Each cancel path removes the pending task and restores the
 * name.
 */
package com.ixrerix.times.ui.holder;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PopupManager;

public abstract class AlbumHolder<T> extends BaseItemViewHolder<T> {

    @BindView(R.id.album_img)
    GitvImageView mAlbumImg;//专辑海报

    @BindView(R.id.album_name)
    CBAlignTextView mAlbumNameText;//专辑名称
    private AlbumInfo album;
    /**
     * Reads album, which only setAlbum assigns. The popup is as wide as the item layout minus the
     * y5 dimension and drops below the poster, shifted left by y7 and up by x30. The name goes
     * INVISIBLE rather than GONE so the layout keeps its space.
     */
    private Runnable showPopupTask = new Runnable() {
        @Override
        public void run() {
            popupWindow = PopupManager.showPopup(mAlbumNameText.getContext(), album.getAlbumTitle(),
                    album.getAlbumName(), mAlbumItemLayout.getWidth()-mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y5));
            popupWindow.showAsDropDown(mAlbumImg, -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.y7),
                    -mAlbumItemLayout.getResources().getDimensionPixelSize(R.dimen.x30));
            mAlbumNameText.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Read only by schedulePopup to pick the delay; it may be null.
     */
    private AdapterConfig playbackState;

    /**
     * item有焦点时：为true则关闭标题弹窗，为false则延迟显示标题弹窗
     */
    public void onFocusChanged(boolean focused){
        this.focused = focused;
        // Acts only while the item view itself holds focus; otherwise just the flag is recorded.
        if (itemView.isFocused() && focused){
            mAlbumNameText.removeCallbacks(showPopupTask);
            if (popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
                popupWindow = null;
                mAlbumNameText.setVisibility(View.VISIBLE);
            }
        }else if (itemView.isFocused() && !focused){
            mAlbumNameText.removeCallbacks(showPopupTask);
            // Removing first keeps at most one pending task, so repeated calls restart the 400 ms
            // wait instead of stacking popups.
            mAlbumNameText.postDelayed(showPopupTask, 400);
        }
    }
    private boolean focused;


    @BindView(R.id.album_item_layout)
    ZoomRelativeLayout mAlbumItemLayout;//根布局，用于放大。


    public AlbumHolder(View itemView, int id, ItemClickListener2<T> listener,
                       ItemFocusListener focusListener, AdapterConfig config) {
        super(itemView, id, listener, focusListener);
        this.playbackState = config;
        if (getContext()==null)
            throw new NullPointerException("context is null");
        // context2 and resources must be set before initLayout, whose size getters read resources.
        context2 = getContext();
        resources = context2.getResources();

        // The bound views are used right after super returns, so they must already be populated by
        // then.
        mAlbumNameText.setEllipsize(TextUtils.TruncateAt.END);
        // getImageScaleType and the getters that initLayout calls run from the constructor, before
        // a subclass's own field initializers, so overrides should return constants or read only
        // what this class has already set.
        setImageScaleType(getImageScaleType());
        initLayout();
    }
    private Context context2;
    private Resources resources;

    protected void setImageScaleType(ScalingUtils.ScaleType type) {
        mAlbumImg.getHierarchy().setActualImageScaleType(type);
    }
    protected ScalingUtils.ScaleType getImageScaleType() {
        return ScalingUtils.ScaleType.FIT_XY;
    }

    protected int getItemWidth(){
        return resources.getDimensionPixelSize(R.dimen.historyAlbumItemWidth);
    }
    protected int getItemHeight(){
        return resources.getDimensionPixelSize(R.dimen.historyAlbumItemHeight);
    }
    /**
     * Pixel offsets used for zooming when getZoomMode returns 1, the default; any other mode uses
     * getZoomScaleX/Y instead.
     */
    protected float getOffsetX() {
        return resources.getDimensionPixelSize(R.dimen.x10);
    }
    protected float getOffsetY() {
        return resources.getDimensionPixelSize(R.dimen.y10);
    }


    @Override
    public void bindItem(T item, final int position) {
        super.bindItem(item, position);

        //添加专辑名字
        mAlbumNameText.reset();
        mAlbumNameText.setText(getTitle(item));


        //添加专辑内容
        String imageURL = getImageUrl(item);
        // A null or empty URL becomes "" so that Uri.parse always receives a non-null string.
        if (TextUtils.isEmpty(imageURL)) {
            imageURL = "";
        }
        mAlbumImg.setImageURI(Uri.parse(imageURL));
        mAlbumImg.setPlaceholderWithScale(resources.getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        mAlbumImg.setFailureWithScale(resources.getDrawable(R.drawable.shape_pic_loading_bg), ScalingUtils.ScaleType.FIT_XY);
        // Both listeners are set again on each bind so that the focus callback reports the current
        // position of a recycled holder.
        mAlbumItemLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {
                // Activated items never get the popup, which matches the focus path below.
                if (!itemView.isActivated()) {
                    schedulePopup();
                }
            }
        });
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getFocusListener()!=null) {
                    getFocusListener().onItemFocus(v,hasFocus,position);
                }
                // Requires album because showPopupTask reads it, so items never passed to setAlbum
                // get no popup on focus.
                if (hasFocus && album != null ) {
                    if (!itemView.isActivated()) {
                        LogUtils.logDebug("AlbumHolder", "onFocusChange: ");
                        schedulePopup();
                    }
                }
                // Losing focus cancels a pending popup, closes a shown one and puts the name back.
                if (!hasFocus) {
                    mAlbumNameText.removeCallbacks(showPopupTask);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        mAlbumNameText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initLayout(){
        //缩放设置
        if (isZoomEnabled()) {
            // Mode 1 passes pixel offsets (x10 and y10 by default); any other mode passes the
            // 1.125 scale factors, a growth of 12.5% on each axis.
            if (getZoomMode() == 1){
                mAlbumItemLayout.setZoomParams(getZoomDirection(), getZoomMode(), getOffsetX(), getOffsetY());
            }else {
                mAlbumItemLayout.setZoomParams(getZoomDirection(), getZoomMode(), getZoomScaleX(), getZoomScaleY());
            }
        }
        if (getContext()==null)return;
        // The cast assumes the zoom layout's params are RecyclerView.LayoutParams, i.e. it is the
        // item's root, and the width and height getters then fix the item size.
        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) mAlbumItemLayout.getLayoutParams();
        params1.width = getItemWidth();
        params1.height = getItemHeight();
        mAlbumItemLayout.setLayoutParams(params1);
    }

    protected abstract CharSequence getTitle(T item);

    protected abstract String getImageUrl(T mVideoItem);

    protected int getZoomMode(){
        return 1;
    }
    protected int getZoomDirection() {
        return 0;
    }
    protected float getZoomScaleX() {
        return 1.125f;
    }
    protected float getZoomScaleY() {
        return 1.125f;
    }
    protected boolean isZoomEnabled(){return true;}
    /**
     * Non-null only between showPopupTask creating a popup and a dismiss path nulling it; a
     * non-null popup that is showing makes schedulePopup return early.
     */
    private PopupWindow popupWindow;//显示的title

    public void setAlbum(T item) {
        // Items of any other type leave album untouched, keeping its earlier value.
        if (item instanceof AlbumInfo) {
            this.album = (AlbumInfo) item;
        }
    }
    public void dismissPopup(){
        mAlbumNameText.removeCallbacks(showPopupTask);
        // When the holder has no popup of its own showing, it asks PopupManager to dismiss
        // whatever that manager shows.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
            mAlbumNameText.setVisibility(View.VISIBLE);
        }else {
            PopupManager.dismissPopup();
        }
    }

    public void schedulePopup(){
        if(popupWindow!=null && popupWindow.isShowing()){
            return;
        }
        mAlbumNameText.removeCallbacks(showPopupTask);
        int delay = 400;
        // Example: with a config whose check() returns true, the popup opens after 255 ms;
        // otherwise, including when the config is null, it opens after 400 ms.
        if (playbackState!=null&&playbackState.check()){
            delay = 255;
        }
        LogUtils.logDebug("AlbumHolder","movePop: "+delay);
        mAlbumNameText.postDelayed(showPopupTask,delay);
    }
}
