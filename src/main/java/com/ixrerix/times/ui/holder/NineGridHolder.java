/*
 * Binds a grid tile by handing the whole item to the ModelNine widget found in the row layout.
 * bind acts only when the item's data type is 1. It first installs the focus, click and video
 * listeners on the widget and then calls bindData, so the widget has its listeners before it gets
 * its data.
 */
package com.ixrerix.times.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.GridClickListener;
import com.ixrerix.times.ui.listener.VideoListener;
import com.ixrerix.times.ui.widget.ModelNine;
import com.ixrerix.times.util.LogUtils;

/**
 * 绑定宫格ViewHolder
 */
public class NineGridHolder extends RecyclerView.ViewHolder{
    private String logTag="TpNineViewHolder";
    public ModelNine modelNine;

    public NineGridHolder(View view) {
        super(view);
        modelNine= (ModelNine)view.findViewById(R.id.modelnine);
    }

    public void bind(ComicItem item, FocusDispatcher focusDispatcher, GridClickListener itemClickListener2, VideoListener videoListener) {
        // item must be non-null here; other data types leave the widget untouched.
        if (item.getDataType() == 1) {
            try {
                //绑定宫格
                modelNine.setItemFocusChangeListener(focusDispatcher);
                modelNine.setWaterFallItemClickListener(itemClickListener2);
                modelNine.setCustomVideoListener(videoListener);
                modelNine.bindData(item, 1);
            } catch (Exception e) {
                // An exception from the widget is logged under logTag and not rethrown, so bind
                // returns normally even when the widget fails.
                LogUtils.logDebug(logTag, "bindView: " + e.toString());
            }
        }
    }

}
