/*
 * Loads the hot search words and the first page of the album list, and hands each result to a view
 * that is a DataCallback of Object. Each loader cancels its own unfinished request before starting
 * again. An empty list is turned into an error with code A000000, and results are dropped once the
 * view is gone.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.PageDataBean;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.listener.DataCallback;

import rx.Subscription;

public class SearchHotPresenter extends BasePresenter<DataCallback<Object>> {
    private Subscription hotWordsSubscription;
    private Subscription hotPageSubscription;

    public void loadHotWords() {
        // Cancelling here keeps an older, slower response from overwriting a newer one in the
        // view.
        if (hotWordsSubscription != null && !hotWordsSubscription.isUnsubscribed()) {
            hotWordsSubscription.unsubscribe();
            removeSubscription(hotWordsSubscription);
        }
        hotWordsSubscription = requestData(DataManager.getHotList(), new DataCallback<PageDataBean>() {

            @Override
            public void onData(PageDataBean data) {
                if (getView() == null) {
                    return;
                }
                // An empty list goes through this callback's onError, so the view sees it as a
                // failure.
                if (data.getList().size() > 0) {
                    getView().onData(data);
                } else {
                    onError(new BaseException("null data !").setErrorCode("A000000"));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                getView().onError(e);
                // Only a failure to load hot words raises the SEARCH_SHOW_HOT_FAIL event;
                // loadHotPage has no such event.
                sendEvent(ActionEvent.SEARCH_SHOW_HOT_FAIL);
            }
        });
        addSubscription(hotWordsSubscription);
    }

    public void loadHotPage() {
        if (hotPageSubscription != null && !hotPageSubscription.isUnsubscribed()) {
            hotPageSubscription.unsubscribe();
            removeSubscription(hotPageSubscription);
        }
        // Always requests page 1 of the album list.
        hotPageSubscription = requestData(DataManager.getAlbumList(1), new DataCallback<PageResult<AlbumInfo>>() {

            @Override
            public void onData(PageResult<AlbumInfo> data) {
                if (getView() == null) {
                    return;
                }
                if (data.getList().size() > 0) {
                    getView().onData(data);
                } else {
                    onError(new BaseException("null data !").setErrorCode("A000000"));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                getView().onError(e);
            }
        });
        addSubscription(hotPageSubscription);
    }

    @Override
    public String getTag() {
        return "SearchHotPersenter";
    }
}
