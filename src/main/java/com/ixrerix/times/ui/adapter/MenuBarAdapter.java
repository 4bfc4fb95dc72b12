/*
 * Shows menu bar entries as MenuBarItemHolder rows from the item_menubar layout and marks one of
 * them activated. Both bind entry points lead into bindMenuBarHolder. It runs the base bind, then
 * sets the activated flag by comparing the row position with selectedMenuPosition.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.MenuBarItemHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.List;

public class MenuBarAdapter extends BaseRecyclerAdapter {


    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType, ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        return createMenuBarHolder(itemView, viewType,itemClickListener,itemFocusListener);
    }

    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        // The cast holds because newHolder builds every holder through createMenuBarHolder, which
        // returns a MenuBarItemHolder.
        bindMenuBarHolder((MenuBarItemHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindMenuBarHolder((MenuBarItemHolder)arg0,arg1);
    }

    public MenuBarAdapter(List dataSet, ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        super(dataSet, itemClickListener, itemFocusListener);
    }


    public int getSelectedPosition() {
        return selectedMenuPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their look until they are bound again.
     */
    public void setSelectedPosition(int selectedMenuPosition) {
        this.selectedMenuPosition = selectedMenuPosition;
    }

    private int selectedMenuPosition = 0;

    protected MenuBarItemHolder createMenuBarHolder(View itemView, int viewType, ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        return new MenuBarItemHolder(itemView,viewType,itemClickListener,itemFocusListener);
    }

    public void bindMenuBarHolder(MenuBarItemHolder holder, int position) {
        super.bindHolder(holder, position);
        // The flag is set on every bind, true or false, which clears the activated look from a
        // reused view that belonged to the previously selected row.
        holder.getContainerView().setActivated(position==selectedMenuPosition);
    }

    // 获取Item布局
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_menubar;
    }
}
