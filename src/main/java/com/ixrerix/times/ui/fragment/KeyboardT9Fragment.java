/*
 * Shows a T9-style key grid as a three-column RecyclerView filled from a string-array resource.
 * Clicking a key opens a popup that lays the key's characters out as a cross of text views.
 * Clicking one of those letters sends its text to the KeyboardClickListener and closes the popup.
 * The chained setters only store listeners, and onCreateView reads the up and right listeners once
 * when it wires the RecyclerView, so those two must be set before the view is created. The three
 * popup layouts are inflated once per view creation, and one PopupWindow is resized and reused for
 * all of them.
 */
package com.ixrerix.times.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.adapter.KeyBoardT9Adapter;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.KeyboardClickListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.manager.CustomGridLayoutManager;
import com.ixrerix.times.ui.widget.CustomRecyclerView;
import com.ixrerix.times.ui.widget.ZoomLinearLayout;
import com.ixrerix.times.util.LayoutUtils;

import java.util.Arrays;

/**
 * t9键盘输入Fragment
 */

public class KeyboardT9Fragment extends BaseFragment implements View.OnClickListener,ItemClickListener<String>{

    /**
     * Package-private so the view binder can assign and clear it.
     */
    @BindView(R.id.keyboardT9RecyclerView)CustomRecyclerView recyclerView;

    private KeyboardClickListener clickListener;                    //键盘点击回调
    private OnRightKeyListener rightKeyListener;                    //recyclerview右键回调
    private UpKeyListener upKeyListener;                            //recyclerview上键回调

    /**
     * Created on the first popup and reused afterwards, with its size and content swapped for each
     * key.
     */
    private PopupWindow popupWindow;
    private View window2View,window4View,window5View;
    /**
     * Taken from the inflated popup roots and later used as the PopupWindow's width and height.
     */
    private ViewGroup.LayoutParams window2Params,window4Params,window5Params;
    private KeyBoardT9Adapter adapter;

    // showPopup在标签前加一个占位字符再split(""),结果首项为占位,长度比字符数多一
    // (Java 8起split("")不再产生首项空字符串)
    private final int window2Length = 3;//两个字符
    /**
     * For example, "abcd" becomes " abcd" and splits into five entries, which selects the
     * four-character popup.
     */
    private final int window4Length = 5;//四个字符
    private final int window5Length = 6;//五个字符
    /**
     * Column count of the key grid.
     */
    private final int spanCount = 3;


    public KeyboardT9Fragment setClickListener(KeyboardClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public KeyboardT9Fragment setRightKeyListener(OnRightKeyListener rightKeyListener) {
        this.rightKeyListener = rightKeyListener;
        return this;
    }

    public KeyboardT9Fragment setUpKeyListener(UpKeyListener upKeyListener) {
        this.upKeyListener = upKeyListener;
        return this;
    }

    @Override
    public boolean hasContent() {
        // True only when the view exists and the adapter manages to put focus back on its current
        // key.
        return adapter!=null&&adapter.requestFocusOnCurrent();
    }

    @Override
    public String getPageName() {
        return "KeyboardT9Fragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateView(R.layout.fragment_keyboard_t9);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(),spanCount));
        recyclerView.setAdapter(adapter = new KeyBoardT9Adapter());
        adapter.setItemClickListener(this);
        // Each entry of the array is one key's label, and showPopup later splits that label into
        // its characters.
        adapter.appendItems(Arrays.asList(getResources().getStringArray(R.array.keyboardT9)));
        recyclerView.setOnUpKeyListener(upKeyListener);
        recyclerView.setOnRightKeyListener(rightKeyListener);

        // Inflating against a throwaway LinearLayout with attachToRoot false makes the root carry
        // LayoutParams built from its XML size attributes; with a null parent, getLayoutParams
        // below would return null.
        window2View = inflater.inflate(R.layout.layout_keyboard_t9_window2, new LinearLayout(getContext()), false);
        window4View = inflater.inflate(R.layout.layout_keyboard_t9_window4, new LinearLayout(getContext()), false);
        window5View = inflater.inflate(R.layout.layout_keyboard_t9_window5, new LinearLayout(getContext()), false);
        window2Params = window2View.getLayoutParams();
        window4Params = window4View.getLayoutParams();
        window5Params = window5View.getLayoutParams();
        LayoutUtils.setDirectionKeyListeners(true,false,false,false,recyclerView,adapter);
        return rootView;
    }

    private boolean showPopup(View anchor, String data){
        View popupView = null;
        ViewGroup.LayoutParams params = null;
        String top = "",center1 = "",center2 = "",center3 = "",bottom = "";
        // Prefixing a placeholder shifts the characters so they start at index 1. "abcd" gives ["
        // ","a","b","c","d"]: top a, centres b, c, d. A three-character label gives length 4,
        // which matches no branch, so nothing is shown and false is returned.
        String[] dataGroup = (" " + data).split("");
        if (dataGroup.length==window2Length){
            popupView  = window2View;
            params = window2Params;
            center1 = dataGroup[1];
            center2 = dataGroup[2];
        }else if (dataGroup.length==window4Length){
            popupView = window4View;
            params = window4Params;
            // Outer text views are looked up and given listeners on every show because the popup
            // views are shared between keys.
            TextView center3Text = (TextView) (popupView.findViewById(R.id.keyboardWinCenterText3));
            TextView top4Text = (TextView) (popupView.findViewById(R.id.keyboardWinTopText));
            center3Text.setOnClickListener(this);
            top4Text.setOnClickListener(this);
            top = dataGroup[1];
            center1 = dataGroup[2];
            center2 = dataGroup[3];
            center3 = dataGroup[4];
            top4Text.setText(top);
            center3Text.setText(center3);
        }else if (dataGroup.length==window5Length){
            popupView = window5View;
            params = window5Params;
            TextView center3Text = (TextView) (popupView.findViewById(R.id.keyboardWinCenterText3));
            TextView topText = (TextView) (popupView.findViewById(R.id.keyboardWinTopText));
            TextView bottomText = (TextView) (popupView.findViewById(R.id.keyboardWinBottomText));
            center3Text.setOnClickListener(this);
            topText.setOnClickListener(this);
            bottomText.setOnClickListener(this);
            top = dataGroup[1];
            center1 = dataGroup[2];
            center2 = dataGroup[3];
            center3 = dataGroup[4];
            bottom = dataGroup[5];
            topText.setText(top);
            center3Text.setText(center3);
            bottomText.setText(bottom);
        }
        if (popupView!=null&&params!=null){
            TextView center1Text = (TextView) (popupView.findViewById(R.id.keyboardWinCenterText1));
            TextView center2Text = (TextView) (popupView.findViewById(R.id.keyboardWinCenterText2));
            center1Text.setOnClickListener(this);
            center2Text.setOnClickListener(this);
            center1Text.setText(center1);
            center2Text.setText(center2);
            // The window is focusable so key input goes to the popup's text views while it is
            // open.
            if (popupWindow==null){
                popupWindow = new PopupWindow(params.width,params.height);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
            }else {
                popupWindow.setWidth(params.width);
                popupWindow.setHeight(params.height);
            }
            popupWindow.setContentView(popupView);
            final View anchorView = anchor;
            // Replaced on each show so that dismissing restores the shadow and inactive state of
            // the key that opened it.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchorView instanceof ZoomLinearLayout){
                        ((ZoomLinearLayout) anchorView).setShowShadow(true);
                    }
                    anchorView.setActivated(false);
                }
            });
            // The offsets centre the popup on the anchor. With a 100x100 anchor and a 300x300
            // popup, x is -100 and y is -200. A drop-down starts at the anchor's bottom edge, so
            // the popup spans 100 above to 200 below the anchor's top, centred on it.
            popupWindow.showAsDropDown(anchor,-(popupWindow.getWidth()-anchor.getWidth())/2,-(popupWindow.getHeight()+anchor.getHeight())/2);
            if (anchor instanceof ZoomLinearLayout){
                ((ZoomLinearLayout) anchor).setShowShadow(false);
            }
            anchor.setActivated(true);
            // A two-letter popup has no middle letter, so focus goes to its first letter; the
            // other popups focus centre letter 2, the middle of the cross.
            if (dataGroup.length==window2Length){
            center1Text.requestFocus();
            }else {
            center2Text.requestFocus();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Popup clicks are ignored until a KeyboardClickListener is set; the popup then also stays
        // open.
        if (clickListener!=null){
            if (v instanceof TextView){
                clickListener.onKeyClick(((TextView) v).getText().toString());
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onItemClick(View itemView, int position, Object obj) {

    }

    @Override
    public void onItemClick(View v, String obj) {
        showPopup(v,obj);
    }

}
