/*
 * Builds the IndicatorDetail for one tab on a pool thread. It loads the tab's normal, focused and
 * pressed icons through Repository and sizes the tab to the normal icon's aspect ratio at a fixed
 * height. When no normal icon can be loaded, it falls back to the text layout. Every runnable of
 * one batch writes into its own slot of a shared array and decrements a shared counter.
 * setRemainingCounter must be called before run, and the runnable that brings the counter to zero
 * hands the whole array to the listener.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.ui.widget.headIndicatorView.IndicatorDetail;
import com.ixrerix.times.ui.widget.headIndicatorView.listener.DownloadTabIndicatorListener;
import com.ixrerix.times.ui.widget.headIndicatorView.utils.IndicatorUtils;
import com.ixrerix.times.ui.widget.headIndicatorView.utils.Repository;
import com.ixrerix.times.util.LogUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载icon
 */
public class DownloadIconRunnable implements Runnable {

    private IndicatorInfo indicatorInfo;
    /**
     * Slot in indicatorDetails that this runnable owns; no other runnable of the batch writes it.
     */
    private int index;
    /**
     * Shared by all runnables of one batch and also used as their lock.
     */
    private IndicatorDetail[] indicatorDetails;
    /**
     * Tab height in pixels; icon tabs and text tabs both use it.
     */
    private int iconOffset;
    private DownloadTabIndicatorListener listener;
    private AtomicInteger remainingCounter;
    private Context context;

    DownloadIconRunnable(IndicatorInfo indicatorInfo,
                         int index,
                         IndicatorDetail[] indicatorDetails,
                         int iconOffset,
                         DownloadTabIndicatorListener listener) {
        this.indicatorInfo = indicatorInfo;
        this.index = index;
        this.indicatorDetails = indicatorDetails;
        this.iconOffset = iconOffset;
        this.listener = listener;
        this.context = GitvNewTimesApplication.getAppContext();
    }

    @Override
    public void run() {
        String originPicUrl = indicatorInfo.getMenuPicUrl();
        String focusedPicUrl = indicatorInfo.getMenuCheckedPicUrl();
        String pressedPicUrl = indicatorInfo.getMenuScreenStayPicUrl();

        // A fresh detail, which replaces the text-sized placeholder that dispatchIndicators
        // already put at this index.
        IndicatorDetail indicatorDetail = new IndicatorDetail(indicatorInfo);

        Bitmap normalBitmap = null;
        Bitmap focusedBitmap = null;
        Bitmap pressedBitmap = null;
        if (!TextUtils.isEmpty(originPicUrl)) {
            normalBitmap = Repository.getInstance(context).loadBitmap(originPicUrl);
            if (normalBitmap != null) {
                int bmpWidth = normalBitmap.getWidth();
                int bmpHeight = normalBitmap.getHeight();
                LogUtils.logDebug("DownloadIconRunnable", "bmpWidth=" + bmpWidth + ", bmpHeight=" + bmpHeight);

                indicatorDetail.setHeight(iconOffset);
                // Keeps the icon's aspect ratio at height iconOffset. For example, iconOffset 64
                // with a 200x100 bitmap gives 64 / 100 * 200 = 128. The float division avoids
                // truncating 64/100 to zero.
                indicatorDetail.setWidth((int) ((float) iconOffset / bmpHeight * bmpWidth));
                // 1 marks an image tab; updateAsText sets 0 for text tabs.
                indicatorDetail.setTypeTab(1);
            }
        }

        // The focused and pressed icons only feed the state drawable and do not affect the tab
        // size.
        if (!TextUtils.isEmpty(focusedPicUrl)) {
            focusedBitmap = Repository.getInstance(context).loadBitmap(focusedPicUrl);
        }

        if (!TextUtils.isEmpty(pressedPicUrl)) {
            pressedBitmap = Repository.getInstance(context).loadBitmap(pressedPicUrl);
        }

        Drawable indicatorDrawable = null;
        if (normalBitmap != null) {
            indicatorDrawable = IndicatorUtils.createStateDrawable(context, normalBitmap, focusedBitmap, pressedBitmap);
            indicatorDetail.setIcon(indicatorDrawable);
        }
        LogUtils.logDebug("DownloadIconRunnable", "drawable=" + indicatorDrawable);

        // The drawable stays null only when the normal icon failed, so the tab is sized from its
        // text instead.
        if (indicatorDrawable == null) {
            IndicatorUtils.updateAsText(indicatorDetail, iconOffset);
        }

        // Holding the lock while writing the slot and decrementing means the thread that reaches
        // zero sees every other runnable's slot write before it hands the array on.
        synchronized (indicatorDetails) {
            indicatorDetails[index] = indicatorDetail;

            int remain = remainingCounter.decrementAndGet();
            LogUtils.logDebug("DownloadIconRunnable", "download icon: remain=" + remain);
            if (remain == 0) {
                if (listener != null) {
                    // Arrays.asList wraps the shared array without copying, so the listener sees
                    // these same detail objects.
                    listener.onIndicatorsReady(Arrays.asList(indicatorDetails));
                }
            }
        }
    }

    /**
     * Must be set before the runnable runs, because run decrements this counter unconditionally.
     */
    public void setRemainingCounter(AtomicInteger remainingCounter) {
        this.remainingCounter = remainingCounter;
    }
}
