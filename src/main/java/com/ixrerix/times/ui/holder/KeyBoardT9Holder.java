/*
 * Shows one T9 key from a string whose first character is the digit and whose remainder is the
 * letter group.
 */
package com.ixrerix.times.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.widget.BoldTextView;

public class KeyBoardT9Holder extends BaseItemViewHolder<String>{
	@BindView(R.id.keyWordT9NumText)
	BoldTextView keyWordT9NumText;
	@BindView(R.id.keyWordT9CharText)
	TextView keyWordT9CharText;
	
	public KeyBoardT9Holder(View itemView, int id, ItemClickListener2<String> listener,
				ItemFocusListener focusListener) {
		super(itemView,id, listener, focusListener);
	}

	@Override
	public void bindItem(String item, int position) {
		super.bindItem(item,position);
		// Needs a non-null string of at least one character: "2abc" shows 2 and abc, "1" shows 1
		// with an empty letters line, and "" throws.
		keyWordT9NumText.setText(item.substring(0,1));
		keyWordT9CharText.setText(item.substring(1));
		
	}
	
	
}
