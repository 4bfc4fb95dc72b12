/*
 * Binds a four-image tile inside a RecyclerView. The constructor looks up the four image views,
 * the marquee name view and the zooming container, then installs the listeners once. bind stores
 * the item and focus dispatcher in fields that the focus listener reads later, so focus events
 * always report the most recently bound item. Only items whose data type is 7 load pictures, and
 * each of the four slots takes its own URL from the ImageGroup payload.
 */
package com.ixrerix.times.ui.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixrerix.times.R;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.model.ImageGroup;
import com.ixrerix.times.ui.adapter2.SelectionCallback;
import com.ixrerix.times.ui.listener.FocusDispatcher;
import com.ixrerix.times.ui.listener.LongPressEndListener;
import com.ixrerix.times.ui.widget.GitvImageView;
import com.ixrerix.times.ui.widget.MarqueeTextView;
import com.ixrerix.times.ui.widget.ZoomRelativeLayout;

/**
 * 4个小图组合
 */

public class ImageGroupHolder extends RecyclerView.ViewHolder{
    private GitvImageView imageOne;
    private GitvImageView imageTwo;
    private GitvImageView imageThree;
    private GitvImageView imageFour;
    private MarqueeTextView nameText;
    private ZoomRelativeLayout zoomLayout;
    /**
     * Set by bind and passed to the focus dispatcher; it stays null until the first bind.
     */
    private ComicItem item;
    /**
     * Also set by bind; while it is null, focus changes are not forwarded anywhere.
     */
    private FocusDispatcher focusHandler;

    public ImageGroupHolder(View view) {
        super(view);
        imageOne = (GitvImageView) view.findViewById(R.id.iv_one);
        imageTwo = (GitvImageView) view.findViewById(R.id.iv_two);
        imageThree = (GitvImageView) view.findViewById(R.id.iv_three);
        imageFour = (GitvImageView) view.findViewById(R.id.iv_four);
        nameText = (MarqueeTextView) view.findViewById(R.id.tv_name);
        zoomLayout = (ZoomRelativeLayout) view.findViewById(R.id.zoom_item);

        //设置焦点改变方法的监听器
        setListeners();
    }

    //设置焦点改变方法的监听器
    public void setListeners() {

        zoomLayout.setOnLongPressEndListener(new LongPressEndListener() {
            @Override
            public void onLongPressEnd() {

            }
        });


        // Registered on the row's root view. The view, the stored item and a callback go to the
        // dispatcher, with null in the other two slots.
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusHandler != null) {
                    focusHandler.dispatchFocus(hasFocus, v, null, item, null,
                            new SelectionCallback(0) {
                                @Override
                                public void onSelectionChanged(boolean selected, int position) {


                                }
                            });
                }
            }
        });

    }

    public void bind(ComicItem item, FocusDispatcher focusHandler) {
        // Zoom is turned back on at every bind, whatever state a recycled holder was left in.
        zoomLayout.setZoomEnable(true);
        this.item= item;
        this.focusHandler=focusHandler;
        if (item != null) {
            // Other data types, and a null item, leave all four image views as they were after the
            // previous bind.
            if (item.getDataType() == 7) {
                if (item.getData() != null) {
                    ImageGroup data = (ImageGroup) item.getData();
                    // Each slot is handled on its own. An ImageGroup with only the first two URLs
                    // loads two pictures and gives the last two slots the empty-string call.
                    if (!TextUtils.isEmpty(data.getImgUrlOne())) {
                        imageOne.setImageURI(Uri.parse(data.getImgUrlOne()));
                    } else {
                        imageOne.setImageURI("");
                    }

                    if (!TextUtils.isEmpty(data.getImgUrlTwo())) {
                        imageTwo.setImageURI(Uri.parse(data.getImgUrlTwo()));
                    } else {
                        imageTwo.setImageURI("");
                    }
                    if (!TextUtils.isEmpty(data.getImgUrlThree())) {
                        imageThree.setImageURI(Uri.parse(data.getImgUrlThree()));
                    } else {
                        imageThree.setImageURI("");

                    }
                    if (!TextUtils.isEmpty(data.getImgUrlFour())) {
                        imageFour.setImageURI(Uri.parse(data.getImgUrlFour()));
                    } else {
                        imageFour.setImageURI("");
                    }
                }else{
                    // A type-7 item without a payload still makes the same empty-string call on
                    // all four slots.
                    imageOne.setImageURI("");
                    imageTwo.setImageURI("");
                    imageThree.setImageURI("");
                    imageFour.setImageURI("");
                }
            }
        }
    }
}
