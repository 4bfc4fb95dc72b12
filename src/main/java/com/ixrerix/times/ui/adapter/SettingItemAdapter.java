/*
 * Shows setting options as SettingItemHolder rows and marks one as selected, starting at the
 * position passed to the constructor. Binding sets the selected flag and keeps the selected row's
 * container view. setSelectedPosition later uses that view to move the mark directly between views
 * without a rebind.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.SettingItemHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.List;

public class SettingItemAdapter extends BaseRecyclerAdapter {


    private int selectedItemPosition = 0;
    /**
     * Container view of the row last bound at selectedItemPosition; it stays null until that row
     * has been bound.
     */
    private View selectedView;

    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType, ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        return createSettingItemHolder(itemView, viewType,itemClickListener,itemFocusListener);
    }

    @Override
    public void bindHolder(BaseItemViewHolder holder, int position) {
        bindSettingItemHolder((SettingItemHolder)holder,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindSettingItemHolder((SettingItemHolder)arg0,arg1);
    }

    public SettingItemAdapter(List<String> dataSet, ItemClickListener2<String> itemClickListener, ItemFocusListener itemFocusListener, int selectedPosition) {
        super(dataSet, itemClickListener, itemFocusListener);
        this.selectedItemPosition= selectedPosition;
    }

    protected SettingItemHolder createSettingItemHolder(View itemView, int viewType, ItemClickListener2<String> itemClickListener, ItemFocusListener itemFocusListener) {
        return new SettingItemHolder(itemView,viewType,itemClickListener,itemFocusListener);
    }

    /**
     * Only the selected row is marked and remembered. Other rows are reset to unselected here.
     */
    public void bindSettingItemHolder(SettingItemHolder holder, int position) {
        super.bindHolder(holder, position);
        if(position==selectedItemPosition){
            selectedView =holder.getContainerView();
            selectedView.setSelected(true);
        } else {
            // Needed because RecyclerView reuses views, so a recycled view could otherwise still
            // look selected.
            holder.getContainerView().setSelected(false);
        }
    }

    /**
     * Expects the old selected row to have been bound already, since selectedView is assigned only
     * during binding. It reaches the new row's view through getHolder, and calling it with the
     * current position does nothing.
     */
    public void setSelectedPosition(int newPosition) {
        if(newPosition == selectedItemPosition){
            return;
        }
        selectedItemPosition = newPosition;
        selectedView.setSelected(false);
        selectedView =((SettingItemHolder)getHolder(newPosition)).getContainerView();
        selectedView.setSelected(true);
    }

    // 获取Item布局
    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.setting_item_layout;
    }
}
