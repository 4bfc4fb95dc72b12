package com.ixrerix.times.util;

import android.os.Looper;

import com.ixrerix.times.exception.ResultException;
import com.ixrerix.times.model.ApiResponse;

import retrofit2.adapter.rxjava.GitvRequestListener;

import rx.e_2;
import rx.k;

/**
 * 在e_2链上使用, 用于验证返回的结果是否符合完整接口返回格式
 */
final public class ResultTransformer {

    /**
     * 后端返回的数据在{@link ApiResponse}中的data字段
     * */
    public static <T> e_2.c<ApiResponse<T>, T> resultTransformer(GitvRequestListener requestListener) {
        // Defaults failOnError to true.
        return resultTransformer(requestListener, true);
    }

    public static <T> e_2.c<ApiResponse<T>, T> resultTransformer(final GitvRequestListener requestListener, final boolean failOnError) {
        return new e_2.c<ApiResponse<T>, T>() {
            @Override
            public e_2<T> call(e_2<ApiResponse<T>> upstream) {
                return applyFilter(upstream, requestListener);
            }
        };
    }

    private static <T> e_2<T> applyFilter(final e_2<ApiResponse<T>> source, final GitvRequestListener requestListener) {
        return e_2.a(new e_2.a_2<T>() {
            @Override
            public void call(final k<? super T> sub) {
                // Called before the upstream is subscribed, so it always precedes any value or
                // error.
                sub.onStart();

                source
                        .b(rx.f.a_2.b())
                        .c(rx.f.a_2.b())
                        .a(rx.f.a_2.b())
                        .b(new ResultFilter<T>(true, requestListener))
                        .a(new rx.c.b<T>() {
                            @Override
                            public void call(T o) {
                                // Each response yields one value followed by completion, so only
                                // the first result reaches sub.
                                sub.onNext(o);
                                sub.onCompleted();
                            }
                        }, new rx.c.b<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            public void onError(Throwable throwable) {
                                // Error codes from ResultFilter arrive here as ResultException,
                                // alongside network and parse failures.
                                PingbackFaultUtils.handleError(throwable, requestListener, sub);
                            }
                        });
            }
        }).b(rx.f.a_2.b()).c(rx.f.a_2.b()).a(rx.a.b.a_2.a());
    }

    /**
     * Turns an ApiResponse into its data, or into an error carrying the response code.
     */
    private static class ResultFilter<T> implements rx.c.f<ApiResponse<T>, e_2<T>> {

        private boolean failOnError;
        private GitvRequestListener requestListener;

        public ResultFilter(boolean failOnError, GitvRequestListener requestListener) {
            this.failOnError = failOnError;
            this.requestListener = requestListener;
        }

        @Override
        public e_2<T> call(ApiResponse<T> result) {
            // The thread check is only logged and changes nothing.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtils.logDebug("CheckResult", "call: filter:current thread is main thread.");
            } else {
                LogUtils.logDebug("CheckResult", "call: filter:current thread is async thread.");
            }

            // Only the exact code "A000000" counts as success; any other code, including null,
            // fails. The status is fixed at 200.
            if (failOnError && !"A000000".equals(result.getCode())) {
                ResultException e = new ResultException(result.getMessage());
                e.setErrorCode(result.getCode()).setStatusCode(200);
                return e_2.a(e);
            }

            return e_2.a(result.getData());
        }
    }
}
