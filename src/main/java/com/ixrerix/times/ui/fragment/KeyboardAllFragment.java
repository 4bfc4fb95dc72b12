/*
 * Presents an on-screen keyboard as a six-column grid filled from a string array resource, and
 * forwards each key click to a KeyboardClickListener. The fluent setters store listeners that
 * onCreateView attaches to the list, so they must be called before the view is created. After the
 * first layout, focus moves to the adapter's current key.
 */
package com.ixrerix.times.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.adapter.KeyBoardAllAdapter;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.KeyboardClickListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.manager.CustomGridLayoutManager;
import com.ixrerix.times.ui.widget.CustomRecyclerView;
import com.ixrerix.times.util.LayoutUtils;

import java.util.Arrays;

public class KeyboardAllFragment extends BaseFragment implements ItemClickListener<String> {

    @BindView(R.id.keyboardAllRecyclerView)
    CustomRecyclerView recyclerView;

    private KeyboardClickListener listener;
    private KeyBoardAllAdapter adapter;
    private boolean autoFocus;
    private OnRightKeyListener rightKeyListener;
    private UpKeyListener upKeyListener;

    public KeyboardAllFragment() {
    }

    /**
     * Setters return this for chaining; the up and right key listeners are read only once, in
     * onCreateView.
     */
    public KeyboardAllFragment setListener(KeyboardClickListener listener) {
        this.listener = listener;
        return this;
    }

    public KeyboardAllFragment setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    public KeyboardAllFragment setRightKeyListener(OnRightKeyListener listener) {
        this.rightKeyListener = listener;
        return this;
    }

    public KeyboardAllFragment setUpKeyListener(UpKeyListener listener) {
        this.upKeyListener = listener;
        return this;
    }

    @Override
    public boolean hasContent() {
        // Returns false before onCreateView has created the adapter.
        return adapter != null && adapter.requestFocusOnCurrent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateView(R.layout.fragment_keyboard_all);

        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 6));
        recyclerView.setAdapter(adapter = new KeyBoardAllAdapter());
        adapter.setItemClickListener(this);
        adapter.setSelectedPosition(14);
        adapter.appendItems(Arrays.asList(getResources().getStringArray(R.array.keyboardAll)));
        recyclerView.setOnUpKeyListener(upKeyListener);
        recyclerView.setOnRightKeyListener(rightKeyListener);
        // Posted so the focus request runs after the grid has laid out its keys.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                hasContent();
            }
        });

        LayoutUtils.setDirectionKeyListeners(true, false, false, false, recyclerView, adapter);
        return rootView;
    }

    @Override
    public void onItemClick(View itemView, String item) {
        // Clicks are dropped when no listener was set.
        if (listener != null) {
            listener.onKeyClick(item);
        }
    }

    /**
     * Uses the adapter, so it only works after onCreateView.
     */
    public void resetKeyboard() {
        adapter.setSelectedPosition(15);
        adapter.isNumericMode();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * This overload from a supertype is left empty; key clicks arrive through onItemClick(View,
     * String).
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
    }

}
