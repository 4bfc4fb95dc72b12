/*
 * Sets up app-wide components when the process starts, reports foreground and background switches,
 * and sends an upgrade ping when the stored version name differs from the build's. onCreate stores
 * the application context, runs initComponents in a fixed order on the main thread, then starts a
 * worker thread for config preloading. The static appContext and instance let other code reach the
 * application; releaseComponents undoes the registrations made at startup. The lifecycle callbacks
 * share activityCount, which turns the start and stop callbacks into single foreground and
 * background events.
 */
package com.ixrerix.times;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ixrerix.times.codes.ResultStatus;
import com.ixrerix.times.codes.UpdateType;
import com.ixrerix.times.data.usage.UpgradeMessageBody;
import com.ixrerix.times.receiver.ConnectivityReceiver;
import com.ixrerix.times.event.AppStateEvent;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.service.manager.UpgradeTask;
import com.ixrerix.times.util.DefaultAppConfig;
import com.ixrerix.times.util.DeviceUtils;
import com.ixrerix.times.util.EventBusUtils;
import com.ixrerix.times.util.FrescoHelper;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.ReceiverManager;
import com.ixrerix.times.util.ResourceUtils;
import com.ixrerix.times.util.SpUtils;
import com.ixrerix.tv.pingback.exception.ExceptionPingback;
import com.ixrerix.tv.pingback.exception.PingBackType;

/**
 * 应用主入口，负责初始化全局组件、监听前后台切换、注册网络广播并上报日志。
 */
public class GitvNewTimesApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /** 应用级别的 Context */
    private static Context appContext;

    /**
     * Null until registerConnectivityReceiver runs; a non-null value means the receiver was
     * registered.
     */
    private ConnectivityReceiver connectivityReceiver;

    /** 应用实例 */
    public static GitvNewTimesApplication instance;

    /** 主题背景 */
    public static Drawable themeBackground;

    /** 当前已 start 未 stop 的 Activity 数量，用来判断前后台切换。 */
    private int activityCount = 0;

    private long sessionStartTime = 1;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logDebug("GitvNewTimesApplication", "onCreate: ");
        // Set before initComponents because initPingback reads getAppContext() and passes
        // appContext to SpUtils.
        appContext = getApplicationContext();
        initComponents();
        // Started only after initComponents returns, so DefaultAppConfig.init has finished before
        // the worker thread calls preload.
        startBackgroundInit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.logDebug("GitvNewTimesApplication", "onTerminate");
        releaseComponents();
    }

    /**
     * 主线程上的初始化工作。
     */
    private void initComponents() {
        themeBackground = ResourceUtils.getDrawable(R.mipmap.theme_bg_red);
        logConfigLoad();
        registerConnectivityReceiver();
        initPingback();
        FrescoHelper.initFresco(getApplicationContext());
        // Assigned only after the earlier calls in this method, so any of them that read instance
        // see null.
        instance = this;
        ReceiverManager.register(getApplicationContext());
        AuthHelper.getInstance().register(this);
        UpgradeTask.getInstance(getApplicationContext()).prepareDownloadDir();
        // Registered last; Application.onCreate runs before any activity starts, so counting
        // begins at zero.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * 在后台线程中执行初始化。
     */
    private void startBackgroundInit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runBackgroundInit();
            }
        }).start();
    }

    /**
     * Runs on the worker thread from startBackgroundInit, not on the main thread.
     */
    protected void runBackgroundInit() {
        DefaultAppConfig.preload(getApplicationContext());
    }


    /**
     * 初始化埋点，版本号变化时上报升级结果。
     */
    private void initPingback() {
        PingBack.initBaseArgs();
        DefaultAppConfig.init(getApplicationContext());

        Log.d("GitvNewTimesApplication", "initPingback: deviceType = " + DeviceUtils.getDeviceModel());
        // The fourth argument is the four-letter string "null", not a null reference.
        ExceptionPingback.start(this, "NEW_ERA",
                DeviceUtils.getMacAddress(), "null", PingBackType.NEWERA);

        // 读取上次记录的版本号
        String oldVersionName = SpUtils.getString(getAppContext(), "VERSION_NAME", "0");
        LogUtils.logDebug("GitvNewTimesApplication", "oldVersionName = " + oldVersionName + "BuildConfig.VERSION_NAME = 1.1.07");
        // 对比新旧版本号，有变化（第一次启动或者升级）就上报升级埋点
        if (!BuildConfig.VERSION_NAME.equals(oldVersionName)) {
            // The new version is stored before the ping is built, so later starts with the same
            // build find a match and send nothing. On a first install the default "0" differs, so
            // the report carries old version "0".
            SpUtils.putString(appContext, "VERSION_NAME", BuildConfig.VERSION_NAME);
            // Without a saved "forced" flag the default false gives UpdateType.MANUAL.
            boolean switchBt = SpUtils.getBoolean(appContext, "forced", false);
            UpgradeMessageBody upgradeMessageBody = new UpgradeMessageBody();
            upgradeMessageBody.setUpgradeVersion(BuildConfig.VERSION_NAME)
                    .setOldVersion(oldVersionName)
                    // 强制升级为 FORCE，否则为 MANUAL
                    .setUpgradeMode(switchBt ? UpdateType.FORCE : UpdateType.MANUAL)
                    .setResult(ResultStatus.SUCCESS);
            PingBack.sendUpgrade(upgradeMessageBody);
        }
    }

    /**
     * 退出时释放资源。
     */
    public void releaseComponents() {
        unregisterConnectivityReceiver();
        FrescoHelper.shutDown();
        ReceiverManager.unregister();
        AuthHelper.getInstance().unregister(this);
        UpgradeTask.getInstance(getApplicationContext()).destroy();
    }

    private void logConfigLoad() {
        LogUtils.logDebug("GitvNewTimesApplication", "loadConfig");
    }

    /**
     * 注册网络变化广播。
     */
    private void registerConnectivityReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
            getApplicationContext().registerReceiver(connectivityReceiver, intentFilter);
        }
    }


    /**
     * 已注册时注销网络变化广播。
     */
    private void unregisterConnectivityReceiver() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the null check guards against that.
        if (connectivityReceiver != null) {
            getApplicationContext().unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("GitvNewTimesApplication", "onActivityCreated: activity==" + activity.toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("GitvNewTimesApplication", "onActivityStarted: activity== " + activity.toString());
        // A 0 to 1 change marks the first visible activity. When A opens B, Android starts B
        // before stopping A, so the count goes 1, 2, 1 and no false background event fires.
        if (activityCount == 0) {
            Log.d("GitvNewTimesApplication", "切到前台");
            AuthHelper authHelper = AuthHelper.getInstance();
            authHelper.onAppForeground();
            // A sticky post lets subscribers that register later still receive the latest state.
            EventBusUtils.postStickyEvent(new AppStateEvent(AppStateEvent.AppState.ONLINE));
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("GitvNewTimesApplication", "onActivityStopped: activity==" + activity.toString());
        // Decremented before the check, so only the last stop (1 to 0) reports going to the
        // background.
        activityCount--;
        if (activityCount == 0) {
            Log.d("GitvNewTimesApplication", "切到后台");
            AuthHelper authHelper = AuthHelper.getInstance();
            authHelper.onAppBackground();
            EventBusUtils.postStickyEvent(new AppStateEvent(AppStateEvent.AppState.BACKSTAGE));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

}
