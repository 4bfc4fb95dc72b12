/*
 * Drives the player screen: it loads album detail, a related list, play history and pages of
 * episodes, and pushes each result to an AlbumListView. A playback starts with setPlayInfo;
 * loadRecord then fetches history, restoreRecord or retryRecord picks a page of 15 episodes, and
 * loadVideoList fetches or reuses that page and shows the matching video. Episode pages are cached
 * by page number and reused while they belong to the same album. uploadHistory and onDropView
 * share the resumeLoad, isResumed and isPaused flags: if the view is dropped while a history
 * upload is running, continueLoad finishes the drop once the upload ends.
 */
package com.ixrerix.times.ui.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;
import com.ixrerix.times.data.usage.PlayArgs;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.listener.AlbumListView;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.util.ListUtils;
import com.ixrerix.times.util.PlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscription;

public class PlayerPresenter extends BasePresenter<AlbumListView> {
    private Subscription detailSubscription;
    private Subscription albumSubscription;
    private Subscription uploadSubscription;
    private Subscription listSubscription;
    /**
     * Keyed by page number. It is created in onCreate, so that must run before any load, and
     * loadRecord empties it when a new album starts.
     */
    private HashMap<Integer, SeriesInfo<VideoInfo>> albumCache;
    private PlayArgs playInfo;
    /**
     * -1 means no order is known; retryRecord then falls back to page 1.
     */
    private int playOrder = -1;
    private String tvId;
    private SeriesInfo<VideoInfo> currentAlbum;
    private boolean isResumed;
    private boolean isPaused;
    /**
     * False while a history upload is running; onDropView checks it to decide whether to finish
     * the drop now or leave it to continueLoad.
     */
    private boolean resumeLoad = true;

    public void setPlayInfo(PlayArgs playInfo) {
        this.playInfo = playInfo;

        // A null playInfo leaves tvId and playOrder unchanged. retryRecord and restoreRecord read
        // playInfo directly, so a non-null value must be set before loadRecord.
        if (this.playInfo == null) return;
        // A tvId of "0" becomes empty, so the TextUtils.isEmpty checks in retryRecord and
        // restoreRecord treat it as no id.
        if ("0".equals(playInfo.getTvId())) {
            this.playInfo.setTvId("");
        }
        this.tvId = this.playInfo.getTvId();
        this.playOrder = this.playInfo.getPlayOrder();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumCache = new HashMap<>();
    }

    public void uploadHistory(final String albumId, final String tvId, final int time, final int position, final int countTime) {
        // Only one upload is tracked at a time; a newer call replaces the earlier one.
        if (uploadSubscription != null) {
            removeSubscription(uploadSubscription);
        }
        logInfo("onDropView uploadHistory");
        // Cleared until the upload ends, so an onDropView that arrives in the meantime takes its
        // deferred branch.
        resumeLoad = false;
        uploadSubscription = requestData(DataManager.setHistory(albumId, tvId, time, position, countTime),
                new DataCallback<Object>() {

                    @Override
                    public void onData(Object data) {
                        logDebug(" onDropView upload succ! time:" + time);
                        resumeLoad = true;
                        // This holds only after onDropView has run with no onTakeView since. In
                        // that case the drop that onDropView deferred is finished here, whether
                        // the upload succeeded or failed.
                        if (isResumed && !isPaused) {
                            removeSubscription(uploadSubscription);
                            continueLoad();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logDebug("onDropView upload fail! time:" + time);
                        resumeLoad = true;
                        if (isResumed && !isPaused) {
                            removeSubscription(uploadSubscription);
                            continueLoad();
                        }
                    }
                });
    }

    @Override
    protected void onTakeView(AlbumListView albumListView) {
        super.onTakeView(albumListView);
        // Marks the view as attached; the upload callbacks check this flag and then skip
        // continueLoad.
        isPaused = true;
    }

    @Override
    protected void onDropView() {
        isResumed = true;
        isPaused = false;
        // With no upload running, the drop goes ahead at once. resumeLoad is set to false here, so
        // a second onDropView without an upload in between takes the deferred branch.
        if (resumeLoad) {
            resumeLoad = false;
            super.onDropView();
        } else {
            logInfo("onDropView no");
            resumeLoad = true;
            unsubscribeAll();
        }
    }

    /**
     * Runs when an upload finishes after onDropView: completes the view drop that onDropView
     * skipped while the upload was running.
     */
    private void continueLoad() {
        resumeLoad = false;
        super.onDropView();
    }

    public void setCollect(final String albumId, final int type) {
        addSubscription(requestData(DataManager.setCollection(albumId, type), new DataCallback<Object>() {
            @Override
            public void onData(Object data) {
                logInfo("setCollect onDataLoad type = " + type);
                if (getView() != null) {
                    getView().showCollect(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                logInfo("setCollect onDataLoadFail");
                try {
                    if (getView() != null) {
                        // On failure the view is shown the opposite of the requested state. For
                        // example, a failed type 1 request shows 0, and any other type shows 1.
                        int err = (type == 1) ? 0 : 1;
                        getView().showCollect(err);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }));
    }


    public void loadAlbum(final String albumId, final String tvId, int pageNo) {
        loadVideoList(albumId, pageNo, tvId, false);
    }

    private void loadVideoList(final String albumId, final int pageNo, final String tvId, final boolean hasPlay) {
        Observable<SeriesInfo<VideoInfo>> observable = null;
        Integer pageNum = pageNo;
        // A cached page is reused only if it has episodes and belongs to the same albumId;
        // otherwise the page is fetched from DataManager.
        if (albumCache.containsKey(pageNum)) {
            SeriesInfo<VideoInfo> temp = albumCache.get(pageNum);
            if (temp.getList() != null && temp.getList().size() > 0 && TextUtils.equals(temp.getAlbumId(), albumId)) {
                observable = Observable.just(temp);
            }
        }
        if (observable == null) {
            observable = DataManager.getVlInfo(albumId, pageNo);
        }

        if (albumSubscription != null) {
            removeSubscription(albumSubscription);
        }
        albumSubscription = requestData(observable, new DataCallback<SeriesInfo<VideoInfo>>() {

            @Override
            public void onData(SeriesInfo<VideoInfo> data) {
                logInfo("getVL onDataLoad");
                if (data == null || ListUtils.isListEmpty(data.getList())) {
                    getView().showError(new BaseException().setErrorCode("VOD000005"));
                    return;
                }
                // A cached page arrives as the same instance through Observable.just, so only
                // freshly fetched pages go through decodeM3u8Urls.
                if (albumCache.get(data.getPageNo()) != data) {
                    data = PlayUtils.decodeM3u8Urls(data);

                }
                // The page becomes the current album and replaces any cached entry under its own
                // page number, which is the number the response reports.
                currentAlbum = data;
                albumCache.put(data.getPageNo(), data);
                logInfo("albumInfoHashMap = " + albumCache);
                if (getView() != null) {
                    getView().showSeries(data);
                }
                // hasPlay is true only for loads started from history handling; those also pick
                // the episode matching tvId and show it, or a video error if it is not on the
                // page.
                if (hasPlay) {
                    VideoInfo videoInfo = PlayUtils.getVideoInfoByTvId(data, tvId);
                    if (videoInfo != null) {
                        getView().showVideo(videoInfo);
                    } else {
                        getView().showVideoError(new BaseException("videoInfo is null"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                logWarning("getVL onDataLoadFail");
                try {
                    if (e instanceof BaseException) {
                        getView().showError((BaseException) e);
                    } else {
                        getView().showError(new BaseException(e));
                    }
                    // After a failure the view still receives an empty series carrying the
                    // albumId, so it can clear the episode list.
                    SeriesInfo<VideoInfo> emptyAlbum = new SeriesInfo<>();
                    emptyAlbum.setAlbumId(albumId);
                    getView().showSeries(emptyAlbum);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        addSubscription(albumSubscription);
    }

    public void loadRecord(final String albumId, final String tvId) {
        if (TextUtils.isEmpty(albumId)) {
            logWarning("getRecord albumId not be null");
            return;
        }
        // A new album is starting, so pages cached for the previous album are dropped.
        albumCache.clear();
        addSubscription(requestData(DataManager.getHistory(albumId), new DataCallback<HistoryInfo>() {

            @Override
            public void onData(HistoryInfo data) {
                logInfo("getRecord onDataLoad");
                PlayerPresenter.this.tvId = tvId;
                if (data == null) {
                    if (getView() != null) {
                        getView().showRecordEmpty(new BaseException().setErrorCode("VOD000005"));
                    }
                    retryRecord(albumId, tvId);
                    return;
                }

                // If the history cannot be used, either because there is no prior play or because
                // its tvId differs from the requested one, the page is worked out from playInfo
                // instead. showRecord still runs afterwards.
                if (!restoreRecord(albumId, data)) {
                    retryRecord(albumId, tvId);
                }

                if (getView() != null) {
                    getView().showRecord(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                logWarning("getRecord onDataLoadFail");
                // A failed history lookup still loads an episode page from playInfo, so playback
                // can go on without history.
                retryRecord(albumId, tvId);
                try {
                    if (e instanceof BaseException) {
                        getView().showVideoError((BaseException) e);
                    } else {
                        getView().showVideoError(new BaseException(e));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }));
    }

    private void retryRecord(String albumId, String tvId) {
        // Values from playInfo win over the stored ones when they are set: a positive order, or a
        // non-empty tvId.
        if (playInfo.getPlayOrder() > 0) {
            playOrder = playInfo.getPlayOrder();
        }
        if (!TextUtils.isEmpty(playInfo.getTvId())) {
            this.tvId = playInfo.getTvId();
        }
        int pageNo;
        // The page is the order divided by 15, rounded up. For example, order 31 gives 2 with
        // remainder 1, so page 3, and order 30 gives page 2. Orders at or above 3000, and
        // non-positive ones, go to page 1.
        if (playOrder > 0 && playOrder < 3000) {
            int num = playOrder / 15;
            int remainder = playOrder % 15;
            if (remainder != 0) {
                num += 1;
            }
            pageNo = num;
        } else {
            pageNo = 1;
        }
        logInfo("doRecordFail  PageNo == " + pageNo);
        loadVideoList(albumId, pageNo, tvId, true);
    }

    private boolean restoreRecord(String albumId, HistoryInfo info) {
        // A history value of 0 means no earlier play, so false is returned and the caller falls
        // back to retryRecord.
        if (info.getHistory() != 0) {
            int order = info.getPlayOrder();
            // A requested tvId must match the history's tvId. With no requested id, the history's
            // id is used instead.
            if (!TextUtils.isEmpty(playInfo.getTvId())) {
                if (!playInfo.getTvId().equals(info.getTvId())) {
                    return false;
                }
            } else if (!TextUtils.isEmpty(info.getTvId())) {
                tvId = info.getTvId();
            }
            // The start position becomes the larger of the requested one and the played time in
            // milliseconds. For example, playedTime 90 and start 60000 give 90000, while a start
            // of 120000 is kept.
            if (playInfo.getStartPosition() == 0) {
                playInfo.setStartPosition(info.getPlayedTime() * 1000);
            } else if (playInfo.getStartPosition() < info.getPlayedTime() * 1000) {
                playInfo.setStartPosition(info.getPlayedTime() * 1000);
            }
            logInfo("0beginTime =   startpos = " + playInfo.getStartPosition());
            playOrder = order;
            playInfo.setPlayOrder(playOrder);
            logDebug("doRecord mPlayOrder:" + playOrder + ",mTvId:" + tvId + ",position:" + playInfo.getStartPosition());
            // The page for the stored order is computed with 15 episodes per page, the same page
            // size retryRecord uses.
            int page = PlayUtils.pageCount(playOrder, 15);
            logInfo("doRecord  PageNo == " + page);
            loadVideoList(albumId, page, tvId, true);
            return true;
        }
        return false;
    }

    /**
     * Looks through every cached page for an episode whose order equals playId and returns that
     * page, or null. Pages are visited in HashMap order.
     */
    public SeriesInfo<VideoInfo> findAlbumInfo(int playId) {
        Set<Map.Entry<Integer, SeriesInfo<VideoInfo>>> set = albumCache.entrySet();
        for (Map.Entry<Integer, SeriesInfo<VideoInfo>> me : set) {
            Integer key = me.getKey();
            SeriesInfo<VideoInfo> info = me.getValue();
            for (VideoInfo video : info.getList()) {
                boolean isTrailer = video.getPlayOrder() < 3000 ? false : true;
                if (video.getPlayOrder() == playId) {
                    return info;
                } else {
                    // Scanning of a page stops early: regular episodes (order below 3000) stop at
                    // the first order above playId, and trailers stop at the first order below it.
                    if ((!isTrailer && video.getPlayOrder() > playId) || (isTrailer && video.getPlayOrder() < playId)) {
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载视频信息
     */
    public void loadVideoDetail(String albumId) {
        // An unfinished detail request is cancelled first, so only the newest album's detail
        // reaches the view.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            detailSubscription.unsubscribe();
            removeSubscription(detailSubscription);
        }
        detailSubscription = requestData(DataManager.getAlbumInfo(albumId), new DataCallback<AlbumInfo>() {
            @Override
            public void onData(AlbumInfo data) {
                // A null detail is reported as error VOD000005, the same code used for an empty
                // episode page.
                if (data == null) {
                    if (getView() != null) {
                        getView().showDetailError(new BaseException().setErrorCode("VOD000005"));
                    }
                    return;
                }
                getView().showDetail(data);
            }

            @Override
            public void onError(Throwable e) {
                getView().showDetailError(new BaseException(e));
            }
        });
        addSubscription(detailSubscription);
    }

    public void loadPlayList(String albumId) {
        listSubscription = requestData(DataManager.getChannelNewList(albumId), new DataCallback<ArrayList<AlbumInfo>>() {
            @Override
            public void onData(ArrayList<AlbumInfo> data) {
                getView().showList(data);
            }

            @Override
            public void onError(Throwable e) {
                getView().showListError(new BaseException(e));
            }
        });
        addSubscription(listSubscription);
    }

    @Override
    public String getTag() {
        return "PlayerPresenter";
    }
}
