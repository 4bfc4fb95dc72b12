/*
 * Supplies keyboard keys from a list of strings. Single-digit keys are inflated from a number
 * layout and every other key from a character layout, each wrapped in a KeyBoardAllHolder.
 */
package com.ixrerix.times.ui.adapter;

import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.holder.KeyBoardAllHolder;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

public class KeyBoardAllAdapter extends BaseRecyclerAdapter {

    private final int layoutType = 1;

    @Override
    protected BaseItemViewHolder newHolder(View itemView, int viewType,  ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        return createKeyBoardHolder(itemView, viewType,itemClickListener,itemFocusListener);
    }

    /**
     * A hook that subclasses can override to supply a different KeyBoardAllHolder subtype.
     */
    protected KeyBoardAllHolder createKeyBoardHolder(View itemView, int viewType,  ItemClickListener2<String> itemClickListener, ItemFocusListener itemFocusListener) {
        return new KeyBoardAllHolder(itemView, viewType,itemClickListener,itemFocusListener);
    }

    @Override
    public int getItemViewType(int position) {
       // String.matches needs the whole key to match, so "7" takes the number layout, while "A" or
       // "10" fall back to the base view type and the character layout.
       if(((String) getItem(position)).matches("[0-9]")){
           return layoutType;
       }
       return super.getItemViewType(position);
    }

    public boolean isNumericMode(){
        return focusPrevious();
    }

    @Override
    protected int getLayoutId(int viewType) {
        if(viewType == layoutType){
            return R.layout.holder_keyboard_all_num;
        }
        return R.layout.holder_keyboard_all_char;
    }
}
