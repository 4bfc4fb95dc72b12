/*
 * Item holder that finds a zoom layout, a container and a check text view, and passes focus
 * changes and clicks on the zoom layout to the listeners with the row position. That position is
 * not set by the constructor; the adapter must supply it through setPosition.
 */
package com.ixrerix.times.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.adapter.VideoLoopAdapter;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;

public class CheckableItemViewHolder extends RecyclerView.ViewHolder {

  public ZoomRelativeLayout zoomLayout;
  public RelativeLayout container;
  public CheckedTextView checkedView;

  /**
   * Stays 0 until setPosition is called; the listeners read it when an event fires, so each rebind
   * must update it.
   */
  private int position;
  private ItemFocusListener focusListener;
  private VideoLoopAdapter.OnItemSelectListener clickListener;

  public CheckableItemViewHolder(View itemView, ItemFocusListener listener, VideoLoopAdapter.OnItemSelectListener onClickListener) {
    super(itemView);
    zoomLayout = (ZoomRelativeLayout) itemView.findViewById(R.id.zoom_item);
    container = (RelativeLayout) itemView.findViewById(R.id.rl_contanier);
    checkedView = (CheckedTextView) itemView.findViewById(R.id.checked_textview);
    this.focusListener = listener;
    this.clickListener = onClickListener;

    zoomLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (focusListener != null) {
          focusListener.onItemFocus(view, hasFocus, position);
        }
      }
    });
    zoomLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (clickListener != null) {
          clickListener.onItemSelect(position);
        }
      }
    });
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
