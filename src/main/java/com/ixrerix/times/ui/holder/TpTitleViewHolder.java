/*
 * Shows a section title row in a list. The row is not focusable and switches between a shorter
 * height for swipe focus position 0 and a taller one otherwise, with matching top padding.
 * bindData fills the text from items of data type 6, forces end truncation and applies the item's
 * title colour with fallbacks.
 */
package com.ixrerix.times.ui.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.model.ComicItem;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.ui.widget.MarqueeTextView;

public class TpTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.boldTextView)
    public MarqueeTextView boldTextView;

    private int firstTopPadding;
    private int bottomPadding;
    private int leftPadding;
    private int topPadding;
    private int collapsedHeight;
    private int expandedHeight;

    public TpTitleViewHolder(View itemView) {
        super(itemView);
        // The field is looked up directly, so it is set without a separate binder call.
        boldTextView = (MarqueeTextView) itemView.findViewById(R.id.boldTextView);
        firstTopPadding = boldTextView.getResources().getDimensionPixelSize(R.dimen.x12); //第一个标题的topPadding
        bottomPadding = boldTextView.getResources().getDimensionPixelSize(R.dimen.x8);//标题的bottomPadding
        leftPadding = boldTextView.getResources().getDimensionPixelSize(R.dimen.y16);//左xPadding
        topPadding = boldTextView.getResources().getDimensionPixelSize(R.dimen.x52);//非第一个标题的topPadding

        // Two row heights: the shorter one for position 0, the taller one as the default.
        collapsedHeight = boldTextView.getResources().getDimensionPixelSize(R.dimen.x101);
        expandedHeight = boldTextView.getResources().getDimensionPixelSize(R.dimen.x141);
        // Starts at the taller height, so a first bind at a non-zero position leaves layout and
        // padding untouched.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expandedHeight));
        itemView.setFocusable(false);
    }

    public void bindData(ComicItem comicItem, int swipeFocusPosition) {
        LogUtils.logDebug("", "onBindViewHolder: TpTitleViewHolder111datatype==" + comicItem.getDataType());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Layout params and padding change only when the height differs, which avoids a relayout
        // on every rebind.
        if (swipeFocusPosition == 0) {
            if (params.height != collapsedHeight) {
                params.height = collapsedHeight;
                boldTextView.setPadding(leftPadding, firstTopPadding, 0, bottomPadding);
                itemView.setLayoutParams(params);
            }
        } else {
            if (params.height != expandedHeight) {
                params.height = expandedHeight;
                boldTextView.setPadding(leftPadding, topPadding, 0, bottomPadding);
                itemView.setLayoutParams(params);
            }
        }
        // Only data type 6 carries the title string; other types keep the text from the previous
        // bind.
        if (comicItem != null && comicItem.getDataType() == 6) {
            String title = (String) comicItem.getData();
            boldTextView.setText(title);

        }
        if (boldTextView.getEllipsize() != TextUtils.TruncateAt.END)
            boldTextView.setEllipsize(TextUtils.TruncateAt.END);
        // A colour string that Color.parseColor rejects falls back to a fixed colour, and an empty
        // one gives white.
        if (!TextUtils.isEmpty(comicItem.getTitleColor())) {
            try {
                boldTextView.setTextColor(Color.parseColor(comicItem.getTitleColor()));
            } catch (Exception e) {
                boldTextView.setTextColor(Color.parseColor("#FFBD003F"));
            }
        } else {
            boldTextView.setTextColor(Color.WHITE);
        }
    }

    public MarqueeTextView getBoldTextView() {
        return boldTextView;
    }
}
