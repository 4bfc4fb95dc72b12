/*
 * Runs keyword searches through DataPresenter with an empty result treated as an error. A new
 * search cancels the one still running, and cancelSearch drops the current one.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.data.DataManager;

import rx.Subscription;

public class SearchPresenter extends DataPresenter {
    private Subscription searchSubscription;

    public void search(String word, String tvType, int page, int pageSize) {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            logInfo("remove subuscribed");
            searchSubscription.unsubscribe();
            removeSubscription(searchSubscription);
        }
        // The request type is null, the page number given is reported back with the result, and
        // both leading query strings are empty.
        searchSubscription = subscribeData(DataManager.getSearchList("", "", word, page, pageSize), null, page);
        addSubscription(searchSubscription);
    }

    public void cancelSearch() {
        // The field is cleared so the next search does not try to cancel this subscription again.
        removeSubscription(searchSubscription);
        searchSubscription = null;
    }

    @Override
    public String getTag() {
        return "SearchPersenter";
    }
}
