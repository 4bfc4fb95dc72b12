/*
 * Shows topic items in a horizontal list. Items whose data view type is EMPTY_ITEM_TYPE become
 * spacer rows with a fixed height, and all other items become TopicsHolder rows. One index,
 * selectedPosition, is drawn as active on each bind: its container is activated and its loading
 * image plays an animated asset GIF. setItemActivated changes an on-screen row directly, or calls
 * notifyItemChanged when the row is off screen. startPlayback and pausePlayback act on the popup
 * of the holder at the base class's current position.
 */
package com.ixrerix.times.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.SimpleHolder;
import com.ixrerix.times.ui.holder.TopicsHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.GitvRecyclerView;

import java.util.List;

/**
 * 描述：话题 左右滑动适配
 */

public class TopicLeftRightAdapter extends BaseRecyclerAdapter<BaseItemViewHolder<TopicItemInfo>, TopicItemInfo> {
    /**
     * Index drawn as active in bindHolder. It starts at 0, so the first item is active. Setting it
     * through setSelectedPosition redraws nothing; rows change only on their next bind.
     */
    private int selectedPosition = 0;
    /**
     * Marker read from TopicItemInfo.getViewType. The same value is returned as the adapter view
     * type and checked again in newHolder and getLayoutId.
     */
    public static final int EMPTY_ITEM_TYPE = 1;

    public TopicLeftRightAdapter(List<TopicItemInfo> items, ItemClickListener2 itemListener, ItemFocusListener focusListener) {
        super(items, itemListener, focusListener);
    }

    @Override
    public void bindHolder(BaseItemViewHolder itemHolder, int  position) {
        super.bindHolder((itemHolder), position);
        // Spacer rows are SimpleHolder and only get the base binding. A TopicsHolder without a
        // loading image is not given its item or any selection styling either.
        if (itemHolder instanceof TopicsHolder) {
            TopicsHolder    holder= (TopicsHolder ) itemHolder;
            if (holder.getLoadingImage() != null) {
                holder.setItem(getItem(position));
                // Both branches set every piece of state because recycled holders keep whatever
                // the previous item left. Example: with selectedPosition 2, row 2 is activated and
                // shows the GIF, while rows 0, 1 and 3 are deactivated with the image hidden.
                if (position == selectedPosition) {
                    holder.getContainerView().setActivated(true);
                    holder.getLoadingImage().setVisibility(View.VISIBLE);
                    holder.getLoadingImage().setImageURI(Uri.parse("asset:///playing_white.gif"));
                } else {
                    holder.getLoadingImage().setVisibility(View.INVISIBLE);
                    holder.getContainerView().setActivated(false);
                    holder.getLoadingImage().setImageURI(Uri.parse(""));
                }
            }
        }
    }

    public void setItemActivated(GitvRecyclerView rcyView, int position, boolean activated) {
        LogUtils.logDebug("TopicsLRAdapter", "changeItemActivitedState: ");
        if (rcyView != null) {
            LogUtils.logDebug("TopicsLRAdapter", "changeItemActivitedState: 11111");
            // Returns null when the position is not laid out. The position must be a topic row,
            // not a spacer, for the TopicsHolder cast to hold.
            TopicsHolder holder = (TopicsHolder) rcyView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.getContainerView().setActivated(activated);
                if (activated) {
                    holder.getLoadingImage().setVisibility(View.VISIBLE);
                    holder.getLoadingImage().setImageURI(Uri.parse("asset:///playing_white.gif"));
                } else {
                    // Deactivating only clears the image here; its visibility is left unchanged.
                    holder.getLoadingImage().setImageURI(Uri.EMPTY);
                }
                LogUtils.logDebug("TopicsLRAdapter", "changeItemActivitedState: position=" + position + "--activited==" + activated);
            } else {
                LogUtils.logDebug("TopicsLRAdapter" ,"changeItemActivitedState: getChildCount==" + rcyView.getChildCount());
                // For an off-screen row the item is rebound instead. That rebind takes its state
                // from selectedPosition in bindHolder, not from the activated argument.
                notifyItemChanged(position);
            }
        }
    }

    @Override
    protected BaseItemViewHolder newHolder(View view, int viewType, ItemClickListener2 itemListener, ItemFocusListener focusListener) {
        if (viewType == EMPTY_ITEM_TYPE) {
            View supportView = view.findViewById(R.id.empty_item);
            // The cast requires empty_item's parent to be a LinearLayout. The height comes from
            // the x480 dimension resource.
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) supportView.getLayoutParams();
            llp.height = supportView.getResources().getDimensionPixelSize(R.dimen.x480);
            supportView.setLayoutParams(llp);
            return new SimpleHolder(view);
        } else {
            return new TopicsHolder(view, viewType, itemListener, focusListener);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;

    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        TopicItemInfo channelChild = getItem(position);
        // The view type is decided by the item data; any other type falls through to the base
        // class.
        if (channelChild.getViewType() == EMPTY_ITEM_TYPE) {
            return EMPTY_ITEM_TYPE;
        }
        return super.getItemViewType(position);
    }

    private boolean pendingRefresh = false;
    public void startPlayback() {
        // getHolder and getCurrentPosition come from the base class. Only TopicsHolder has a
        // popup, so null or spacer holders are skipped.
        BaseItemViewHolder<TopicItemInfo> vh = getHolder(getCurrentPosition());
        if (vh instanceof TopicsHolder) {
            ((TopicsHolder)vh).dismissPopup();
        }
    }

    public void pausePlayback() {
        BaseItemViewHolder<TopicItemInfo> vh = getHolder(getCurrentPosition());
        if (vh instanceof TopicsHolder) {
            ((TopicsHolder)vh).schedulePopup();
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Layout choice mirrors newHolder, so a spacer layout always reaches the spacer branch
        // that looks up R.id.empty_item.
        if (viewType == EMPTY_ITEM_TYPE) {
            return R.layout.main_sub_title_empty_item;
        }
        return R.layout.item_left_right1;
    }
}
