/*
 * Loads favourite and history pages through subscribeData, and runs history deletion and favourite
 * cancellation through requestData, reporting those two to the view as success or failure
 * ActionEvents.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.ui.listener.DataCallback;

import rx.Subscription;

public class FavouriteOrHistoryPresenter extends DataPresenter {

    @Override
    public String getTag() {
        return "FavouriteOrHistoryPresenter";
    }

    public void loadFavouriteItem(int pageIndex) {

        // Neither load cancels an earlier one, and every page subscription is kept until the view
        // is dropped.
        final Subscription subscription = subscribeData(DataManager.getFavouriteList(pageIndex), null, pageIndex);

        addSubscription(subscription);
    }

    public void loadHistoryItem(int pageIndex) {

        final Subscription subscription = subscribeData(DataManager.getHistoryList(pageIndex), null, pageIndex);

        addSubscription(subscription);

    }

    /**
     * 删除历史观看记录
     */
    public void deleteHistory(String id, String video, int hasEntity, int pageIndex, int pageSize) {

        // The response body is ignored: the outcome is reported only through sendEvent, which does
        // nothing once the view has gone.
        final Subscription subscription = requestData(DataManager.uploadHistory(id, 0, video, hasEntity, pageIndex, pageSize), new DataCallback() {
            @Override
            public void onData(Object data) {
                sendEvent(ActionEvent.HISTORY_DEL_SUCC);
            }

            @Override
            public void onError(Throwable error) {

                sendEvent(ActionEvent.HISTORY_DEL_FAIL);
            }
        });

        addSubscription(subscription);

    }

    public void cancelStore(String keyId) {
        // Follows the same pattern as deleteHistory: keyId and 0 go to setCollection, and only the
        // outcome is sent as an event.
        final Subscription subscription = requestData(DataManager.setCollection(keyId, 0), new DataCallback() {
            @Override
            public void onData(Object data) {
                sendEvent(ActionEvent.STORE_CANCEL_SUCC);
            }

            @Override
            public void onError(Throwable error) {

                sendEvent(ActionEvent.STORE_CANCEL_FAIL);
            }
        });

        addSubscription(subscription);
    }

}
