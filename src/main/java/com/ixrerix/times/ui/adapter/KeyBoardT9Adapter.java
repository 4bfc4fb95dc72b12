/*
 * Supplies T9 keyboard keys from a list of strings. Any key equal to "01" gets the number layout
 * and every other key gets the character layout, each wrapped in a KeyBoardT9Holder.
 */
package com.ixrerix.times.ui.adapter;

import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.KeyBoardT9Holder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

public class KeyBoardT9Adapter extends BaseRecyclerAdapter {

    private final int layoutType = 1;

    /**
     * Only an item exactly equal to this string gets the number layout; "0" or "1" on their own do
     * not.
     */
    private final String charSet = "01";

    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType,  ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        return createKeyBoardT9Holder(itemView, viewType,itemClickListener,itemFocusListener);
    }

    /**
     * A hook that subclasses can override to return a different KeyBoardT9Holder.
     */
    protected KeyBoardT9Holder createKeyBoardT9Holder(View itemView, int viewType,  ItemClickListener2<String> itemClickListener, ItemFocusListener itemFocusListener) {
        return new KeyBoardT9Holder(itemView, viewType,itemClickListener,itemFocusListener);
    }

    @Override
    public int getItemViewType(int position) {
       // Calling equals on the constant also copes with null items, which simply take the base
       // view type.
       if(charSet.equals(getItem(position))){
           return layoutType;
       }
       return super.getItemViewType(position);
    }


    // 获取Item布局
    @Override
    protected int getLayoutId(int viewType) {
        if(viewType == layoutType){
            return R.layout.holder_keyboard_t9_num;
        }
        return R.layout.holder_keyboard_t9_char;
    }
}
