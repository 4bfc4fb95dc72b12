package com.ixrerix.times.ui.listener;

import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;

import java.util.ArrayList;

/**
 * Callbacks for album screens. Failures arrive through separate methods by kind: timeout, server,
 * network, load and unknown.
 */
public interface AlbumListView {

    void showAlbum(AlbumInfo albumInfo);

    void showVideo(VideoInfo videoInfo);

    void showSeries(SeriesInfo<VideoInfo> series);

    void showHistory(HistoryInfo historyInfo);

    void showTimeoutError(BaseException exception);

    void showServerError(BaseException exception);

    void showUnknownError(BaseException exception);

    void showAlbumList(ArrayList<AlbumInfo> albumInfoList);

    /**
     * Takes a page size, not a page index.
     */
    void showPage(int pageSize);

    void showNetworkError(BaseException exception);

    void showLoadError(BaseException exception);
}
