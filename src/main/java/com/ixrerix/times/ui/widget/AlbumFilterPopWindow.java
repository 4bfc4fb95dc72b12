/*
 * A focusable popup, sized to match its parent, that shows one option button per string in the
 * given list and reports the chosen option. Items are built once in the constructor. Clicking one
 * unmarks the previous selection, notifies the FilterListener with the item's index and text,
 * marks the clicked button and closes the popup. Back or Menu on an item also closes it.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.listener.FilterListener;

import java.util.HashMap;
import java.util.List;

public class AlbumFilterPopWindow extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout itemContainer;
    private List<String> items;
    private Resources resources;
    /**
     * The button picked last. It is kept across shows so that the next click or clearSelection can
     * unmark it.
     */
    private IndicatorView2 selectedView;
    private FilterListener selectionListener;
    /**
     * Maps each index to its inflated item root, filled in list order; requestFirstFocus reads key
     * 0.
     */
    private HashMap<Integer, View> itemViews = new HashMap<>();

    public AlbumFilterPopWindow(Context context, List<String> items) {
        this.context = context;
        this.resources = context.getResources();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.album_filt_option, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.album_filt_layout);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup window receives the key events that the item key listeners
        // handle.
        setFocusable(true);

        // Built after the content view exists, because buildItems adds into itemContainer.
        buildItems();
    }

    private void buildItems() {
        for (int i = 0; i < items.size(); i++) {
            String data = items.get(i);
            View itemView = inflater.inflate(R.layout.album_filt_option_item, null);
            IndicatorView2 itemButton = (IndicatorView2) itemView.findViewById(R.id.option_item);
            itemButton.setContentText(data);
            itemContainer.addView(itemButton);
            // The params are read after addView, which gives the button LinearLayout params to
            // cast. The first item gets a larger top margin; later items get a smaller top margin
            // plus a bottom margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemButton.getLayoutParams();
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.y48);
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.x202);
            if ( i == 0 ){
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.y79);
            }else {
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.y23);
                layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.y20);
            }

            itemButton.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Only the down event of Back or Menu is consumed; the up event returns false
                    // as unhandled.
                    if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                      && (event.getAction() == KeyEvent.ACTION_DOWN)){
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });

            //点击  选中
            final int position = i;
            // The old selection is cleared before the new one is set, so clicks leave at most one
            // button marked. setSelectionListener must be called first, because the listener is
            // used without a null check.
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选中当前的  之前的取消选中
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectionListener.onFilterSelected(position);
                    selectionListener.onItemClick(view, data);
                    view.setSelected(true);
                    selectedView = (IndicatorView2) view;
                    dismiss();
                }
            });
            itemViews.put(i, itemView);
        }
    }

    public void setSelectionListener(FilterListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Needs at least one item: with an empty list, get(0) returns null.
     */
    public void requestFirstFocus(){
        itemViews.get(0).requestFocus();
    }

    /**
     * Only unmarks the view; selectedView still refers to it.
     */
    public void clearSelection(){
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }
}
