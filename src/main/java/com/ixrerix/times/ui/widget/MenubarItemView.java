/*
 * Menu-bar entry that inflates a layout holding a title TextView and a GitvRecyclerView into
 * itself. It shows or hides the list according to a stored focus flag. setFocusStatus stores the
 * flag and then calls updateFocusState. When the flag is true, the title is activated and the list
 * is made visible. When it is false, the title is deactivated and the list is set to GONE, so it
 * takes no space in the layout.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrerix.times.R;

public class MenubarItemView extends LinearLayout {

	private TextView titleView;
	private GitvRecyclerView recycleView;
	private boolean focusStatus = false;
	private Context context;

	public MenubarItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MenubarItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MenubarItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
        initView();
	}


	/**
	 * Passing this as the inflate root attaches the layout's views directly to this LinearLayout,
	 * so root is this view and the lookups search its new children.
	 */
	private void initView() {
		View root = LayoutInflater.from(context).inflate(
				R.layout.menubar_item_view_layout, this);
		titleView = (TextView) root.findViewById(R.id.tv_menu_bar_item);
		recycleView = (GitvRecyclerView) root.findViewById(R.id.grv_menu_bar_item);
		// The row itself does not take focus.
		this.setFocusable(false);
	}

	public void setText(CharSequence text) {
		// findViewById returns null when the layout has no tv_menu_bar_item, and then setting text
		// is silently skipped.
		if (titleView == null) {
			return;
		}
		titleView.setText(text);
	}
	
	public TextView getTextView(){
		return titleView;
	}

	public GitvRecyclerView getRecycleView(){
		return recycleView;
	}
	public boolean isFocusStatus() {
		return focusStatus;
	}

	public void setFocusStatus(boolean focusStatus) {
		this.focusStatus = focusStatus;
		updateFocusState(focusStatus);
	}

	/**
	 * This only changes the views and does not store the flag, so isFocusStatus reflects only
	 * values passed through setFocusStatus.
	 */
	public void updateFocusState(boolean focused) {
		if (focused) {
			this.getTextView().setActivated(true);
			recycleView.setVisibility(View.VISIBLE);
		} else {
			this.getTextView().setActivated(false);
			recycleView.setVisibility(View.GONE);
		}
	}

}
