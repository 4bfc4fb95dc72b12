/*
 * Loads a channel listing for an id and a page through subscribeData, cancelling the previous
 * listing request first so only the newest page load stays subscribed.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.data.DataManager;

import rx.Subscription;

public class AlbumSearchPresenter extends DataPresenter {

    @Override
    public String getTag() {
        return "AlbumAllPersenter";
    }

    private Subscription subscription;

    public void loadAlbumBySearch(String albumId, int pageIndex) {

        if (null != subscription && !subscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            subscription.unsubscribe();

            removeSubscription(subscription);
        }
        // pageIndex also goes to subscribeData as its third argument.
        subscription = subscribeData(DataManager.getChannelList(albumId,pageIndex), null,pageIndex);

        addSubscription(subscription);

    }


}
