/*
 * Turns a stream of ApiResponse wrappers into a stream of their data payloads. Upstream is
 * subscribed on the io scheduler and each response passes through ResultFilter, which either
 * unwraps the data or raises a ResultException. Results are delivered on the Android main thread.
 * Errors are handed to PingbackFaultUtils together with the request listener and the downstream
 * subscriber.
 */
package com.ixrerix.times.util;

import android.os.Looper;

import com.ixrerix.times.exception.ResultException;
import com.ixrerix.times.model.ApiResponse;

import retrofit2.adapter.rxjava.GitvRequestListener;

import rx.Observable;
import rx.Subscriber;

/**
 * 在e_2链上使用, 用于验证返回的结果是否符合完整接口返回格式
 */
final public class ResultTransformer {

    /**
     * 后端返回的数据在{@link ApiResponse}中的data字段
     * */
    public static <T> Observable.Transformer<ApiResponse<T>, T> resultTransformer(GitvRequestListener requestListener) {
        // Defaults failOnError to true, so any non-success code becomes an error.
        return resultTransformer(requestListener, true);
    }

    public static <T> Observable.Transformer<ApiResponse<T>, T> resultTransformer(final GitvRequestListener requestListener, final boolean failOnError) {
        return new Observable.Transformer<ApiResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<ApiResponse<T>> upstream) {
                return applyFilter(upstream, requestListener, failOnError);
            }
        };
    }

    private static <T> Observable<T> applyFilter(final Observable<ApiResponse<T>> source, final GitvRequestListener requestListener, final boolean failOnError) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> sub) {
                sub.onStart();

                // Adding the upstream subscription to sub means unsubscribing downstream also
                // cancels the request.
                sub.add(source
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .flatMap(new ResultFilter<T>(failOnError, requestListener))
                        .subscribe(new rx.functions.Action1<T>() {
                            @Override
                            public void call(T o) {
                                // Each value is followed directly by onCompleted, so the stream
                                // ends after its first value.
                                sub.onNext(o);
                                sub.onCompleted();
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            public void onError(Throwable throwable) {
                                PingbackFaultUtils.handleError(throwable, requestListener, sub);
                            }
                        }));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static class ResultFilter<T> implements rx.functions.Func1<ApiResponse<T>, Observable<T>> {

        private boolean failOnError;
        private GitvRequestListener requestListener;

        public ResultFilter(boolean failOnError, GitvRequestListener requestListener) {
            this.failOnError = failOnError;
            this.requestListener = requestListener;
        }

        @Override
        public Observable<T> call(ApiResponse<T> result) {
            // The thread check only logs; the result is the same either way.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtils.logDebug("CheckResult", "call: filter:current thread is main thread.");
            } else {
                LogUtils.logDebug("CheckResult", "call: filter:current thread is async thread.");
            }

            // The success code A000000 is required only when failOnError is true; when it is
            // false, data is emitted whatever the code. The exception carries the server's code
            // and message, with status 200 because the HTTP exchange itself succeeded.
            if (failOnError && !"A000000".equals(result.getCode())) {
                ResultException e = new ResultException(result.getMessage());
                e.setErrorCode(result.getCode()).setStatusCode(200);
                return Observable.error(e);
            }

            // A null data field is emitted as null.
            return Observable.just(result.getData());
        }
    }
}
