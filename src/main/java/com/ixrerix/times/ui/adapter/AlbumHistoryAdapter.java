/*
 * Feeds a RecyclerView with album history entries: items that are AlbumInfo with view type 1
 * become full-row placeholders, and the rest become AlbumHolder instances. An adapter-wide
 * activated flag is copied onto each holder's container view whenever a holder is bound or
 * attached. updateActivatedState changes that flag either in place on the visible children or
 * through a full rebind. The RecyclerView kept by onAttachedToRecyclerView is what
 * updateActivatedState uses to map child views back to holders, so the adapter must be attached
 * before that method is called with a layout manager. startCurrentItem and stopCurrentItem act on
 * the holder at the base class's current position.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.ui.holder.AlbumHolder;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.SimpleHolder;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.ArrayList;

public class AlbumHistoryAdapter<T> extends BaseRecyclerAdapter {
    /**
     * Activated look shared by all items; it is reapplied in bindHolder and attachHolder, so
     * recycled or reattached views pick up the latest value.
     */
    private boolean activated;
    /**
     * Set in onAttachedToRecyclerView; updateActivatedState reads it when given a layout manager.
     */
    private RecyclerView recyclerView;
    /**
     * Passed unchanged to every AlbumHolder created in newHolder.
     */
    private AdapterConfig albumListener;

    public AlbumHistoryAdapter(ArrayList<T> items, ItemClickListener2<T> clickListener, ItemFocusListener focusListener, AdapterConfig albumListener) {
        super(items, clickListener, focusListener);
        this.albumListener = albumListener;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Goes through attachHolder so the activated flag is applied before the base attach
        // handling runs.
        attachHolder((BaseItemViewHolder) holder);
    }

    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        // Only an AlbumHolder gets the album set; a placeholder holder for view type 1 goes
        // straight to the base bind.
        if (holder instanceof AlbumHolder) {
            ((AlbumHolder) holder).setAlbum(getItem(position));
        }
        super.bindHolder(holder, position);
        // Set after the base bind, so the container ends up with the adapter-wide flag whatever
        // the bind did before.
        holder.getContainerView().setActivated(this.activated);
    }

    @Override
    protected BaseItemViewHolder newHolder(View view, int viewType, ItemClickListener2 clickListener, ItemFocusListener focusListener) {
        // View type 1 is the placeholder chosen in getItemViewType; its empty_item view gets the
        // x640 dimension as height, and its layout params must be LinearLayout params or the cast
        // throws.
        if (viewType == 1) {
            View empty = view.findViewById(R.id.empty_item);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) empty.getLayoutParams();
            lp.height = empty.getResources().getDimensionPixelSize(R.dimen.x640);
            empty.setLayoutParams(lp);
            return new SimpleHolder(view);
        }
        // Every other view type gets an anonymous AlbumHolder whose title, image and size come
        // from the overrides below.
        return new AlbumHolder<T>(view, viewType, clickListener, focusListener, this.albumListener) {
            @Override
            protected CharSequence getTitle(T item) {
                // Items that are not AlbumInfo get an empty title and image URL instead of an
                // error.
                if (item instanceof AlbumInfo) {
                    return ((AlbumInfo) item).getAlbumName();
                }
                return "";
            }

            @Override
            protected String getImageUrl(T item) {
                if (item instanceof AlbumInfo) {
                    AlbumInfo album = (AlbumInfo) item;
                    // The horizontal picture is preferred; when it is null or empty, the album
                    // picture is used.
                    if (TextUtils.isEmpty(album.getPicUrlHor())) {
                        return album.getAlbumPic();
                    }
                    return album.getPicUrlHor();
                }
                return "";
            }

            // Width and height come from the x426 and y320 dimension resources and are resolved
            // again on every call.
            @Override
            protected int getItemWidth() {
                return getContext().getResources().getDimensionPixelSize(R.dimen.x426);
            }

            @Override
            protected int getItemHeight() {
                return getContext().getResources().getDimensionPixelSize(R.dimen.y320);
            }
        };
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Must match newHolder: type 1 gets the layout in which newHolder looks up empty_item.
        if (viewType == 1) {
            return R.layout.main_sub_title_empty_item;
        }
        return R.layout.album_item_layout_history;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof check on the raw list entry guards the cast; any item that is not an
        // AlbumInfo, or that has another view type, falls back to the base type.
        if ((getItems().get(position) instanceof AlbumInfo) && ((AlbumInfo) getItem(position)).getViewType() == 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * With a layout manager, only the children it currently holds are updated in place, without a
     * rebind. With null, the flag is stored and notifyDataSetChanged rebinds everything, so
     * bindHolder applies it. Holders created or attached later pick up the flag on bind or attach.
     */
    public void updateActivatedState(boolean activated, LinearLayoutManager linearLayoutManager) {
        this.activated = activated;
        if (linearLayoutManager != null) {
            for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
                View child = linearLayoutManager.getChildAt(i);
                // recyclerView must already have been set by onAttachedToRecyclerView at this
                // point.
                RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(child);
                if (holder instanceof AlbumHolder) {
                    final AlbumHolder albumHolder = (AlbumHolder) holder;
                    if (albumHolder != null && albumHolder.getContainerView() != null) {
                        // The view is disabled while its state and focus look change, then
                        // re-enabled in a posted runnable, after the current event has been
                        // handled. The focused one stays enabled: since Android 8 disabling a
                        // view takes its focus away, and focus would jump to the first tab.
                        if (!albumHolder.getContainerView().hasFocus()) {
                            albumHolder.getContainerView().setEnabled(false);
                        }
                        albumHolder.getContainerView().setActivated(activated);
                        albumHolder.onFocusChanged(activated);
                        albumHolder.getContainerView().post(new Runnable() {
                            @Override
                            public void run() {
                                albumHolder.getContainerView().setEnabled(true);
                            }
                        });
                    }
                }
            }
            // Returning here keeps the in-place path from also triggering the full rebind below.
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only for a GridLayoutManager; any other layout manager is left as it
        // is.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int count = ((GridLayoutManager) layoutManager).getSpanCount();
                    // Empty items fill the whole row, album items take a third of it
                    if (AlbumHistoryAdapter.this.getItemViewType(position) == 1) {
                        return count;
                    }
                    // With a span count of 6, a placeholder returns 6 and an album returns 6 / 3 =
                    // 2, so three albums share a row.
                    return count / 3;
                }
            });
        }
    }

    /**
     * Dismisses the popup of the holder at the current position; nothing happens if that position
     * has no stored holder or holds a placeholder.
     */
    public void startCurrentItem() {
        BaseItemViewHolder<T> holder = getHolder(getCurrentPosition());
        if (holder instanceof AlbumHolder) {
            ((AlbumHolder) holder).dismissPopup();
        }
    }

    /**
     * Schedules the popup on the current position's holder, under the same conditions as
     * startCurrentItem.
     */
    public void stopCurrentItem() {
        BaseItemViewHolder<T> holder = getHolder(getCurrentPosition());
        if (holder instanceof AlbumHolder) {
            ((AlbumHolder) holder).schedulePopup();
        }
    }

    /**
     * Sets the activated flag first, then delegates to the base attach handling;
     * onViewAttachedToWindow calls this for every attached holder.
     */
    public void attachHolder(BaseItemViewHolder<T> holder) {
        holder.getContainerView().setActivated(this.activated);
        super.onViewAttachedToWindow(holder);
    }
}
