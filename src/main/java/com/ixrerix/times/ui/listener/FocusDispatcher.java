/*
 * Receives focus changes from list holders, carrying the view whose focus changed, its root view,
 * the row's ComicItem, its AppListData and a SelectionCallback. The second overload differs only
 * in also passing the GridAlbumViewHolder that raised the event. The waterfall adapter passes one
 * implementation to most of the holders it binds.
 */
package com.ixrerix.times.ui.listener;

import android.view.View;

import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.AppListData;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.holder.GridAlbumViewHolder;

/**
 * view 焦点事件监听器
 */
public interface FocusDispatcher {
    /**
     * @param view:          需要改变焦点的View
     * @param hasFocus:      焦点变化状态
     * @param model：数据实体
     */
    void dispatchFocus(boolean hasFocus, View view,
                              final View rootView,
                              ComicItem topicItem,
                              final AppListData model,SelectionCallback scrollCallback);

    void dispatchFocus(boolean hasFocus, View view,
                              final View rootView,
                              ComicItem topicItem,
                              final AppListData model,
                              GridAlbumViewHolder viewHolder,
                              SelectionCallback scrollCallback);

}
