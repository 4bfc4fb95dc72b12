/*
 * Holds one RecyclerView row and relays its focus and click events to optional listeners,
 * reporting the last bound item and position. The constructor wires everything once: it tags the
 * row view with the holder, binds annotated fields through ButterKnife, then attaches itself as
 * focus and click listener to the views returned by getFocusView and getClickView. bindItem must
 * be called on each bind so the callbacks report the current item and position. Subclasses can
 * override the view getters to move focus or click handling off the whole row.
 */
package com.ixrerix.times.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrerix.times.ui.listener.FocusEventListener;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

public class BaseItemViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnFocusChangeListener {
    private T item;
    private int position;
    private int viewType;

    private Context context;

    private ItemClickListener2<T> itemClickListener;
    private ItemFocusListener itemFocusListener;

    public BaseItemViewHolder(View itemView) {
        this(itemView, 0);
    }

    public BaseItemViewHolder(View itemView, int viewType) {
        this(itemView, viewType, null, null);
    }

    public BaseItemViewHolder(View itemView, int viewType,
                              ItemClickListener2<T> itemClickListener, ItemFocusListener itemFocusListener) {
        super(itemView);
        this.context = itemView.getContext();
        this.viewType = viewType;
        this.itemClickListener = itemClickListener;
        this.itemFocusListener = itemFocusListener;

        // Lets code that only has the row view recover its holder through getTag.
        itemView.setTag(this);
        // Binding runs before the view getters are called, so overrides that return bound fields
        // see them already set.
        ButterKnife.bind(this, itemView);

        if (getFocusView() != null) {
            getFocusView().setOnFocusChangeListener(this);
        }
        if (getClickView() != null) {
            getClickView().setOnClickListener(this);
        }
    }

    /**
     * Only stores the values that the focus and click callbacks report later; position is the
     * value passed here, not looked up from the adapter.
     */
    public void bindItem(T item, int position) {
        this.position = position;
        this.item = item;
        if (item == null) {
            return;
        }
    }

    public void recycle(){

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (itemFocusListener != null) {
            itemFocusListener.onItemFocus(v, hasFocus, position);
            // A listener that is also a FocusEventListener gets both callbacks, the plain one
            // first and then one that also carries the item.
            if (itemFocusListener instanceof FocusEventListener) {
                ((FocusEventListener) itemFocusListener).onItemFocusEvent(v, hasFocus, position, item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, item);
            // A listener that is also an ItemClickListener receives two calls per click: the
            // item-only one above, then this one with the position.
            if (itemClickListener instanceof ItemClickListener) {
                ((ItemClickListener) itemClickListener).onItemClick(v, position, item);
            }
        }
    }

    public View getContainerView() {
        return itemView;
    }

    public View getFocusView() {
        return itemView;
    }

    public View getClickView() {
        return itemView;
    }

    public View getDefaultFocusView() {
        return getFocusView();
    }

    public T getItem() {
        return item;
    }

    public ItemFocusListener getFocusListener(){
        return itemFocusListener;
    }

    protected Context getContext(){
        return context;
    }
}
