/*
 * Generic RecyclerView adapter that owns a list of items and turns RecyclerView's create, bind and
 * recycle callbacks into createHolder, bindHolder and recycleHolder. Subclasses supply layouts and
 * holders through getLayoutId and newHolder. The adapter passes itself to each new holder as both
 * click and focus listener and forwards those events to the listeners it was given. It tracks the
 * focused item in selectedPosition and focusedView. Each bound holder is stored by position in a
 * map, which the focus-moving methods use to reach neighbours. The item list is kept as passed in,
 * not copied, so the caller shares it.
 */
package com.ixrerix.times.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrerix.times.ui.holder.BaseItemViewHolder;
import com.ixrerix.times.ui.listener.FocusEventListener;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends BaseItemViewHolder<T>, T> extends RecyclerView.Adapter implements ItemClickListener<T>, FocusEventListener {
    /**
     * The view that last gained focus, or the default focus view of the holder bound at
     * selectedPosition; requestFocusOnCurrent uses it.
     */
    protected View focusedView;
    /**
     * Moved by onItemFocus and reset to 0 by clearItems and setItems; it can go past the item
     * count, which getCurrentPosition guards against.
     */
    protected int selectedPosition = 0;
    private List<T> items;
    private ItemClickListener2<T> itemClickListener;
    private ItemFocusListener itemFocusListener;
    // Holders bound so far, keyed by adapter position
    private HashMap<Integer, VH> holders;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The unchecked cast holds because every holder comes from createHolder, which returns a
        // VH.
        bindHolder((VH) holder, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        bindHolderWithPayloads((VH) holder, i, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((VH) holder);
    }

    public BaseRecyclerAdapter(List<T> items, ItemClickListener2<T> itemClickListener, ItemFocusListener itemFocusListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.itemFocusListener = itemFocusListener;
        this.holders = new HashMap<>();
        // Called from the constructor, so an override of getInitialPosition runs before any
        // subclass field initialisers.
        this.selectedPosition = getInitialPosition();
    }

    public BaseRecyclerAdapter() {
        // Starts with an empty mutable list so the add methods work; no listeners are set.
        this(new ArrayList(), null);
    }

    public BaseRecyclerAdapter(List<T> items, ItemClickListener2<T> itemClickListener) {
        this(items, itemClickListener, null);
    }

    public final VH createHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, since RecyclerView attaches the view itself,
        // and passes this adapter as both listeners so holder events reach onItemClick and
        // onItemFocus.
        return newHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType, this, this);
    }

    public void bindHolder(VH holder, int position) {
        holder.bindItem(getItem(position), position);
        // Stored after bindItem; a later bind at the same position replaces the entry.
        this.holders.put(Integer.valueOf(position), holder);
        // Binding the selected position points focusedView into the freshly bound holder.
        if (position == this.selectedPosition) {
            updateFocusedView(holder, position);
        }
    }

    public final void bindHolderWithPayloads(VH holder, int position, List<Object> payloads) {
        // RecyclerView.Adapter's own payload variant calls the two-argument onBindViewHolder, so
        // payload binds also end up in bindHolder.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onItemFocus(View view, boolean hasFocus, int position) {
        if (this.itemFocusListener != null) {
            this.itemFocusListener.onItemFocus(view, hasFocus, position);
        }
        // Only gaining focus updates the selection; losing focus leaves selectedPosition and
        // focusedView at the last focused item.
        if (hasFocus) {
            this.selectedPosition = position;
            this.focusedView = view;
        }
    }

    @Override
    public void onItemFocusEvent(View view, boolean hasFocus, int position, Object extraInfo) {
        // Extra focus events reach the outer listener only if it also implements
        // FocusEventListener.
        if (this.itemFocusListener instanceof FocusEventListener) {
            ((FocusEventListener) this.itemFocusListener).onItemFocusEvent(view, hasFocus, position, extraInfo);
        }
    }

    @Override
    public void onItemClick(View view, T item) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(view, item);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object event) {
        // The click with an event reaches the outer listener only if it also implements
        // ItemClickListener.
        if (this.itemClickListener instanceof ItemClickListener) {
            ((ItemClickListener) this.itemClickListener).onItemClick(view, position, event);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The holder stays in the holders map after recycling; only a later bind at the same position,
     * removeHolder, clearItems or setItems replaces it.
     */
    public void recycleHolder(VH holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    protected void updateFocusedView(VH holder, int position) {
        this.focusedView = holder.getDefaultFocusView();
    }

    public void setItemClickListener(ItemClickListener2<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getCurrentPosition() {
        // Falls back to 0 when selectedPosition is out of range, e.g. selectedPosition 5 with 3
        // items gives 0.
        return this.selectedPosition < getItemCount() ? this.selectedPosition : 0;
    }

    public View getFocusedView() {
        return this.focusedView;
    }

    public List<T> getItems() {
        return this.items;
    }

    public T getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // List.get.
        return (this.items == null || getItemCount() == 0) ? null : this.items.get(position);
    }

    public VH getHolder(int position) {
        return this.holders.get(Integer.valueOf(position));
    }

    public VH getFirstHolder() {
        return this.holders.get(Integer.valueOf(0));
    }

    public VH removeHolder(int position) {
        return this.holders.remove(Integer.valueOf(position));
    }

    public boolean requestFocusOnCurrent() {
        return this.focusedView != null && this.focusedView.requestFocus();
    }

    public boolean focusNext() {
        // Focus moves only to a neighbour whose holder has been bound. selectedPosition changes
        // later, through onItemFocus, when focus arrives.
        if (!hasNext()) {
            return false;
        }
        // hasNext has already ensured that selectedPosition + 1 is below the item count.
        VH holder = getHolder(this.selectedPosition + 1);
        if (holder == null) {
            return false;
        }
        View view = holder.getDefaultFocusView();
        if (view == null || !view.requestFocus()) {
            return false;
        }
        return true;
    }

    public boolean focusPrevious() {
        if (!hasPrevious()) {
            return false;
        }
        VH holder = getHolder(this.selectedPosition - 1);
        if (holder == null) {
            return false;
        }
        View view = holder.getDefaultFocusView();
        if (view == null || !view.requestFocus()) {
            return false;
        }
        return true;
    }

    /**
     * Reaches position 0 only if a holder for it is still stored in the map.
     */
    public boolean focusFirst() {
        VH holder = getFirstHolder();
        if (holder == null) {
            return false;
        }
        View view = holder.getDefaultFocusView();
        if (view == null || !view.requestFocus()) {
            return false;
        }
        return true;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Notifies the range after the old count: with 4 items and 3 appended, positions 4 to 6 are
     * reported as inserted.
     */
    public void appendItems(List<? extends T> items) {
        if (items != null && items.size() != 0) {
            int before = getItemCount();
            this.items.addAll(items);
            notifyItemRangeInserted(before, items.size());
        }
    }

    public void addItem(T item) {
        if (item != null) {
            this.items.add(item);
            notifyItemInserted(this.items.size() - 1);
        }
    }

    /**
     * Does nothing when the list is already empty.
     */
    public void clearItems() {
        if (getItemCount() != 0) {
            this.selectedPosition = 0;
            this.items.clear();
            this.holders.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearItems, this always rebinds, even when both lists are empty; a null argument
     * throws from addAll after the list has already been cleared.
     */
    public void setItems(List<T> items) {
        this.selectedPosition = 0;
        this.items.clear();
        this.holders.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes the stored holder and the item, then reports a change from this position onward so
     * that later items rebind with their new positions.
     */
    public void removeItem(int position) {
        removeHolder(position);
        notifyItemRemoved(position);
        this.items.remove(position);
        if (position < getItemCount()) {
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public boolean hasNext() {
        // True while selectedPosition is below the last index; with 3 items, positions 0 and 1
        // have a next.
        return this.selectedPosition < getItemCount() + -1;
    }

    public boolean hasPrevious() {
        return this.selectedPosition > 0;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract VH newHolder(View view, int viewType, ItemClickListener2<T> itemClickListener, ItemFocusListener itemFocusListener);

    /**
     * Read once, in the constructor, as the starting selectedPosition.
     */
    protected int getInitialPosition() {
        return 0;
    }
}
