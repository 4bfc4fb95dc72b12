package com.ixrerix.times.ui.listener;

import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.HistoryInfo;
import com.ixrerix.times.model.SeriesInfo;
import com.ixrerix.times.model.VideoInfo;

import java.util.ArrayList;

/**
 * Callbacks of PlayerPresenter. Failures arrive through separate methods by what failed: the
 * episode page (showError), the video or play record (showVideoError), the related list
 * (showListError) and the album detail (showDetailError); showRecordEmpty reports a missing play
 * record.
 */
public interface AlbumListView {

    void showDetail(AlbumInfo albumInfo);

    void showVideo(VideoInfo videoInfo);

    void showSeries(SeriesInfo<VideoInfo> series);

    void showRecord(HistoryInfo historyInfo);

    void showError(BaseException exception);

    void showVideoError(BaseException exception);

    void showListError(BaseException exception);

    void showList(ArrayList<AlbumInfo> albumInfoList);

    /**
     * Takes the collect state: 1 collected, 0 not collected.
     */
    void showCollect(int collectState);

    void showDetailError(BaseException exception);

    void showRecordEmpty(BaseException exception);
}
