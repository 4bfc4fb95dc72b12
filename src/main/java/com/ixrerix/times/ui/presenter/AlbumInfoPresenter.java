/*
 * Loads albums either by name search or by id through DataPresenter.subscribeData, keeping at most
 * one of the two requests alive. Each load cancels whichever of the two subscriptions is still
 * running before it starts its own, so a late result of the other kind cannot follow a newer one.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.data.DataManager;

import rx.Subscription;

public class AlbumInfoPresenter extends DataPresenter {

    @Override
    public String getTag() {
        // AlbumSearchPresenter returns the same tag, so log lines from both presenters carry it.
        return "AlbumAllPersenter";
    }

    private Subscription albumByNameSubscription;
    private Subscription albumByIdSubscription;

    public void loadAlbumByName(String albumName, int pageIndex, int size) {

        if (null != albumByNameSubscription && !albumByNameSubscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            albumByNameSubscription.unsubscribe();

            removeSubscription(albumByNameSubscription);
        }
        if (null != albumByIdSubscription && !albumByIdSubscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            albumByIdSubscription.unsubscribe();

            removeSubscription(albumByIdSubscription);
        }


        // The page index goes both into the search and to subscribeData as its third argument.
        albumByNameSubscription = subscribeData(DataManager.getSearchList(albumName,"","",pageIndex,size), null,pageIndex);
        addSubscription(albumByNameSubscription);

    }

    public void loadAlbumById(int id) {

        if (null != albumByIdSubscription && !albumByIdSubscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            albumByIdSubscription.unsubscribe();

            removeSubscription(albumByIdSubscription);
        }

        if (null != albumByNameSubscription && !albumByNameSubscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            albumByNameSubscription.unsubscribe();

            removeSubscription(albumByNameSubscription);
        }

        albumByIdSubscription = subscribeData(DataManager.getAlbumList(id), null,id);
        addSubscription(albumByIdSubscription);

    }


}
