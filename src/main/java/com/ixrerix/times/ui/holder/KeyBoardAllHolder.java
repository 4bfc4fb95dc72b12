/*
 * Shows one keyword string of a full keyboard grid as the whole text of a single bold view, after
 * the base holder's own binding.
 */
package com.ixrerix.times.ui.holder;

import android.view.View;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.BoldTextView;

public class KeyBoardAllHolder extends BaseItemViewHolder<String> {

	@BindView(R.id.keyWordAllText)
	BoldTextView keyWordText;

	public KeyBoardAllHolder(View itemView, int id, ItemClickListener2<String> listener,
				ItemFocusListener focusListener) {
		super(itemView,id, listener, focusListener);
	}

	@Override
	public void bindItem(String item, int position) {
		super.bindItem(item,position);
		// The whole string is shown unchanged, unlike the T9 holder, which splits its string.
		keyWordText.setText(item);
	}
	
	
}
