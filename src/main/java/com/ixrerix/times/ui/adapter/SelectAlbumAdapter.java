/*
 * Shows an episode or album selection list in which one VideoInfo row, identified by tvId, is
 * drawn as selected. updateSelectedTvId records the new and previous ids and asks RecyclerView to
 * rebind just those two rows. Each rebind goes through bindSelectAlbumHolder, which compares the
 * row's tvId with selectedTvId and sets the selection flag. Titles and images come from AlbumInfo
 * or VideoInfo fields, and every tile is sized from dimension resources.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.SelectAlbumHolder;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.ArrayList;

public class SelectAlbumAdapter<T> extends BaseRecyclerAdapter {

    private String previousTvId;//选集的上一个tvId

    private String selectedTvId;//选集的当前tvId

    /**
     * Position of the row last bound as selected. It changes only when that row is bound, not when
     * updateSelectedTvId runs.
     */
    private int selectedIndex;//选集当前索引值
    private AdapterConfig config;


    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType, ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        return createSelectAlbumHolder(itemView, viewType, itemClickListener, itemFocusListener);
    }

    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        bindSelectAlbumHolder((SelectAlbumHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindSelectAlbumHolder((SelectAlbumHolder) arg0, arg1);
    }

    public SelectAlbumAdapter(ArrayList<T> dataSet, ItemClickListener<T> itemClickListener, ItemFocusListener itemFocusListener) {
        super(dataSet, itemClickListener, itemFocusListener);
    }

    public void bindSelectAlbumHolder(SelectAlbumHolder<T> holder, int position) {
        // Data goes in before the base bind. The selection flag is then set on every bind, which
        // clears it on reused views from other rows.
        holder.setItemData((T) getItem(position));
        super.bindHolder(holder, position);
        //判断当前TvId是否与存的selectedTvId相等
        if (holder.getItem() instanceof VideoInfo) {
            // A VideoInfo with a null tvId never matches, and non-VideoInfo rows fall to the else
            // branch and are never selected.
            if (((VideoInfo) holder.getItem()).getTvId() != null && ((VideoInfo) holder.getItem()).getTvId().equals(selectedTvId)) {
                holder.setViewSelection(true);
                selectedIndex = position;
            } else {
                holder.setViewSelection(false);
            }
        } else {
            holder.setViewSelection(false);
        }
    }


    protected SelectAlbumHolder<T> createSelectAlbumHolder(View itemView, int viewType, ItemClickListener2<T> itemClickListener, ItemFocusListener itemFocusListener) {
        return new SelectAlbumHolder<T>(itemView, viewType, itemClickListener, itemFocusListener, config) {
            @Override
            protected String getTitle(T infos) {
                if (infos instanceof AlbumInfo) {
                    return ((AlbumInfo) infos).getAlbumName();
                } else if (infos instanceof VideoInfo) {
                    return ((VideoInfo) infos).getTvName();
                }
                return "";
            }

            @Override
            protected String getImageUrl(T infos) {
                if (infos instanceof AlbumInfo) {
                    AlbumInfo albumInfo = (AlbumInfo) infos;
                    return (TextUtils.isEmpty(albumInfo.getPicUrlHor()) ? albumInfo.getAlbumPic() : albumInfo.getPicUrlHor());
                } else if (infos instanceof VideoInfo) {
                    return ((VideoInfo) infos).getTvPic();
                }
                return "";
            }

            @Override
            protected int getItemWidth() {
                // Tile width and height come from the x403 and y320 dimension resources.
                return getContext().getResources().getDimensionPixelSize(R.dimen.x403);
            }

            @Override
            protected int getItemHeight() {
                return getContext().getResources().getDimensionPixelSize(R.dimen.y320);
            }
        };
    }


    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    public void updateSelectedTvId(boolean selectTV, String mSelectedTvId) {
        // Nothing changes when selectTV is false, the id is null, or it equals the current
        // selection.
        if (!selectTV) {
            return;
        }
        if (mSelectedTvId != null && !mSelectedTvId.equals(selectedTvId)) {
            previousTvId = selectedTvId;
            selectedTvId = mSelectedTvId;
            // Both loops cast every item to VideoInfo and call equals on its tvId, so the list
            // must hold only VideoInfo items with non-null ids. For example, with A selected, a
            // call with B sets previousTvId to A and selectedTvId to B. It then rebinds the first
            // row holding B as selected, then the first row holding A, which now draws unselected.
            for (int i = 0; i < getItemCount(); i++) {
                if (((VideoInfo) getItem(i)).getTvId().equals(selectedTvId)) {
                    notifyItemChanged(i);
                    break;
                }
            }
            // On the first selection previousTvId is null, so no row matches here and only the new
            // row is rebound.
            for (int i = 0; i < getItemCount(); i++) {
                if (((VideoInfo) getItem(i)).getTvId().equals(previousTvId)) {
                    notifyItemChanged(i);
                    // previousTvId is moved to the new id only when the old row is found;
                    // otherwise it keeps the old id.
                    previousTvId = mSelectedTvId;
                    break;
                }
            }
        }
    }

    // 获取Item布局
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.album_item_layout_select;
    }

}
