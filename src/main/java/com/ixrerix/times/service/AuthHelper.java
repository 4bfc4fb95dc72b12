/*
 * Process-wide singleton that keeps the session token. register stores the application context,
 * starts the error-code and server-time fetches and signs in; later, a return to the foreground or
 * refreshStatus signs in again when the token is missing or expired. A sign-in ends in a sticky
 * PageEvent, or on success may hand over to the first upgrade check instead, and overlapping calls
 * share one request through authSubscription.
 */
package com.ixrerix.times.service;

import android.app.Application;
import android.content.Context;

import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.event.PageEvent;
import com.ixrerix.times.model.AuthResponse;
import com.ixrerix.times.model.ServerTime;
import com.ixrerix.times.service.manager.ErrorCodeTask;
import com.ixrerix.times.service.manager.UpgradeTask;
import com.ixrerix.times.util.EventBusUtils;
import com.ixrerix.times.util.LogUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 认证：启动时取得 token（其余接口都要带上），完成后发出粘性 PageEvent 放行各页面的加载；
 * token 失效（接口返回 401）或过期后重新认证。
 */
public class AuthHelper {
    private static final String TAG = "AuthHelper";
    private static AuthHelper instance;

    private Context context;
    /**
     * volatile so a value written by the sign-in callback is seen by readers on any thread.
     */
    private volatile String token;
    private volatile long expireTime;
    private Subscription authSubscription;

    public static AuthHelper getInstance() {
        if (instance == null) {
            synchronized (AuthHelper.class) {
                if (instance == null) {
                    instance = new AuthHelper();
                }
            }
        }
        return instance;
    }

    public void register(Application application) {
        // context must be set before authenticate runs, because onAuthenticated passes it to
        // UpgradeTask.getInstance.
        context = application.getApplicationContext();
        ErrorCodeTask.getInstance().fetch("1");
        DataManager.getServerTime().subscribe(new Action1<ServerTime>() {
            @Override
            public void call(ServerTime serverTime) {
                GitvNewTimesApplication.instance.setSessionStartTime(serverTime.getTime());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG, "stime fail " + throwable);
            }
        });
        authenticate();
    }

    public void unregister(Application application) {
        if (authSubscription != null) {
            authSubscription.unsubscribe();
        }
        token = null;
    }

    public void onAppForeground() {
        // A null context means register has not run yet, so no sign-in is attempted.
        if (context != null && !hasValidToken()) {
            authenticate();
        }
    }

    public void onAppBackground() {
        LogUtils.logDebug(TAG, "onAppBackground hasValidToken=" + hasValidToken());
    }

    /**
     * True while the server has a forced upgrade out for this version; screens then show the
     * forced upgrade dialog again whenever they resume.
     */
    public boolean isOnline() {
        return context != null && UpgradeTask.getInstance(context).isForced();
    }

    public boolean hasValidToken() {
        // An expireTime of 0 or less never expires; otherwise the token is valid only before it,
        // e.g. expireTime 1000 is valid at 999 but not at 1000.
        return token != null && (expireTime <= 0 || System.currentTimeMillis() < expireTime);
    }

    public String getToken() {
        return token;
    }

    /**
     * Drops the token and signs in again.
     */
    public void refreshStatus() {
        // Clearing first makes hasValidToken false at once; if a sign-in is already running,
        // authenticate returns and that request's result sets the new token.
        token = null;
        authenticate();
    }

    private synchronized void authenticate() {
        // A subscription not yet unsubscribed means a request is still running, since RxJava
        // unsubscribes it on completion or error, so the method returns instead of starting a
        // second one.
        if (authSubscription != null && !authSubscription.isUnsubscribed()) {
            return;
        }
        authSubscription = DataManager.authenticate().subscribe(new Action1<AuthResponse>() {
            @Override
            public void call(AuthResponse response) {
                onAuthenticated(response);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG, "auth fail " + throwable);
                // Sticky so screens that register later still receive it; it carries no response
                // and false.
                EventBusUtils.postStickyEvent(new PageEvent(null, false));
            }
        });
    }

    private void onAuthenticated(AuthResponse response) {
        token = response.getToken();
        expireTime = response.getExpireTime();
        LogUtils.logDebug(TAG, "auth succ");
        // The first upgrade check releases the screens itself, unless a forced upgrade is out.
        UpgradeTask upgradeTask = UpgradeTask.getInstance(context);
        if (upgradeTask.isFirstCheckPending()) {
            upgradeTask.checkUpgrade();
        } else {
            EventBusUtils.postStickyEvent(new PageEvent(response, true));
        }
    }
}
