/*
 * Base for presenters whose view is a DataLoadCallback: it runs a paged request through
 * requestData and reports the result, or a failure, to the view along with the request type and
 * page number. If the view is gone when a result arrives, that result is dropped.
 */
package com.ixrerix.times.ui.presenter;

import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.ui.listener.DataLoadCallback;

import rx.Observable;
import rx.Subscription;

public abstract class DataPresenter<T extends PageResult> extends BasePresenter<DataLoadCallback<T>> {

    protected Subscription subscribeData(Observable<T> observable, final RequestType type, final int pageNo) {
        return subscribeData(observable, type, pageNo, false);
    }

    /**
     * When canEmptyData is false, a null result or one whose hasData() is false goes through
     * onError with code A000000, so the view gets onDataError instead of onDataLoaded.
     */
    protected Subscription subscribeData(Observable<T> observable, final RequestType type, final int pageNo, final boolean canEmptyData) {
        return requestData(observable, new DataCallback<T>() {

            @Override
            public void onData(T data) {
                if (getView() == null) {
                    return;
                }
                if (!canEmptyData && (data == null || !data.hasData())) {
                    onError(new BaseException("null data !").setErrorCode("A000000"));
                } else {
                    // A null result reaches here only when canEmptyData is true; the view then
                    // gets the requested pageNo with -1 as page size and total.
                    if (data == null) {
                        getView().onDataLoaded(type, pageNo, -1, -1, null);
                    } else {
                        // Page number, size and total come from the result itself, not from the
                        // pageNo that was requested.
                        getView().onDataLoaded(type, data.getPageNo(), data.getPageSize(), data.getTotal(), data);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                // Any throwable that is not a BaseException is wrapped, so the view always
                // receives a BaseException.
                getView().onDataError(type, pageNo, e instanceof BaseException ? (BaseException) e : new BaseException(e));
            }
        });
    }

}
