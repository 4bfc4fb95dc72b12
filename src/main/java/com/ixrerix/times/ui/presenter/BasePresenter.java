/*
 * Serves as the base for nucleus presenters and tracks the attached view, its Context and every
 * request subscription. onTakeView and onDropView push the view or null into viewSubject, and
 * requestData ties each Observable to that subject through a DeliverFirst delegate, handing
 * results and errors to a DataCallback. addSubscription collects the returned Subscription, so
 * onDropView can clear all requests and onDestroy can end them for good. Subclasses supply getTag
 * for logging and use sendEvent to push ActionEvents to a BaseActivity or BaseFragment view.
 */
package com.ixrerix.times.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ixrerix.times.codes.ActionEvent;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.subscriber.ErrorSubscriber;
import com.ixrerix.times.ui.BaseActivity;
import com.ixrerix.times.ui.fragment.BaseFragment;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.util.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public abstract class BasePresenter<View> extends nucleus.presenter.Presenter<View> {

    /**
     * Set in onTakeView and cleared in onDropView; it stays null for views that are neither an
     * Activity nor a support Fragment.
     */
    private Context context;

    /**
     * Each logging helper falls back to the class's simple name when getTag returns null.
     */
    public void logDebug(String msg) {
        LogUtils.logInfo(null == getTag() ? this.getClass().getSimpleName() : getTag(), msg);
    }

    public void logInfo(String msg) {
        LogUtils.logDebug(null == getTag() ? this.getClass().getSimpleName() : getTag(), msg);
    }

    public void logWarning(String msg) {
        LogUtils.logError(null == getTag() ? this.getClass().getSimpleName() : getTag(), msg);
    }

    /**
     * Classes extending {@link BasePresenter} will have a mechanism to get
     * string tag value
     *
     * @return String - tag to be used in logging
     */
    abstract public String getTag();

    //使用nucleus 实现

    // 当前绑定的VIEW
    private View view;

    /**
     * Holds the current view or null, and is the view source of the DeliverFirst delegate built in
     * createDelegate.
     */
    private final rx.subjects.BehaviorSubject<View> viewSubject = rx.subjects.BehaviorSubject.create();
    private final rx.internal.util.SubscriptionList subscriptions = new rx.internal.util.SubscriptionList();

    private Map<String, String> tags = Collections.synchronizedMap(
            new HashMap<String, String>());

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logInfo("onDestroy");
        // Completing the subject and unsubscribing the list end all deliveries; an unsubscribed
        // SubscriptionList unsubscribes anything added later at once.
        viewSubject.onCompleted();
        subscriptions.unsubscribe();

    }

    @Override
    protected void onTakeView(View view) {
        super.onTakeView(view);

        logInfo("onTakeView view " + view);

        // The field is set before the push, so any callback that runs from this push and calls
        // sendEvent finds the view.
        this.view = view;
        viewSubject.onNext(view);

        try {
            // A support Fragment contributes its host Activity, which can be null before
            // attachment; the catch only logs a failure.
            if (view instanceof Activity) {

                context = (Context) view;
            } else if (view instanceof Fragment) {

                context = ((Fragment) view).getActivity();
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);

        logInfo("onSave state " + state);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);

        logInfo("onCreate savedState " + savedState);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        logInfo("onDropView");

        // Clearing view turns sendEvent into a no-op, and pushing null tells the delegate that no
        // view is present. clear unsubscribes every request but leaves the list usable for later
        // ones, unlike onDestroy.
        view = null;
        context = null;
        viewSubject.onNext(null);
        subscriptions.clear();

    }

    protected void addSubscription(Subscription subscription) {
        // Null is ignored, so the null that requestData returns for a null Observable can be
        // passed straight in.
        if (null != subscription)
            subscriptions.add(subscription);
    }

    protected void removeSubscription(Subscription subscription) {
        unsubscribe(subscription);
        subscriptions.remove(subscription);
    }

    protected void unsubscribe(Subscription subscription) {
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    public void unsubscribeAll() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }

    /**
     * Returns null without subscribing when observable is null. Data reaches callback.onData
     * through the split success action. Errors carried in a Delivery go to
     * errorSubscriber.handleError, and errorSubscriber is also the error handler of the subscribe
     * call; its onError override passes a failure on only when callback is non-null.
     */
    protected <T> Subscription requestData(Observable<T> observable, final DataCallback<T> callback) {

        if (null == observable)
            return null;

        final ErrorSubscriber errorSubscriber = new ErrorSubscriber() {
            @Override
            public void onError(final BaseException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };

        return observable
                .compose(this.<T>createDelegate())
                .subscribe(new rx.functions.Action1<nucleus.presenter.delivery.Delivery<View, T>>() {
                    @Override
                    public void call(nucleus.presenter.delivery.Delivery<View, T> objectNucleusLifecycleDelegate) {
                        deliver(objectNucleusLifecycleDelegate);
                    }

                    public void deliver(final nucleus.presenter.delivery.Delivery<View, T> objectNucleusLifecycleDelegate) {
                        // The view argument is ignored, and only the result or the error is used.
                        objectNucleusLifecycleDelegate.split(new rx.functions.Action2<View, T>() {
                                                              @Override
                                                              public void call(final View view, final T dataResp) {
                                                                  if (callback != null) {
                                                                      callback.onData(dataResp);
                                                                  }

                                                              }
                                                          },
                                new rx.functions.Action2<View, Throwable>() {

                                    @Override
                                    public void call(final View view, final Throwable error) {
                                        errorSubscriber.handleError(error);

                                    }
                                });
                    }
                }, errorSubscriber);
    }

    protected <T> nucleus.presenter.delivery.DeliverFirst<View, T> createDelegate() {
        return new nucleus.presenter.delivery.DeliverFirst<>(viewSubject);
    }

    /**
     * Does nothing while no view is attached. Views that are neither BaseActivity nor BaseFragment
     * get no event.
     */
    protected void sendEvent(ActionEvent event) {

        if (this.view == null) {
            return;
        }

        if (this.view instanceof BaseActivity) {
            ((BaseActivity) view).onDataReceived(event);
        } else if (this.view instanceof BaseFragment) {
            ((BaseFragment) view).sendEvent(event);
        }
    }
}
