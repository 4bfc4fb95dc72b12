/*
 * Asks a server for a newer app package, downloads it into the app's files directory and checks it
 * by MD5. Each outcome is reported through sticky SignalEvent and PageEvent posts and optional
 * toasts. checkUpgrade runs the request on io threads and filters out invalid answers. Valid
 * answers go to downloadApk, which calls verifyApk. The request-error, rejected-answer, verified
 * and failed-download paths end in showNotice, which clears the static checking flag.
 * prepareDownloadDir should run first so that StoragePaths.filesDir points at the directory that
 * openFileOutput writes to.
 */
package com.ixrerix.times.service.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrerix.times.R;
import com.ixrerix.times.config.StoragePaths;
import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.Upgrade;
import com.ixrerix.times.event.PageEvent;
import com.ixrerix.times.event.SignalEvent;
import com.ixrerix.times.exception.BaseException;
import com.ixrerix.times.subscriber.ErrorSubscriber;
import com.ixrerix.times.util.DefaultAppConfig;
import com.ixrerix.times.util.DeviceUtils;
import com.ixrerix.times.util.EventBusUtils;
import com.ixrerix.times.util.HttpConnectionUtils;
import com.ixrerix.times.util.LogUtils;
import com.ixrerix.times.util.Md5Utils;
import com.ixrerix.times.util.SpUtils;
import com.ixrerix.times.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpgradeTask extends EventTask {

    private static UpgradeTask instance;

    /**
     * This flag is static, so a check in progress blocks checkUpgrade on any instance until
     * showNotice clears it.
     */
    private static boolean checking;
    private Subscription subscription;
    /**
     * Set by the first showNotice. After that, a check that finds no valid upgrade shows a toast
     * instead of staying silent.
     */
    private static boolean userChecked;
    private Context context;

    /**
     * Holds the last code the server reported, stored even when the filter later rejects that
     * answer.
     */
    private static int remoteCode;
    private boolean forced;
    /**
     * True until the first check reaches an outcome; that outcome posts the initial PageEvent or
     * SignalEvent 4.
     */
    private boolean firstCheck = true;
    /**
     * Records whether the package file was already on disk when downloadApk began. verifyApk uses
     * it to choose between downloading again and reporting an error.
     */
    private boolean apkExists;

    public UpgradeTask(Context context) {
        this.context = context;
    }

    public boolean isFirstCheckPending() {
        // A first check is pending only while upgrades are enabled in DefaultAppConfig.
        return firstCheck && DefaultAppConfig.enabled;
    }

    public boolean isForced() {
        return forced;
    }

    public static int getRemoteCode() {
        return remoteCode;
    }

    /**
     * Only the call that creates the instance stores its context; later calls return the instance
     * unchanged.
     */
    public static UpgradeTask getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeTask.class) {
                if (instance == null) {
                    instance = new UpgradeTask(context);
                }
            }
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserEvent(PageEvent event) {
        super.onUserEvent(event);
        Log.d(getTag(), "onUserEvent UpgradeEvent");
    }

    public void prepareDownloadDir() {
        if (context == null) {
            return;
        }
        if (!DefaultAppConfig.enabled) {
            return;
        }
        // Sets the shared directory path that downloadApk puts in front of the package name.
        StoragePaths.filesDir = context.getFilesDir().getPath() + "/";
        File filesDir = new File(StoragePaths.filesDir);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
    }

    public void checkUpgrade() {
        if (checking) {
            return;
        }
        // With upgrades disabled no request is made; an app in the foreground just shows the
        // notice string.
        if (!DefaultAppConfig.enabled) {
            if (DeviceUtils.isAppInForeground(context)) {
                ToastUtils.showLongSizedToast(context,
                        context.getResources().getDimensionPixelSize(R.dimen.x30),
                        context.getResources().getString(R.string.upgrade_notice_new_ver));
            }
            return;
        }
        checking = true;
        if (context == null) {
            return;
        }
        // The request, the filter and the download all run on io threads, so showNotice moves to
        // the main thread for its toast.
        subscription = DataManager.getUpgrade().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).filter(new Func1<Upgrade, Boolean>() {
                    @Override
                    public Boolean call(Upgrade upgrade) {
                        return checkResult(upgrade);
                    }

                    public Boolean checkResult(Upgrade upgrade) {
                        boolean upGrade = isUpgradeValid(upgrade);
                        Log.d(getTag(), "upGrade: checkResult == " + upGrade + "   isChecked" + userChecked);
                        if (!upGrade && userChecked) {//无需更新提示
                            showNotice(R.string.upgrade_notice_new_ver);
                        } else if (!upGrade) {
                            if (firstCheck) {
                                EventBusUtils.postStickyEvent(new SignalEvent(4));
                            }
                            showNotice(0);
                        }
                        // Returning false drops the answer here, so the download callback never
                        // sees it.
                        return upGrade;
                    }
                }).subscribe(new Action1<Upgrade>() {
                    @Override
                    public void call(Upgrade upgrade) {
                        handleUpgradeInfo(upgrade);
                    }

                    public void handleUpgradeInfo(Upgrade upgrade) {
                        // On the first valid answer, forced comes from isForce == 1 and the
                        // PageEvent carries its negation. For example, isForce 1 posts
                        // PageEvent(null, false) then SignalEvent 0, while isForce 0 posts
                        // PageEvent(null, true) then SignalEvent 1.
                        if (firstCheck) {
                            firstCheck = false;
                            forced = upgrade.getIsForce() == 1;
                            LogUtils.logDebug(getTag(), "firstUgrage==force" + firstCheck);
                            EventBusUtils.postStickyEvent(new PageEvent(null, !forced));
                        }
                        EventBusUtils.postStickyEvent(new SignalEvent(upgrade
                                .getIsForce() ==
                                0 ? 1 : 0));
                        downloadApk(upgrade);
                    }
                }, new ErrorSubscriber() {
                    @Override
                    public void onError(BaseException e) {
                        LogUtils.logError(getTag(), "downLoadApk error tr " + "网络异常 或 json解析异常");
                        if (firstCheck) {
                            firstCheck = false;
                            // A failed first check still posts PageEvent(null, true), the same
                            // event that an optional upgrade posts.
                            EventBusUtils.postStickyEvent(new PageEvent(null, true));
                        }
                        showNotice(R.string.upgrade_notice_error);
                        EventBusUtils.postStickyEvent(new SignalEvent(2));
                    }
                });
    }

    private boolean isUpgradeValid(Upgrade upgrade) {
        // All four checks must pass; && stops at the first failure, so a null upgrade never
        // reaches the getters.
        return upgrade != null && isNewerVersion(upgrade) && hasApkUrl(upgrade) &&
                hasMd5(upgrade);
    }

    private boolean isNewerVersion(Upgrade upgrade) {
        remoteCode = upgrade.getCode();
        // A remote code above the fixed 1107 counts as newer.
        return upgrade.getCode() > 1107;
    }

    private boolean hasApkUrl(Upgrade upgrade) {
        return !TextUtils.isEmpty(upgrade.getApkUrl());
    }

    private boolean hasMd5(Upgrade upgrade) {
        return !TextUtils.isEmpty(upgrade.getApkMd5());
    }

    private void downloadApk(Upgrade upgrade) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        File file = null;
        // This path names the file that openFileOutput writes below only when
        // StoragePaths.filesDir holds the files directory set by prepareDownloadDir.
        String path = StoragePaths.filesDir + "com.ixrerix.times.apk";
        upgrade.setPath(path);
        try {
            file = new File(path);
            if (file.exists()) {
                apkExists = true;
                // A file already on disk with the right MD5 is reused, and no download happens.
                if (verifyApk(upgrade)) {
                    return;
                }
            } else {
                apkExists = false;
                boolean result = file.createNewFile();
                LogUtils.logDebug(getTag(), "createFile " + file.getAbsolutePath() + " " + result);
            }
            conn = HttpConnectionUtils.openConnection2(upgrade.getApkUrl());
            is = conn.getInputStream();
            // Writes into the app's private files directory by name and replaces the file's
            // contents.
            os = context.openFileOutput("com.ixrerix.times.apk", Context.MODE_WORLD_READABLE);
            copyStream(is, os);
            LogUtils.logDebug(getTag(), "downLoad succ " + file.getAbsolutePath());
            // The result is not checked here, because verifyApk posts its own events and notices.
            verifyApk(upgrade);
        } catch (NullPointerException | IOException e) {
            LogUtils.logError(getTag(), "downLoadApk error tr " + e);
            showNotice(R.string.upgrade_notice_apk_error);
            EventBusUtils.postStickyEvent(new SignalEvent(2));
        } finally {
            // Streams close before the connection disconnects; errors while closing are ignored.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private boolean verifyApk(Upgrade upgrade) throws IOException {
        // Compares the MD5 of the file at the upgrade's path with the server value. For example, a
        // truncated download gives a different hash and takes the else branch.
        if (Md5Utils.md5OfPath(upgrade.getPath()).equals(upgrade.getApkMd5())) {
            LogUtils.logDebug(getTag(),
                    "checkMd5 md5 is identical jump,isCancled:" + StoragePaths.loginFlag);
            // On a match the upgrade is kept in StoragePaths.downloadedUpgrade, and its forced
            // flag and a fixed version name are saved to preferences before SignalEvent 3 is
            // posted.
            StoragePaths.downloadedUpgrade = upgrade;
            SpUtils.putBoolean(context, "forced", upgrade.getIsForce() == 1);
            SpUtils.putString(context, "VERSION_NAME", "1.1.07");
            LogUtils.logDebug(getTag(),
                    "save BuildConfig.VERSION_NAME = 1.1.07");
            EventBusUtils.postStickyEvent(
                    new SignalEvent(3));
            showNotice(0);
            return true;
        } else {
            LogUtils.logError(getTag(), "downLoadApk error tr " + "MD5校验出错");
            boolean delete = new File(upgrade.getPath()).delete();
            LogUtils.logDebug(getTag(), "md5 differ delete local file " + delete);
            // A file that was on disk before this download leads to a fresh downloadApk call, and
            // apkExists is cleared once it returns.
            if (apkExists) {
                downloadApk(upgrade);
                apkExists = false;
            } else {
                showNotice(R.string.upgrade_notice_apk_error);
                EventBusUtils.postStickyEvent(
                        new SignalEvent(2));
            }
        }
        return false;
    }

    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        // Null streams throw here, and downloadApk catches that as a download error.
        if (input == null || output == null) {
            throw new NullPointerException();
        }
        int bufLen = 4 * 0x400; // 0x1000 = 4K
        int copyLen = 0;
        byte[] buffer = new byte[bufLen];
        // Copies until read returns -1 and returns the byte total. For example, reads of 4096,
        // 4096 and 1808 bytes write and return 10000.
        int result = input.read(buffer);
        while (result != -1) {
            output.write(buffer, 0, result);
            copyLen += result;
            result = input.read(buffer);
        }
        output.flush();
        return copyLen;
    }

    private void showNotice(int resId) {
        // Every call, even with resId 0, ends the check: it clears checking and firstCheck and
        // sets userChecked.
        checking = false;
        userChecked = true;
        firstCheck = false;

        if (resId == 0) {
            return;
        }
        // The toast is shown on the main thread, and only while the app is in the foreground.
        Observable.just(resId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                showToast((Integer) o);
            }

            private void showToast(Integer resId) {
                if (DeviceUtils.isAppInForeground(context)) {
                    ToastUtils.showLongSizedToast(context,
                            context.getResources().getDimensionPixelSize(R.dimen.x30),
                            context.getResources().getString(resId));
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // With upgrades disabled, the running check stays subscribed and the singleton is kept.
        if (!DefaultAppConfig.enabled) {
            return;
        }
        removeSubscription(subscription);
        // Clearing the singleton lets the next getInstance build a fresh task with a new context.
        instance = null;
    }

    public static boolean isChecking() {
        return checking;
    }

    @Override
    protected String getTag() {
        return "UpgradeTask";
    }
}
