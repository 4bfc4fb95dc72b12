/*
 * Base error callback for Rx subscriptions: call routes each Throwable through handleError, which
 * normalizes it and hands it to the subclass's onError.
 */
package com.ixrerix.times.subscriber;

import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.exception.ResultException;
import com.ixrerix.times.service.AuthHelper;

import rx.functions.Action1;

/**
 * 统一的错误回调：把异常转成 {@link BaseException}，鉴权失效（401）时重新认证。
 */
public abstract class ErrorSubscriber implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        // Other throwables are wrapped, so onError always receives a BaseException.
        BaseException error = throwable instanceof BaseException
                ? (BaseException) throwable : new BaseException(throwable);
        if (error instanceof ResultException && ((ResultException) error).isResetAuth()) {
            // Sign-in restarts before onError runs.
            AuthHelper.getInstance().refreshStatus();
        }
        onError(error);
    }

    public abstract void onError(BaseException e);
}
