/*
 * Keeps a process-wide table that maps an error code to a display message. The table is filled
 * from a server request and, as a fallback, from a bundled JSON asset. fetch picks the source, and
 * its callbacks and loadLocalErrorCodes write the shared fields response, codes, concat and
 * status, which getLocalErrorMessage reads. The refreshNeeded flag lets server data win over asset
 * data when both loads run at once. A network-change event starts another fetch while no data is
 * held or the server has not yet answered successfully.
 */
package com.ixrerix.times.service.manager;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.ixrerix.times.GitvNewTimesApplication;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.CodeInfo;
import com.ixrerix.times.model.CodeItem;
import com.ixrerix.times.event.NetChangeEvent;
import com.ixrerix.times.util.JsonUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.NetworkCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.adapter.rxjava.GitvRequestListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ErrorCodeTask extends EventTask {

    private static ErrorCodeTask instance;
    private Subscription subscription;
    /**
     * Stays true until a server response succeeds; asset results are applied only while it holds.
     */
    private boolean refreshNeeded = true;
    /**
     * Blocks overlapping server requests; both the success and the error callback clear it.
     */
    private boolean requesting = false;
    private CodeInfo response;
    private ArrayList<CodeItem> codes;
    private String concat;
    private String status;
    /**
     * On the first networked fetch the asset is also read once, so codes exist before the server
     * answers.
     */
    private boolean firstLoad = true;

    public static ErrorCodeTask getInstance() {
        if (instance == null) {
            synchronized (ErrorCodeTask.class) {
                if (instance == null) {
                    instance = new ErrorCodeTask();
                }
            }
        }
        return instance;
    }

    public void fetch(String isFirstLogin) {
        // Offline, only the asset is read and no request is made.
        if (!NetworkCheck.hasNetworkConnection()) {
            loadLocalErrorCodes();
            return;
        }
        if (firstLoad) {
            firstLoad = false;
            loadLocalErrorCodes();
        }
        // A call made while a request is in flight returns here without starting another.
        if (requesting) {
            return;
        }
        requesting = true;

        GitvRequestListener requestListener = new GitvRequestListener();
        // Any earlier request's subscription is cancelled before the new one replaces it in the
        // field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = DataManager.getErrorCodes(requestListener,
                isFirstLogin).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<CodeInfo>() {
            @Override
            public void call(CodeInfo codeInfo) {
                handleCodes(codeInfo);
            }

            public void handleCodes(CodeInfo codeInfo) {
                requesting = false;
                if (codeInfo != null) {
                    LogUtils.logDebug(getTag(), "getCodes Succ !");
                    // Clearing refreshNeeded stops a slower asset load from overwriting this
                    // server data. It also ends the refetches on network change.
                    refreshNeeded = false;
                    response = codeInfo;
                    codes = codeInfo.getCodes();
                    concat = codeInfo.getConcat();
                    status = codeInfo.getStatus();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                LogUtils.logDebug(getTag(), "getCodes fail ! throwable: " + throwable);
                requesting = false;
                // On failure the asset is read instead, unless some response is already held.
                loadLocalErrorCodes();
            }
        });
    }

    private void loadLocalErrorCodes() {
        // A held response from either source makes the asset read unnecessary.
        if (response != null) {
            return;
        }
        Log.e(getTag(), "getLocalErrorCodeList: 1111");
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<CodeInfo>() {

            @Override
            public void call(Subscriber<? super CodeInfo> subscriber) {
                loadFromFile(subscriber);
            }

            private void loadFromFile(Subscriber<? super CodeInfo> subscriber) {
                CodeInfo codeInfo = null;
                // Gson or Jackson parses the same asset, depending on JsonUtils; Jackson is told
                // to ignore JSON fields that CodeInfo lacks.
                if (JsonUtils.isGsonWorking()) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    codeInfo = gson.fromJson(JsonUtils.readAssetText(GitvNewTimesApplication.getAppContext(),
                            "error_code_list.json"), new TypeToken<CodeInfo>() {
                    }.getType());
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    SimpleModule module = new SimpleModule();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    mapper.registerModule(module);
                    try {
                        codeInfo = mapper.readValue(JsonUtils.readAssetText(GitvNewTimesApplication.getAppContext(),
                                "error_code_list.json"), CodeInfo.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (codeInfo != null) {
                    subscriber.onNext(codeInfo);
                    subscriber.onCompleted();
                } else {
                    // A parse that yields null goes to the error callback, which only logs it.
                    subscriber.onError(new IOException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CodeInfo>() {
            @Override
            public void call(CodeInfo codeInfo) {
                handleLocalCodes(codeInfo);
            }

            public void handleLocalCodes(CodeInfo codeInfo) {
                Log.e(getTag(), "call: getDataSuccess");
                // Asset data is applied on the main thread only if no server response has
                // succeeded. For example, if the server answered first, refreshNeeded is false and
                // this result is dropped.
                if (codeInfo != null && refreshNeeded) {
                    response = codeInfo;
                    codes = codeInfo.getCodes();
                    concat = codeInfo.getConcat();
                    status = codeInfo.getStatus();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleLocalError(throwable);
            }

            public void handleLocalError(Throwable throwable) {
                Log.e(getTag(), "call: throwable==" + throwable.toString());
            }
        });
        Log.e(getTag(), "getLocalErrorCodeList: 22222");
        // Tracked so that the WorkerTask teardown unsubscribes it.
        addSubscription(subscribe);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(NetChangeEvent event) {
        super.onUserEvent(event);
        if (event != null && event.isConnected()) {
            // Refetches only when the event reports a change and there is either no data yet or
            // only asset data.
            if (event.getNetChange() && (response == null || refreshNeeded)) {
                Log.e(getTag(), "onUserEvent: connected");
                fetch("");
            }
        }
    }

    public String getLocalErrorMessage(String errorCode) {
        LogUtils.logDebug(getTag(), "getLocalErrorMessage: errorCode=" + errorCode);
        String message = null;
        // A null or empty code gives null without a lookup.
        if (TextUtils.isEmpty(errorCode)) {
            return null;
        } else {
            if (codes != null && codes.size() > 0) {
                // A linear scan keeps the first item whose code equals errorCode; with no match,
                // or with no codes loaded, message stays null.
                for (CodeItem codeItem : codes) {
                    if (errorCode.equals(codeItem.getCode())) {
                        message = codeItem.getMessage();
                        LogUtils.logDebug(getTag(), "getLocalErrorMessage: errorCode=" + errorCode +
                                ", message=" + message + "opcode=" + codeItem.getOpcode() + "concat=" + concat);
                        break;
                    }
                }
            }
        }
        return message;
    }

    @Override
    protected String getTag() {
        return "ErrorMessageTask";
    }

}
