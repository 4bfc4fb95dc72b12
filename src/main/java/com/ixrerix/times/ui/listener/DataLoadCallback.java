/*
 * Reports a paged load: request type, page, totals and data on success, or an error code and
 * exception on failure.
 */
package com.ixrerix.times.ui.listener;

import com.ixrerix.times.codes.RequestType;
import com.ixrerix.times.exception.BaseException;

/**
 * 请求数据的回调
 * @param <T>
 */
public interface DataLoadCallback<T> {

    void onDataLoaded(RequestType type, int requestPage, int totalPages, int totalRecords, T data);

    void onDataError(RequestType type, int errorCode, BaseException e);

}
