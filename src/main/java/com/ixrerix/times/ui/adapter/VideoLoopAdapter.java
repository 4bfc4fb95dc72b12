/*
 * Drives a horizontal loop-play list with one album row (type 1) per LatestAlbumInfo, followed by
 * a single "more" row (type 2). The active album is tracked in activeStates and currentPosition.
 * Selecting a different album moves that mark and asks switchListener to play it. Selecting the
 * already-active album stops playback and jumps to its album page with statistics. The "more" row
 * stops playback, clears visible images, sets needsRestore for resumeGifs, and reports D-pad
 * up/down as edge events. A wrapping focus listener records lastFocusedPosition, which
 * startPlayback and pausePlayback use for that row's popup.
 */
package com.ixrerix.times.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrerix.times.R;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.LatestAlbumInfo;
import com.ixrerix.times.model.ModelData2;
import com.ixrerix.times.codes.AreaMode;
import com.ixrerix.times.codes.ContentType;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.ui.holder.AlbumItemViewHolder;
import com.ixrerix.times.ui.holder.CheckableItemViewHolder;
import com.ixrerix.times.ui.listener.EmptyCallback;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnPlayStopListener;
import com.ixrerix.times.ui.widget.CustomRecyclerView;
import com.ixrerix.times.ui.widget.VideoLoopPlayModel;

import java.util.ArrayList;

public class VideoLoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor to the list size plus one; nothing shown here updates it if
     * videoList changes later.
     */
    private int itemCount;
    /**
     * One flag per adapter position, including the "more" row. It is read in onBindViewHolder and
     * written by setItemActivated.
     */
    private ArrayList<Boolean> activeStates;
    private Context context;
    private ArrayList<LatestAlbumInfo> videoList;
    private ItemFocusListener itemListener;
    private VideoLoopPlayModel.SwitchVideoListener switchListener;
    private VideoLoopPlayModel.ScrollToEdgeListener scrollListener;
    private EmptyCallback moreListener;
    private CustomRecyclerView recyclerView;
    /**
     * Starts at 0, matching the initial true flag at index 0.
     */
    private int currentPosition;
    private OnPlayStopListener playStopListener;
    /**
     * Set when the "more" row opens the full album list; resumeGifs consumes it once.
     */
    private boolean needsRestore;
    /**
     * Starts at -1 until setSelectedIndex is called. It is sent as the current position in the
     * statistics of an album jump.
     */
    private int pendingIndex;
    private ComicItem modelHolder;
    /**
     * Updated only when an item gains focus, never on focus loss.
     */
    private int lastFocusedPosition;

    public VideoLoopAdapter(ComicItem modelHolder, Context context, ItemFocusListener listener, CustomRecyclerView recyclerView, ArrayList<LatestAlbumInfo> to, VideoLoopPlayModel.SwitchVideoListener switchListener, VideoLoopPlayModel.ScrollToEdgeListener scrollToEdgeListener, EmptyCallback emptyCallback, OnPlayStopListener onPlayStopListener) {
        this.activeStates = new ArrayList();
        this.pendingIndex = -1;
        // Holders receive this wrapper rather than itemListener, so focus is recorded here and
        // still forwarded to the caller's listener when one is set.
        this.focusListener = new ItemFocusListener() {
            @Override
            public void onItemFocus(View v, boolean hasFocus, int position) {
                if (VideoLoopAdapter.this.itemListener != null) {
                    VideoLoopAdapter.this.itemListener.onItemFocus(v, hasFocus, position);
                }

                if (hasFocus) {
                    VideoLoopAdapter.this.lastFocusedPosition = position;
                }

            }
        };
        this.modelHolder = modelHolder;
        this.context = context;
        this.itemListener = listener;
        this.recyclerView = recyclerView;
        this.videoList = to;
        this.switchListener = switchListener;
        this.scrollListener = scrollToEdgeListener;
        this.moreListener = emptyCallback;
        this.playStopListener = onPlayStopListener;
        // Example: 5 albums give itemCount 6, where positions 0 to 4 are albums and position 5 is
        // the "more" row.
        this.itemCount = to.size() + 1;

        // Fills one flag per position. For example, itemCount 3 gives [true, false, false], so
        // only the first album starts active.
        for(int i = 0; i < this.itemCount; ++i) {
            if (i == 0) {
                this.activeStates.add(true);
            } else {
                this.activeStates.add(false);
            }
        }

    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * Assigned in the constructor before any holder exists; every holder built in
     * onCreateViewHolder gets this wrapper.
     */
    private ItemFocusListener focusListener;

    public void startPlayback() {
        // The type check keeps the "more" row out of the AlbumItemViewHolder cast. The holder is
        // null when that row is not laid out.
        if (this.videoList != null && this.videoList.size() > 0 && this.getItemViewType(this.lastFocusedPosition) == 1) {
            AlbumItemViewHolder holder = (AlbumItemViewHolder)this.recyclerView.findViewHolderForAdapterPosition(this.lastFocusedPosition);
            if (holder != null) {
                holder.schedulePopup();
            }
        }

    }

    public void pausePlayback() {
        // Same guards as startPlayback, but the popup of the last focused album row is dismissed.
        if (this.videoList != null && this.videoList.size() > 0 && this.getItemViewType(this.lastFocusedPosition) == 1) {
            AlbumItemViewHolder holder = (AlbumItemViewHolder)this.recyclerView.findViewHolderForAdapterPosition(this.lastFocusedPosition);
            if (holder != null) {
                holder.dismissPopup();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.logDebug("VideoListAdapter", "onCreateViewHolder: ");
        if (viewType == 1) {
            // With a null parent, the layout_ attributes on the inflated root are not applied by
            // any parent.
            View view = LayoutInflater.from(this.context).inflate(R.layout.video_loop_play_item_layout, (ViewGroup)null);
            return new AlbumItemViewHolder(view, this.focusListener, new OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    // Switching albums. Example: with currentPosition 0 and row 2 selected, flag 0
                    // becomes false, flag 2 becomes true, currentPosition becomes 2, and
                    // onSwitchVideo receives videoList[2] and 2.
                    if (VideoLoopAdapter.this.currentPosition != position) {
                        VideoLoopAdapter.this.setItemActivated(VideoLoopAdapter.this.currentPosition, false);
                        VideoLoopAdapter.this.setItemActivated(position, true);
                        VideoLoopAdapter.this.currentPosition = position;
                        if (VideoLoopAdapter.this.switchListener != null) {
                            LogUtils.logDebug("VideoListAdapter", "switchVideoListener1111: ");
                            VideoLoopAdapter.this.switchListener.onSwitchVideo(VideoLoopAdapter.this.videoList.get(position), position);
                        }
                    } else {
                        // Reselecting the active album stops playback and opens the album page
                        // instead of switching.
                        if (VideoLoopAdapter.this.moreListener != null) {
                            VideoLoopAdapter.this.moreListener.onEmpty();
                        }

                        if (VideoLoopAdapter.this.playStopListener != null) {
                            VideoLoopAdapter.this.playStopListener.onPlayStop();
                        }

                        if (VideoLoopAdapter.this.modelHolder == null) {
                            return;
                        }

                        ModelData2 dataBean = VideoLoopAdapter.this.modelHolder.getModelDataBean();
                        LatestAlbumInfo data = VideoLoopAdapter.this.videoList.get(position);
                        Integer order = null;

                        // Any NumberFormatException leaves order null, so areaPos is reported as
                        // null.
                        try {
                            order = new Integer(dataBean.getShowOrder());
                        } catch (NumberFormatException ignored) {
                        }

                        // The reported position is the adapter position plus 2; for example, row 0
                        // is sent as 2.
                        JumpMessageBody body = (new JumpMessageBody()).setAreaId(String.valueOf(dataBean.getPageId())).setAreaName(dataBean.getMarkName()).setScreenId(String.valueOf(dataBean.getScreenId())).setScreenName(VideoLoopAdapter.this.modelHolder.getScreenName()).setAreaPos(order).setPosition(position + 2).setDataSource(ScreenType.PLAY_MAIN).setJumpType(ContentType.ALBUM).setJumpId(data.getAlbumId()).setJumpName(data.getAlbumName());
                        PlayMessageBody statBean = new PlayMessageBody<>();
                        // modelHolder is non-null past the earlier return, so the bean built by
                        // buildStatBean replaces the empty default.
                        if (VideoLoopAdapter.this.buildStatBean() != null) {
                            statBean = VideoLoopAdapter.this.buildStatBean();
                        }

                        statBean.setAlbumId(data.getAlbumId());
                        statBean.setPlayTvId(data.getTvId());
                        statBean.setAlbumName(data.getAlbumName());
                        // Holds -1 unless setSelectedIndex was called beforehand.
                        statBean.setCurrPos(VideoLoopAdapter.this.pendingIndex);
                        JumpUtils.jumpToAlbumDefault(body, VideoLoopAdapter.this.context, statBean);
                    }

                }
            });
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.video_loop_play_item_more_layout, (ViewGroup)null);
            CheckableItemViewHolder holder = new CheckableItemViewHolder(view, this.focusListener, new OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    if (VideoLoopAdapter.this.moreListener != null) {
                        VideoLoopAdapter.this.moreListener.onEmpty();
                    }

                    if (VideoLoopAdapter.this.playStopListener != null) {
                        VideoLoopAdapter.this.playStopListener.onPlayStop();
                    }

                    // Images are cleared before leaving, and needsRestore lets a later resumeGifs
                    // call show them again.
                    VideoLoopAdapter.this.unfocusGifs();
                    VideoLoopAdapter.this.needsRestore = true;
                    // When modelHolder is null, both the jump body and the statistics bean passed
                    // here are null.
                    JumpUtils.jumpToAlbumAll(VideoLoopAdapter.this.buildStatBuilder(position), VideoLoopAdapter.this.context, VideoLoopAdapter.this.buildStatBean() == null ? null : VideoLoopAdapter.this.buildStatBean().setPosition(position + 2));
                }
            });
            // Only the "more" row gets this key listener; album rows report no edge moves.
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // D-pad down and up are reported as edge moves. Returning false lets the normal
                    // key and focus handling still run.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        LogUtils.logDebug("VideoListAdapter", "onKey: KEYCODE_DPAD_DOWN111");
                        if (VideoLoopAdapter.this.scrollListener != null) {
                            VideoLoopAdapter.this.scrollListener.onEdge(false);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && VideoLoopAdapter.this.scrollListener != null) {
                        VideoLoopAdapter.this.scrollListener.onEdge(true);
                    }

                    return false;
                }
            });
            return holder;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Album rows leaving the window have any pending popup cancelled.
        if (holder != null && holder instanceof AlbumItemViewHolder) {
            ((AlbumItemViewHolder)holder).cancelPopup();
        }

    }

    /**
     * Jump body for the "more" row. It uses the same area and screen fields as an album jump, with
     * position plus 2, but has no jump type or id. It returns null without modelHolder.
     */
    private JumpMessageBody buildStatBuilder(int position) {
        if (this.modelHolder != null) {
            ModelData2 dataBean = this.modelHolder.getModelDataBean();
            Integer order = null;

            try {
                order = new Integer(dataBean.getShowOrder());
            } catch (NumberFormatException ignored) {
            }

            return (new JumpMessageBody()).setAreaId(String.valueOf(dataBean.getPageId())).setAreaName(dataBean.getMarkName()).setScreenId(String.valueOf(dataBean.getScreenId())).setScreenName(this.modelHolder.getScreenName()).setAreaPos(order).setPosition(position + 2);
        } else {
            return null;
        }
    }

    /**
     * Builds a new bean on each call, with the index page as data source and the area type from
     * LayoutUtils.getModelArea. It returns null without modelHolder.
     */
    private PlayMessageBody buildStatBean() {
        if (this.modelHolder != null) {
            ModelData2 modelDataBean = this.modelHolder.getModelDataBean();
            AreaMode areaMode = LayoutUtils.getModelArea(modelDataBean);
            PlayMessageBody statBean = new PlayMessageBody<>().setTimesDataSource((new TimesDataSource()).setTimesSource(ScreenType.INDEX_RECOMMEND).setDataSourceName(this.context.getResources().getString(R.string.index_page)));
            statBean.setPosition(this.modelHolder.getIndex());
            statBean.setAreaPos(modelDataBean.getShowOrder());
            statBean.setAreaId(String.valueOf(modelDataBean.getPageId()));
            statBean.setAreaName(modelDataBean.getMarkName());
            statBean.setAreaType(areaMode.getCode());
            statBean.setScreenId(String.valueOf(modelDataBean.getScreenId()));
            statBean.setScreenName(this.modelHolder.getScreenName());
            return statBean;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.logDebug("VideoListAdapter", "onBindViewHolder: position==" + position);
        // Album rows read their flag and data at the same position. The last position always has
        // type 2, so videoList is never indexed past its end here.
        if (holder instanceof AlbumItemViewHolder) {
            ((AlbumItemViewHolder)holder).bind(null, position, this.activeStates.get(position), this.videoList.get(position));
        } else if (holder instanceof CheckableItemViewHolder) {
            ((CheckableItemViewHolder)holder).setPosition(position);
        }

    }

    public void setItemActivated(int position, boolean activated) {
        LogUtils.logDebug("VideoListAdapter", "changeItemActivitedState: ");
        // currentPosition moves only on activation. Deactivating a row leaves it unchanged, so the
        // caller must activate the new row too.
        if (activated) {
            this.currentPosition = position;
        }

        if (this.recyclerView != null) {
            // Flags are stored only when recyclerView is set. An off-screen row then gets
            // notifyItemChanged, so onBindViewHolder rereads the stored flag.
            this.activeStates.set(position, activated);
            LogUtils.logDebug("VideoListAdapter", "changeItemActivitedState: 11111");
            // The position must be an album row, not the "more" row, for this cast to hold.
            AlbumItemViewHolder holder = (AlbumItemViewHolder)this.recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.setCheckedState(activated);
                holder.setSelectionState(activated);
                if (activated) {
                    holder.setGifUri(Uri.parse("asset:///playing_white.gif"));
                } else {
                    holder.setGifUri((Uri)null);
                }

                LogUtils.logDebug("VideoListAdapter", "changeItemActivitedState: position=" + position + "--activited==" + activated);
            } else {
                LogUtils.logDebug("VideoListAdapter", "changeItemActivitedState: getChildCount==" + this.recyclerView.getChildCount());
                this.notifyItemChanged(position);
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with itemCount 6, position 5 is type 2 and positions 0 to 4 are type 1.
        return position == this.itemCount - 1 ? 2 : 1;
    }

    private void unfocusGifs() {
        this.updateGifStates(false);
    }

    private void focusGifs() {
        this.updateGifStates(true);
    }

    public void resumeGifs() {
        // One-shot: the flag is cleared before images are shown, so repeated calls do nothing
        // until the "more" row is selected again.
        if (this.needsRestore) {
            this.needsRestore = false;
            this.focusGifs();
        }

    }

    private void updateGifStates(boolean focus) {
        if (this.recyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager)this.recyclerView.getLayoutManager();
            if (lm == null) {
                return;
            }

            // findFirstVisibleItemPosition returns -1 when nothing is laid out. The end value is
            // then also -1, so the loop does not run.
            int start = lm.findFirstVisibleItemPosition();

            // start < end excludes the last visible position. Example: first 2 and last 5 visit
            // positions 2, 3 and 4.
            for(int end = lm.findLastVisibleItemPosition(); start < end; ++start) {
                // Only albums whose picture URL ends in .gif or .GIF get the first kind of image
                // update.
                if (!TextUtils.isEmpty(this.videoList.get(start).getAlbumPic()) && (this.videoList.get(start).getAlbumPic().endsWith(".gif") || this.videoList.get(start).getAlbumPic().endsWith(".GIF"))) {
                    AlbumItemViewHolder holder = (AlbumItemViewHolder)this.recyclerView.findViewHolderForAdapterPosition(start);
                    if (holder != null) {
                        if (focus) {
                            holder.showImages(true, false);
                        } else {
                            holder.clearImages(true, false);
                        }
                    }
                }

                // The active row gets the second kind of update whether or not its picture is a
                // GIF.
                if (start == this.currentPosition) {
                    AlbumItemViewHolder holder = (AlbumItemViewHolder)this.recyclerView.findViewHolderForAdapterPosition(start);
                    if (holder != null) {
                        if (focus) {
                            holder.showImages(false, true);
                        } else {
                            holder.clearImages(false, true);
                        }
                    }
                }
            }
        }

    }

    /**
     * Only stores the value; it takes effect in the next album jump's statistics.
     */
    public void setSelectedIndex(int index) {
        this.pendingIndex = index;
    }

    /**
     * Implemented by two anonymous listeners: one for album rows and one for the "more" row.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
