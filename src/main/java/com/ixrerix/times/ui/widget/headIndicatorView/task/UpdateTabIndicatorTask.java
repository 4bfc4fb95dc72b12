/*
 * Turns posted lists of tab info into sized indicator details for a listener. sendScreenInfos
 * posts a message with what 10, and handleMessage passes its list to updateScreenInfos. That
 * method hashes the list's JSON and ignores a list identical to the last one accepted. For a new
 * list, it records screenInfos and lastMd5, deletes cached icon and screen files the list no
 * longer references, and calls dispatchIndicators. dispatchIndicators fills an array with
 * text-sized placeholders and runs a DownloadIconRunnable on the pool for each tab that has an
 * icon URL. The last runnable to finish calls back onIndicatorsReady, which adds running widths
 * and forwards the list to the listener set with setListener.
 */
package com.ixrerix.times.ui.widget.headIndicatorView.task;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.R;
import com.ixrerix.times.intent.IntentGsonAdapter;
import com.ixrerix.times.intent.IntentJacksonSerializer;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.service.manager.WorkerTask;
import com.ixrerix.times.ui.widget.headIndicatorView.IndicatorDetail;
import com.ixrerix.times.ui.widget.headIndicatorView.listener.DownloadTabIndicatorListener;
import com.ixrerix.times.ui.widget.headIndicatorView.utils.IndicatorUtils;
import com.ixrerix.times.ui.widget.headIndicatorView.utils.Repository;
import com.ixrerix.times.util.JsonUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.Md5Utils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载tab的工作任务
 */
public class UpdateTabIndicatorTask extends WorkerTask implements DownloadTabIndicatorListener {

    /**
     * Two threads, so at most two icon loads run at once; the pool is reused by every update.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
    private int iconOffset;
    /**
     * Hash of the JSON of the last accepted list, compared against each new list.
     */
    private String lastMd5;
    private ArrayList<IndicatorInfo> screenInfos;
    /**
     * Set to true when a new list is accepted, and back to false on an empty list or when details
     * are delivered.
     */
    private AtomicBoolean updating = new AtomicBoolean(false);
    private DownloadTabIndicatorListener listener;

    public UpdateTabIndicatorTask() {
        iconOffset = GitvNewTimesApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.x64);
    }

    /**
     * Returns the listener from setListener, or null; onIndicatorsReady forwards only when this is
     * non-null.
     */
    public DownloadTabIndicatorListener startWorker() {
        return listener;
    }

    public UpdateTabIndicatorTask setListener(DownloadTabIndicatorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 10 is the what value that sendScreenInfos uses. A null list is logged but still passed
        // on, and updateScreenInfos then ignores it.
        if (msg.what == 10) {
            ArrayList<IndicatorInfo> indicatorInfos = (ArrayList<IndicatorInfo>) msg.obj;
            if (null == indicatorInfos) {
                LogUtils.logError(getTag(), "MSG_INDICATOR_SUCCESS   ArrayList<IndicatorInfo> is null ");
            }
            updateScreenInfos(indicatorInfos);
        }
        return super.handleMessage(msg);
    }

    @Override
    protected String getTag() {
        return "UpdateTabIndicatorTask";
    }

    private void updateScreenInfos(ArrayList<IndicatorInfo> indicatorInfos) {
        ArrayList<IndicatorInfo> curScreenInfo = this.screenInfos;
        LogUtils.logDebug(getTag(), "curScreenInfo=" + curScreenInfo);
        if (indicatorInfos != null) {
            String json = null;
            // The JSON is used only for hashing; both serializers register an adapter for Intent
            // fields.
            if (JsonUtils.isGsonWorking()) {
                json = new GsonBuilder().registerTypeAdapter(android.content.Intent.class, new IntentGsonAdapter())
                        .create().toJson(indicatorInfos);
            } else {
                ObjectMapper objectMapper = new ObjectMapper();
                SimpleModule model = new SimpleModule();
                model.addSerializer(android.content.Intent.class, new IntentJacksonSerializer());
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.registerModule(model);
                try {
                    json = objectMapper.writeValueAsString(indicatorInfos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If Jackson serialization fails, json stays null and the hash becomes "".
            String md5 = TextUtils.isEmpty(json) ? "" : Md5Utils.md5Hex(json);
            // The first list is always processed because no list has been stored yet. A later list
            // with the same hash is skipped, and the listener is not called again.
            boolean md5Flag = curScreenInfo == null || !md5.equals(lastMd5);
            LogUtils.logDebug(getTag(), "md5Flag=" + md5Flag + ", md5=" + md5);
            if (md5Flag) {
                removeAllMessages();
                updating.set(true);

                HashSet<String> newScreenInfo = new HashSet<>();
                HashSet<String> newIconFiles = new HashSet<>();

                ArrayList<IndicatorInfo> oldScreenInfos = this.screenInfos;

                // The new list and hash are stored before the empty check, so an empty list still
                // replaces the state; it returns without notifying the listener.
                this.screenInfos = indicatorInfos;
                this.lastMd5 = md5;

                ArrayList<IndicatorInfo> curInfo = this.screenInfos;
                if (curInfo == null || curInfo.size() == 0) {
                    updating.set(false);
                    return;
                }

                if (curInfo != null && curInfo.size() > 0) {
                    for (IndicatorInfo info : curInfo) {
                        // The key "contentId-version" matches the middle part of screen file names
                        // that evictObsoleteScreens compares.
                        newScreenInfo.add(info.getContentId() + "-" + info.getVersion());
                        String originPicUrl = info.getMenuPicUrl();
                        String focusedPicUrl = info.getMenuCheckedPicUrl();
                        String pressedPicUrl = info.getMenuScreenStayPicUrl();
                        // Focused and pressed file names are kept only for tabs that have a normal
                        // icon URL, which matches the tabs that DownloadIconRunnable loads.
                        if (!TextUtils.isEmpty(originPicUrl)) {
                            newIconFiles.add(Repository.fileNameFromUrl(originPicUrl));

                            if (!TextUtils.isEmpty(focusedPicUrl)) {
                                newIconFiles.add(Repository.fileNameFromUrl(focusedPicUrl));
                            }

                            if (!TextUtils.isEmpty(pressedPicUrl)) {
                                newIconFiles.add(Repository.fileNameFromUrl(pressedPicUrl));
                            }
                        }
                    }

                    // With an empty keep set, eviction is skipped rather than deleting every
                    // cached file.
                    if (newIconFiles.size() > 0) {
                        Repository.getInstance(GitvNewTimesApplication.getAppContext()).evictObsoleteIndicators(newIconFiles);
                    }
                    if (newScreenInfo.size() > 0) {
                        Repository.getInstance(GitvNewTimesApplication.getAppContext()).evictObsoleteScreens(newScreenInfo);
                    }
                }

                dispatchIndicators(curInfo);
            }
        }
    }

    /**
     * Every slot gets a text-sized placeholder, so tabs without an icon URL, or whose icon fails,
     * still have a valid detail. No runnable is submitted until this loop ends, so a placeholder
     * can never overwrite a finished icon detail.
     */
    private void dispatchIndicators(List<IndicatorInfo> indicatorInfos) {
        int indicatorCount = indicatorInfos.size();
        IndicatorDetail[] indicatorDetails = new IndicatorDetail[indicatorCount];

        AtomicInteger remainingCounter = new AtomicInteger(0);
        ArrayList<DownloadIconRunnable> runnables = new ArrayList<>();
        for (int i = 0; i < indicatorCount; i++) {
            IndicatorInfo indicatorInfo = indicatorInfos.get(i);
            if (!TextUtils.isEmpty(indicatorInfo.getMenuPicUrl())) {
                runnables.add(new DownloadIconRunnable(indicatorInfo, i, indicatorDetails, iconOffset, this));
                // The counter is raised once per runnable before any of them starts, so it cannot
                // reach zero early.
                remainingCounter.incrementAndGet();
            }

            IndicatorDetail detail = new IndicatorDetail(indicatorInfo);
            IndicatorUtils.updateAsText(detail, iconOffset);
            indicatorDetails[i] = detail;
        }
        boolean success = false;
        if (remainingCounter.get() > 0) {
            try {
                for (DownloadIconRunnable runnable : runnables) {
                    runnable.setRemainingCounter(remainingCounter);
                    executor.execute(runnable);
                }
                success = true;
            } catch (Exception e) {
                LogUtils.logError(getTag(), "e=" + e.toString());
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                LogUtils.logError(getTag(), "e=" + e.toString());
                e.printStackTrace();
            }
            // If submission throws, the placeholder array is delivered at once so the listener
            // still gets a result.
            if (!success) {
                onIndicatorsReady(Arrays.asList(indicatorDetails));
            }
        } else {
            // No tab has an icon URL, so the text details are delivered synchronously.
            onIndicatorsReady(Arrays.asList(indicatorDetails));
        }
    }

    /**
     * Only queues the list; processing happens when handleMessage receives it.
     */
    public void sendScreenInfos(ArrayList<IndicatorInfo> indicatorInfos) {
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = indicatorInfos;
        postMessage(msg);
    }

    @Override
    public void onIndicatorsReady(List<IndicatorDetail> details) {
        // Runs on a pool thread or on the caller of dispatchIndicators. Totals are computed before
        // forwarding so the listener receives totalWidth.
        if (startWorker() != null) {
            IndicatorUtils.accumulateOffsets(details);
            updating.set(false);
            startWorker().onIndicatorsReady(details);
        }
    }
}
