/*
 * Static helpers that give a tab its drawable and pixel size. createStateDrawable merges up to
 * three bitmaps into one state list. updateAsText sizes a tab from its text length.
 * accumulateOffsets turns the finished widths into running totals.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.headIndicatorView.IndicatorDetail;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.LogUtils;

import java.util.List;

public final class IndicatorUtils {

    public static Drawable createStateDrawable(Context context, Bitmap normal, Bitmap focused, Bitmap pressed) {
        if (context == null || normal == null) {
            //error
            LogUtils.logError("IndicatorUtils", "generateBitmapDrawable context / normal  is null");
            // Returns an empty StateListDrawable rather than null, so a caller testing for null
            // still gets a drawable.
            return new StateListDrawable();
        }
        StateListDrawable bmpDrawable = new StateListDrawable();
        if (focused != null) {
            BitmapDrawable focusedBmpDrawable = new BitmapDrawable(context.getResources(), focused);
            // The focused bitmap serves both the pressed and the focused state.
            bmpDrawable.addState(new int[]{android.R.attr.state_pressed}, focusedBmpDrawable);
            bmpDrawable.addState(new int[]{android.R.attr.state_focused}, focusedBmpDrawable);
        }

        if (pressed != null) {
            BitmapDrawable pressedBmpDrawable = new BitmapDrawable(context.getResources(), pressed);
            bmpDrawable.addState(new int[]{android.R.attr.state_selected}, pressedBmpDrawable);
        }

        BitmapDrawable normalBmpDrawable = new BitmapDrawable(context.getResources(), normal);
        // Added last because StateListDrawable uses the first entry that matches and an empty
        // state set matches everything. Added first, it would hide the other states.
        bmpDrawable.addState(new int[]{}, normalBmpDrawable);
        return bmpDrawable;
    }

    /**
     * 更新当前数据为文本类型
     */
    public static void updateAsText(IndicatorDetail indicatorDetail, int iconOffset) {
        // A detail with no text is left with whatever size and type it already had.
        if (indicatorDetail == null || TextUtils.isEmpty(indicatorDetail.getContentText())) {
            //error
            LogUtils.logError("IndicatorUtils", "updateIndicatorInfoAsText is null");
        } else {
            String text = indicatorDetail.getContentText();
            text = TextUtils.isEmpty(text) ? "\u9ed8\u8ba4" : text;
            int paddingHead = (int) Math.ceil(GitvNewTimesApplication
                    .getAppContext()
                    .getResources()
                    .getDimension(R.dimen.indicator_padding_head));

            int textSize = (int) Math.ceil(GitvNewTimesApplication
                    .getAppContext()
                    .getResources()
                    .getDimension(R.dimen.indicator_text_size));

            indicatorDetail.setHeight(iconOffset);
            // For example, a text size of 30 px, 4 characters and 20 px head padding give 30 * 4 +
            // 2 * 20 = 160.
            indicatorDetail.setWidth(textSize * text.length() + 2 * paddingHead);
            indicatorDetail.setTypeTab(0);
            LogUtils.logDebug("IndicatorUtils", "updateIndicatorInfoAsText indicatorInfoDetail = " + indicatorDetail);
        }
    }

    /**
     * 依次累加各项宽度，写入每项的总宽度
     */
    public static void accumulateOffsets(List<IndicatorDetail> details) {
        if (ListUtils.isListEmpty(details)) {
            return;
        }

        // Widths 100, 60 and 80 give totals of 100, 160 and 240, so each totalWidth is that tab's
        // right edge. A null entry would throw here; dispatchIndicators fills every slot.
        int offset = 0;
        for (int i = 0; i < details.size(); i++) {
            IndicatorDetail detail = details.get(i);
            offset += detail.getWidth();
            detail.setTotalWidth(offset);
        }
    }
}
