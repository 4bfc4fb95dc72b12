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

import rx.e_2;
import rx.l;

/**
 * Base presenter that tracks the bound view, keeps a Context taken from it, and owns every
 * subscription added through addSubscription, so they can be cleared together.
 */
public abstract class BasePresenter<View> extends nucleus.a.a_2<View> {

    private Context context;

    /**
     * The log helpers fall back to the simple class name when getTag() returns null, as
     * AlbumPagePresenter's does.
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
     * Receives each attached view, and null when the view is dropped. requestData builds its
     * delegates from this subject.
     */
    private final rx.g.a_2<View> viewSubject = rx.g.a_2.e();
    /**
     * The view-drop path calls a() on this and the destroy path calls unsubscribe(). After
     * destroy, unsubscribeAll skips it.
     */
    private final rx.internal.util.h subscriptions = new rx.internal.util.h();

    private Map<String, String> tags = Collections.synchronizedMap(
            new HashMap<String, String>());

    @Override
    protected void b() {
        super.b();
        logInfo("onDestroy");
        // Completing viewSubject first ends view delivery before the subscriptions are torn down.
        viewSubject.onCompleted();
        subscriptions.unsubscribe();

    }

    @Override
    protected void a(View view) {
        super.a(view);

        logInfo("onTakeView view " + view);

        this.view = view;
        viewSubject.onNext(view);

        // context keeps its previous value when the view is neither an Activity nor a support
        // Fragment. A Fragment not yet attached gives a null Activity.
        try {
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
    protected void a(Bundle state) {
        super.a(state);

        logInfo("onSave state " + state);
    }

    @Override
    protected void b(@Nullable Bundle savedState) {
        super.b(savedState);

        logInfo("onCreate savedState " + savedState);
    }

    @Override
    protected void c() {
        super.c();
        logInfo("onDropView");

        viewSubject.onNext(null);
        subscriptions.a();

    }

    /**
     * Null is ignored, which covers requestData returning null for a null observable.
     */
    protected void addSubscription(l subscription) {
        if (null != subscription)
            subscriptions.a(subscription);
    }

    /**
     * Unsubscribes before removing, so a removed subscription stops delivering.
     */
    protected void removeSubscription(l subscription) {
        unsubscribe(subscription);
        subscriptions.b(subscription);
    }

    protected void unsubscribe(l subscription) {
        if (null != subscription && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    public void unsubscribeAll() {
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.a();
        }
    }

    /**
     * Returns null when observable is null. Stream errors and delivery errors both reach
     * callback.onError through errorSubscriber. A null callback drops both results and errors.
     */
    protected <T> l requestData(e_2<T> observable, final DataCallback<T> callback) {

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

        // Each result passes through a delegate built on viewSubject and is then split into data
        // or error. The view argument is not used, because callbacks reach the view themselves.
        return observable
                .a(this.<T>createDelegate())
                .a(new rx.c.b<nucleus.a.a.b<View, T>>() {
                    @Override
                    public void call(nucleus.a.a.b<View, T> objectNucleusLifecycleDelegate) {
                        deliver(objectNucleusLifecycleDelegate);
                    }

                    public void deliver(final nucleus.a.a.b<View, T> objectNucleusLifecycleDelegate) {
                        objectNucleusLifecycleDelegate.a(new rx.c.c<View, T>() {
                                                              @Override
                                                              public void a(final View view, final T dataResp) {
                                                                  if (callback != null) {
                                                                      callback.onData(dataResp);
                                                                  }

                                                              }
                                                          },
                                new rx.c.c<View, Throwable>() {

                                    @Override
                                    public void a(final View view, final Throwable error) {
                                        errorSubscriber.handleError(error);

                                    }
                                });
                    }
                }, errorSubscriber);
    }

    protected <T> nucleus.a.a.a_2<View, T> createDelegate() {
        return new nucleus.a.a.a_2<>(viewSubject);
    }

    /**
     * Does nothing before a view is attached. Views that are neither BaseActivity nor BaseFragment
     * get no event.
     */
    protected void sendEvent(ActionEvent event) {

        if (this.view == null) {
            return;
        }

        // Activities take events through onDataReceived, fragments through sendEvent.
        if (this.view instanceof BaseActivity) {
            ((BaseActivity) view).onDataReceived(event);
        } else if (this.view instanceof BaseFragment) {
            ((BaseFragment) view).sendEvent(event);
        }
    }
}
