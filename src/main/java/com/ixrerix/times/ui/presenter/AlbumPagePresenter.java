/*
 * Loads one page of a topic by banner id and page index, and forwards the result or the error to
 * the attached view, which is itself a DataCallback.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.TopicInfo;
import com.ixrerix.times.model.TopicItemInfo;
import com.ixrerix.times.ui.listener.DataCallback;

import rx.Subscription;

public class AlbumPagePresenter<View> extends BasePresenter<DataCallback<TopicInfo<TopicItemInfo>>> {


    @Override
    public String getTag() {
        // A null tag makes BasePresenter log under this class's simple name.
        return null;
    }

    public void loadAlbumPage(int bannerId, final int pageIndex) {

        // Each call adds a new subscription without cancelling earlier pages, and the null checks
        // skip delivery while no view is attached.
        final Subscription subscription = requestData(DataManager.getTopicInfo(bannerId, pageIndex), new DataCallback<TopicInfo<TopicItemInfo>>() {
            @Override
            public void onData(TopicInfo<TopicItemInfo> data) {

                if (getView() != null)
                    getView().onData(data);

            }

            @Override
            public void onError(Throwable e) {

                if (getView() != null)
                    getView().onError(e);


            }
        });
        addSubscription(subscription);

    }


}
