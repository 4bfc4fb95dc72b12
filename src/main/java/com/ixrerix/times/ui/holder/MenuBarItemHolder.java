/*
 * Shows one menu-bar entry by writing its string into the name text; the selection image is bound
 * here but this holder never changes it.
 */
package com.ixrerix.times.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.ItemClickListener2;
import com.ixrerix.times.ui.listener.ItemFocusListener;

public class MenuBarItemHolder extends BaseItemViewHolder<String> {

    @BindView(R.id.play_menu_item_selected)
    ImageView playMenuItemSelected;

    @BindView(R.id.item_name)
    TextView itemName;

    public MenuBarItemHolder(View itemView, int viewType, ItemClickListener2 itemClickListener, ItemFocusListener itemFocusListener) {
        super(itemView, viewType, itemClickListener, itemFocusListener);
    }

    @Override
    public void bindItem(String item, int position) {
        super.bindItem(item, position);
        // A null item skips the text update, so the TextView keeps whatever text it showed before.
        if (item != null) {
            Log.d("", "onBindView: item = " + item);
            itemName.setText(item);
        }
    }
}
