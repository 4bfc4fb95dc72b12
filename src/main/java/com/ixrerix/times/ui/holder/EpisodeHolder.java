/*
 * Shows one episode or album entry whose text, image and duration depend on contentType. A value
 * of 0 takes album fields and hides the duration, while any other value takes TV fields and shows
 * it. bindItem fills the views from its argument, but the focus logic and the popup read the item
 * set through setItem, so callers need both. Gaining focus posts showPopupTask after 400 ms to
 * open a title popup and, for the activated entry, an animated playing indicator; onFocusLost
 * undoes both.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.CBAlignTextView;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.MarqueeTextView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PopupManager;
import com.ixrerix.times.util.TimeFormatUtils;

public class EpisodeHolder extends BaseItemViewHolder<VideoInfo> {
    @BindView(R.id.giv_album)
    GitvImageView givAlbum;//专辑

    @BindView(R.id.mtv_time)
    MarqueeTextView mtvTime;//单集时长

    @BindView(R.id.mtv_time2)
    MarqueeTextView mtvTime2;

    @BindView(R.id.mtv_introduce)
    CBAlignTextView mtvIntroduce;//专辑名称

    @BindView(R.id.giv_loading)
    public GitvImageView givLoading;

    @BindView(R.id.giv_loading_active)
    public GitvImageView givLoadingActive;//当前集标志

    @BindView(R.id.right_layout)
    ZoomRelativeLayout right_layout;//右侧布局

    @BindView(R.id.rl_loading_active)
    RelativeLayout rlLoadingActive;//播放状态标志
    private PopupWindow popupWindow;
    private VideoInfo item;
    /**
     * Read during bind, popup and focus loss, so it should be set before bindItem and stay
     * unchanged while the holder shows an item.
     */
    public int contentType;//用来标志当前item显示的内容

    /**
     * For the activated entry, swaps the static loading icon for the animated playing asset unless
     * the indicator is already visible. A non-zero contentType shows the indicator whether or not
     * the entry is activated. The popup is the right layout's width plus y36 and drops below the
     * poster, shifted left by y17 and up by x30. The intro and mtvTime go INVISIBLE while mtvTime2
     * stays as it is.
     */
    private Runnable showPopupTask = new Runnable() {
        @Override
        public void run() {
            if (getContainerView().isActivated()&&rlLoadingActive.getVisibility()!=View.VISIBLE){
                rlLoadingActive.setVisibility(View.VISIBLE);
                givLoading.setVisibility(View.INVISIBLE);
                givLoadingActive.setImageURI(Uri.parse("asset:///playing_white.gif"));
            }
            String title;//主标题
            String text1 = "";//副标题
            if (contentType==0) {
                text1 = item.getAlbumName();
                title = item.getAlbumTitle();
            }else {
                text1 = item.getTvName();
                title = item.getTvTitle();
                if (rlLoadingActive.getVisibility()!=View.VISIBLE){
                    rlLoadingActive.setVisibility(View.VISIBLE);
                }
            }
            popupWindow = PopupManager.showPopup(mtvIntroduce.getContext(), title,
                    text1, right_layout.getWidth() + right_layout.getResources().getDimensionPixelSize(R.dimen.y36));
            popupWindow.showAsDropDown(givAlbum, -right_layout.getResources().getDimensionPixelSize(R.dimen.y17),
                    -right_layout.getResources().getDimensionPixelSize(R.dimen.x30));
            mtvIntroduce.setVisibility(View.INVISIBLE);
            mtvTime.setVisibility(View.INVISIBLE);

        }
    };

    public EpisodeHolder(View itemView, int id, ItemClickListener2 listener,
                         ItemFocusListener focusListener) {
        super(itemView, id, listener, focusListener);
    }


    @Override
    public void bindItem(VideoInfo item, final int position) {
        super.bindItem(item, position);
        // A null item skips the content but still clears the loading placeholders and installs the
        // focus listener.
        if (item != null) {
            String imgUrl = "";//海报地址
            String viceIntroduce = "";//副标题
            String introduce = "";//主标题
            if (contentType==0){
                imgUrl = item.getAlbumPic();
                viceIntroduce = item.getAlbumName();
                introduce = item.getAlbumTitle();
                TimeFormatUtils.formatDuration(item.getDuration() * 1000,null);
                mtvTime.setVisibility(View.GONE);
                mtvTime2.setVisibility(View.GONE);
                mtvTime.setText("");
                mtvTime2.setText("");
            }else {
                imgUrl = item.getTvPic();
                viceIntroduce = item.getTvName();
                introduce = item.getTvTitle();
                // The duration is scaled by 1000 before formatting, so 90 is passed as 90000; an
                // empty result clears both time views rather than keeping old text from a recycled
                // row.
                String timeText = TimeFormatUtils.formatDuration(item.getDuration() * 1000,null);
                mtvTime.setVisibility(View.VISIBLE);
                mtvTime2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(timeText)){
                    mtvTime.setText(timeText);
                    mtvTime2.setText(timeText);
                }else {
                    mtvTime.setText("");
                    mtvTime2.setText("");
                }
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                givAlbum.setImageURI(Uri.parse(imgUrl));
            }else {
                givAlbum.setImageURI(Uri.parse("res://" + getContext().getPackageName() + "/2131165417"));
            }

            // Each bind starts with the indicator hidden; focus later makes it INVISIBLE or
            // VISIBLE.
            rlLoadingActive.setVisibility(View.GONE);

            //添加专辑名字
            mtvIntroduce.reset();
            LogUtils.logDebug("EpisodeHolder","viceIntroduce = "+viceIntroduce+" \n introduce = "+introduce);
            // An empty subtitle only clears the text; the view keeps whatever visibility it
            // already had.
            if (!TextUtils.isEmpty(viceIntroduce)) {
                mtvIntroduce.setVisibility(View.VISIBLE);
                mtvIntroduce.setText(viceIntroduce);
            } else {
                mtvIntroduce.setText("");
            }
        }
        givLoading.setPlaceholderImage(null);
        givLoadingActive.setPlaceholderImage(null);
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getFocusListener() != null) {
                    getFocusListener().onItemFocus(v, hasFocus, position);
                }
                // Checks the field set by setItem, not the bound argument, so without setItem no
                // popup is scheduled on focus.
                if (hasFocus && EpisodeHolder.this.item != null ) {
                    LogUtils.logDebug("EpisodeAdapter","setOnFocusChangeListener = true"+position);
                    onFocusGained();
                }
                if (!hasFocus){
                    onFocusLost();
                }
            }
        });
    }

    public void setItem(VideoInfo videoInfo) {
        this.item = videoInfo;
    }
    public void onFocusLost(){
        // Restores the intro and the mtvTime visibility that bindItem chose for the contentType.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
            mtvIntroduce.setVisibility(View.VISIBLE);
            mtvTime.setVisibility(contentType==0 ? View.GONE : View.VISIBLE);
        }
        // Cancelling here also covers focus that is lost within the 400 ms wait, before any popup
        // exists.
        mtvIntroduce.removeCallbacks(showPopupTask);
        // The activated entry also drops the animation by loading Uri.EMPTY and shows the static
        // icon again; the != INVISIBLE checks also catch the GONE state left by bindItem.
        if (getContainerView().isActivated()){
            if (rlLoadingActive.getVisibility()!= View.INVISIBLE){
                rlLoadingActive.setVisibility(View.INVISIBLE);
                givLoadingActive.setImageURI(Uri.EMPTY);
                givLoading.setVisibility(View.VISIBLE);
            }
        }else {
            if (rlLoadingActive.getVisibility()!= View.INVISIBLE){
                rlLoadingActive.setVisibility(View.INVISIBLE);
            }
        }
    }
    public void onFocusGained(){
        // Removing before posting keeps a single pending task when focus arrives repeatedly.
        mtvIntroduce.removeCallbacks(showPopupTask);
        mtvIntroduce.postDelayed(showPopupTask, 400);
    }
}
