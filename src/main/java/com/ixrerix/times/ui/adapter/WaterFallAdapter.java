/*
 * Feeds a RecyclerView with a mixed list of ComicItem rows, where each row's view type picks both
 * the inflated layout in getLayoutId and the holder class in onCreateViewHolder. Binding checks
 * the holder's class and hands the row, plus the focus, player, click and config callbacks from
 * the constructor, to that holder. Most holders also get a whole-row click that forwards to the
 * GridClickListener. When the RecyclerView uses a GridLayoutManager, a span lookup sizes each row
 * from the same view type as a share of the span count. The adapter also remembers the bold title
 * view of the most recently attached title holder.
 */
package com.ixrerix.times.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.ui.holder.FourImageViewHolder;
import com.ixrerix.times.ui.holder.ImageGroupHolder;
import com.ixrerix.times.ui.holder.NineGridHolder;
import com.ixrerix.times.ui.holder.NineGridViewHolder;
import com.ixrerix.times.ui.holder.SimpleHolder;
import com.ixrerix.times.ui.holder.SixVerColsViewHolder;
import com.ixrerix.times.ui.holder.TpTitleViewHolder;
import com.ixrerix.times.ui.holder.ThreeCommonHolder;
import com.ixrerix.times.ui.holder.TypeAllViewHolder;
import com.ixrerix.times.ui.holder.VideoLoopViewHolder;
import com.ixrerix.times.ui.listener.AdapterConfig;
import com.ixrerix.times.ui.listener.EmptyCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.GridClickListener;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.ui.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class WaterFallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list given to the constructor, kept and returned by getItems without copying, so edits
     * made through getItems change what binding and the span lookup read; callers must notify the
     * adapter after such edits.
     */
    private List<ComicItem> items;

    private FocusDispatcher viewListener;   //view 焦点、效果监听
    private VideoListener playerListener;  //Player监听
    private GridClickListener clickListener; //设置点击监听
    /**
     * Passed only to VideoLoopViewHolder.bind.
     */
    private EmptyCallback actionListener;
    /**
     * Passed to the ThreeCommonHolder, TypeAllViewHolder and SixVerColsViewHolder binds.
     */
    private AdapterConfig stateChecker;

    private int placeholderFlag;

    public List<ComicItem> getItems() {
        return items;
    }

    public WaterFallAdapter(Context context, ArrayList<ComicItem> items, FocusDispatcher dispatcher,
                            VideoListener playerListener, GridClickListener clickListener,
                            EmptyCallback actionListener, AdapterConfig stateChecker) {
        this.stateChecker = stateChecker;
        this.context = context;
        this.items = items;
        this.viewListener = dispatcher;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        this.playerListener = playerListener;
        this.placeholderFlag = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type outside 1 to 16 has no layout, so no holder is built for it; the same
        // lookup then runs again for the inflate.
        if (getLayoutId(viewType) == 0) return null;

        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), null);
        Log.d("WaterFallAdapter", "onCreateViewHolder: viewType==" + viewType);

        // Several types share holders: 2, 3, 4, 5, 7 and 8 all build a ThreeCommonHolder over
        // their own layouts, and 13 and 14 both build a SimpleHolder.
        switch (viewType) {

            /**
             * 1-自动循环播放
             */
            case 1:
                return new VideoLoopViewHolder(view);

            /**
             * 2-1列显示
             */
            case 2:

            /**
             * 3-2列显示
             */
            case 3:

            /**
             * 4-3列显示
             */
            case 4:

            case 5:

                return new ThreeCommonHolder(view);

            case 8:

            case 7:
                return new ThreeCommonHolder(view);

            case 13:
                //空数据展位
            case 14:
                //空数据-主副标题的展位
                return new SimpleHolder(view);

            case 9:
                return new NineGridHolder(view);

            /**
             * 10-9宫格
             */
            case 10:
                return new NineGridViewHolder(view);

            case 11:
                return new FourImageViewHolder(view);
            /**
             * 12-标题
             */
            case 12:
                return new TpTitleViewHolder(view);

            case 6:
                return new TypeAllViewHolder(view);
            case 15:
                return new SixVerColsViewHolder(view);
            case 16:
                return new ImageGroupHolder(view);
            // Every type from 1 to 16 has a case above, and other types already returned null at
            // the layout check, so this branch is only a fallback.
            default:
                return null;
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set to false for the video loop, first nine-grid and title holders, so only the other
        // holders get the whole-row click listener below; SimpleHolder matches no branch and gets
        // only that listener.
        boolean bindEvent = true;
        if (holder instanceof ThreeCommonHolder) {
            //通用类型
            if (items.get(position) != null) {
                ((ThreeCommonHolder) holder).bind(items.get(position), viewListener,stateChecker);
            }
        } else if (holder instanceof VideoLoopViewHolder) {
            ((VideoLoopViewHolder) holder).bind(items.get(position), viewListener, playerListener, actionListener);
            bindEvent = false;
        } else if (holder instanceof TypeAllViewHolder) {
            if (items.get(position) != null) {
                ((TypeAllViewHolder) holder).bind(items.get(position), viewListener,stateChecker);
            }
        } else if (holder instanceof NineGridHolder) {
            //9宫格第一类型
            if (items.get(position) != null) {
                ((NineGridHolder) holder).bind(items.get(position), viewListener, clickListener, playerListener);

            }
            bindEvent = false;
        } else if (holder instanceof NineGridViewHolder) {
            //9宫格,第二类型
            if (items.get(position) != null) {
                // The item's height is copied into contentLayout only when it differs, so an
                // already sized view is not given new layout params, and relaid out, on every
                // rebind.
                RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) ((NineGridViewHolder) holder).contentLayout.getLayoutParams();
                if(contentLayoutParams.height != items.get(position).getHeigth()){
                    contentLayoutParams.height = items.get(position).getHeigth();
                    ((NineGridViewHolder) holder).contentLayout.setLayoutParams(contentLayoutParams);
                }
                ((NineGridViewHolder) holder).bindView(items.get(position), viewListener);
            }
        } else if (holder instanceof FourImageViewHolder) {
            //4列图
            if (items.get(position) != null) {
                ((FourImageViewHolder) holder).bind(items.get(position), viewListener);
            }
        } else if (holder instanceof TpTitleViewHolder) {
            if (items.get(position) != null) {
                ((TpTitleViewHolder) holder).bindData(items.get(position), position);
            }
            bindEvent = false;
        } else if (holder instanceof SixVerColsViewHolder) {
            if (items.get(position) != null) {
                ((SixVerColsViewHolder) holder).bindView(items.get(position), viewListener,stateChecker);
            }
        }
        else if (holder instanceof ImageGroupHolder){
            if (items.get(position) != null) {
                ((ImageGroupHolder) holder).bind(items.get(position), viewListener);
            }
        }

        if (bindEvent && holder != null) {
            // The listener keeps this bind's position and reads items when clicked, so it acts on
            // whatever row sits at that index at click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items == null || items.size() == 0) {
                        return;
                    }

                    ComicItem item = items.get(position);
                    if (item != null) {
                        // Rows with data type 5 carry AppListData in getData and pass it with a
                        // cell index, which is the NineGridViewHolder's selected index or else 0;
                        // all other rows pass null data and index 0.
                        if (item.getDataType() == 5) {
                            if (holder instanceof NineGridViewHolder) {
                                NineGridViewHolder h = (NineGridViewHolder) holder;
                                clickListener.onGridClick(item, ((AppListData) item.getData()), h.getSelectedIndex());
                            } else {
                                clickListener.onGridClick(item, ((AppListData) item.getData()), 0);
                            }
                        } else {
                            clickListener.onGridClick(item, null, 0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so the list must be non-null for as long as the adapter is in use.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This one value drives getLayoutId, the holder switch and the span lookup.
        return items.get(position).getViewType();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup; with any other layout manager, rows keep that
        // manager's own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ComicItem data = items.get(position);
                    // Example with 12 spans: type 3 gets 6, so two fit per row; type 4 gets 4;
                    // types 5, 6 and 11 get 3; types 7, 8, 15 and 16 get 2; types 1, 2, 9, 12 and
                    // 14 fill the row. Integer division can leave a gap, since 10 / 3 = 3 fills
                    // only 9 of 10 spans.
                    int spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                    // A type 13 placeholder takes its width from modelType, using the same shares
                    // that a real row of that view type gets, so an empty slot keeps the grid's
                    // shape.
                    if (data.getViewType() == 13) {
                        //当是空数据时候
                        if (data.getModelType() == 2) {
                            return spanSize;
                        } else if (data.getModelType() == 3) {
                            return spanSize / 2;
                        } else if (data.getModelType() == 4) {
                            return spanSize / 3;
                        } else if (data.getModelType() == 5 || data.getModelType() == 6) {
                            return spanSize / 4;
                        } else if (data.getModelType() == 7 || data.getModelType() == 8) {
                            return spanSize / 6;
                        }else if (data.getModelType() == 15 || data.getModelType() == 16) {
                            return spanSize / 6;
                        }

                    } else if (data.getViewType() == 1) {
                        return spanSize;
                    } else if (data.getViewType() == 2) {
                        return spanSize;
                    } else if (data.getViewType() == 3) {
                        return spanSize / 2;
                    } else if (data.getViewType() == 4) {
                        return spanSize / 3;
                    } else if (data.getViewType() == 5 || data.getViewType() == 6) {
                        return spanSize / 4;
                    } else if (data.getViewType() == 7 || data.getViewType() == 8) {
                        return spanSize / 6;
                    } else if (data.getViewType() == 9) {
                        return spanSize;
                    } else if (data.getViewType() == 10) {
                        // Type 10 uses the item's own span count rather than a share of the
                        // manager's.
                        return data.getSpanCount();
                    } else if (data.getViewType() == 11) {
                        return spanSize / 4;
                    } else if (data.getViewType() == 12) {
                        return spanSize;
                    } else if (data.getViewType() == 14) {
                        return spanSize;
                    } else if (data.getViewType() == 15) {
                        return spanSize / 6;
                    } else if (data.getViewType() == 16) {
                        return spanSize / 6;
                    }
                    // Reached for unlisted view types, and for type 13 with a modelType not listed
                    // above.
                    return 0;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each attached title holder replaces the remembered view, so the field holds the most
        // recently attached one.
        if (holder instanceof TpTitleViewHolder) {
            titleView = ((TpTitleViewHolder) holder).getBoldTextView();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TpTitleViewHolder) {
            TpTitleViewHolder h = (TpTitleViewHolder) holder;
            // Cleared only when the detaching holder owns the remembered view, so detaching an
            // older title does not drop a newer one that attached after it.
            if (titleView != null && titleView == h.getBoldTextView()) {
                titleView = null;
            }
        }
    }

    /**
     * Null until a title holder attaches and again after that holder detaches; exposed through
     * getTitleView.
     */
    private MarqueeTextView titleView;

    public MarqueeTextView getTitleView() {
        return titleView;
    }

    /**
     * Returns 0 for any type outside 1 to 16, which onCreateViewHolder treats as no holder; types
     * 5 and 6 share one layout.
     */
    private int getLayoutId(int viewType) {

        if (viewType == 1) {
            return R.layout.type_video_loop_play_layout;
        }
        else if (viewType == 4) {
            return R.layout.three_columns_item_layout;
        } else if (viewType == 5) {
            return R.layout.type_all_recyclerview_item_layout;
        } else if (viewType == 6) {
            return R.layout.type_all_recyclerview_item_layout;
        } else if (viewType == 7) {
            return R.layout.six_cols_item_layout;
        } else if (viewType == 8) {
            return R.layout.six_cols_circle_item_layout;
        } else if (viewType == 9) {
            return R.layout.type_nine_whole_layout;
        } else if (viewType == 10) {
            return R.layout.nine_rebuilt_layout;
        } else if (viewType == 11) {
            return R.layout.type_all_more_item_layout;
        } else if (viewType == 12) {
            return R.layout.type_title_item;
        } else if (viewType == 13) {
            return R.layout.water_fall_empty_item;
        } else if (viewType == 2) {
            return R.layout.one_column_item_layout;
        } else if (viewType == 3) {
            return R.layout.two_columns_item_layout;
        } else if (viewType == 14) {
            return R.layout.main_sub_title_empty_item;
        } else if (viewType == 15){
            return R.layout.six_ver_cols_type_item_layout;
        }else if (viewType == 16){
            return R.layout.six_ver_cols_more_type_item_layout;
        }
        return 0;
    }
}
