/*
 * Binds one settings entry: the string becomes the indicator view's text, clicks on that view are
 * forwarded with the item and position, and its focus changes go to the focus listener.
 */
package com.ixrerix.times.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.IndicatorView2;

public class SettingItemHolder extends BaseItemViewHolder<String> {

    @BindView(R.id.setting_item)
    IndicatorView2 settting_item;

    private ItemClickListener2<String> itemListener;

    private ItemFocusListener focusListener;

    public SettingItemHolder(View itemView, int viewType, ItemClickListener2<String> listener, ItemFocusListener focusListener) {
        super(itemView, viewType, listener, focusListener);
        itemListener = listener;
        this.focusListener = focusListener;
    }

    @Override
    public void bindItem(final String item, final int position) {
        super.bindItem(item, position);
        settting_item.setContentText(item);
        settting_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are forwarded only when the listener also implements ItemClickListener;
                // otherwise a click does nothing here.
                if (itemListener instanceof ItemClickListener){
                    ((ItemClickListener)itemListener).onItemClick(v,position,item);
                }
            }
        });
        settting_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // focusListener must be non-null, since every focus change calls it directly.
                focusListener.onItemFocus(v, hasFocus, position);
            }
        });
    }

    @Override
    public View getContainerView() {
        // A ViewGroup root with children yields its first child, while an empty ViewGroup or a
        // plain view yields itemView itself.
        View containerView = itemView;
        if (itemView instanceof  ViewGroup){
            if (((ViewGroup) itemView).getChildCount() == 0){
                containerView = itemView;
            }else {
                containerView = ((ViewGroup) itemView).getChildAt(0);
            }
        }
        return containerView;
    }
}
