/*
 * Shows and hides one full-screen ErrorNetDialog that serves both the network-error notice and the
 * upgrade notice. All methods share the static dialog slot netErrorDialog and a single Rx
 * subscription; each show cancels the previous subscription and schedules the dialog on the main
 * thread, so the latest request wins. The dialog's type decides what may replace or hide it:
 * showUpgradeDialog assigns types 2, 3 and 4, and hideNetErrorDialog leaves those alone.
 * upgradeDismissed and mForceUpgrade carry upgrade decisions from one call to the next.
 */
package com.ixrerix.times.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixrerix.times.R;
import com.ixrerix.times.ui.widget.ErrorNetDialog;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.Observable;

/***
 *
 * 网络异常及升级提示框的显示与隐藏
 *
 */
public class NoticeUtils {
    /**
     * At most one scheduled show is pending, owned by whichever show call ran last.
     */
    private static Subscription subscription;
    private static ErrorNetDialog netErrorDialog;
    /**
     * Set by hideUpgradeDialog and never reset in this class, so it stays true for the life of the
     * process.
     */
    private static boolean upgradeDismissed = false;
    /**
     * True while the current subscription, made by showUpgradeDialog, has not run yet.
     */
    private static boolean pendingUpgrade = false;

    /**
     * A null or already unsubscribed subscription is skipped.
     */
    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
    private static boolean isDialogShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
    /***
     *
     * Dialog窗体隐藏
     *
     */
    private static void dismissDialog(Dialog dialog) {
        // Does nothing for a null dialog or one that is not showing.
        LogUtils.logDebug("NoticeUtils","dismiss");
        if (isDialogShowing(dialog)) {
            dialog.dismiss();
        }
    }

    /**
     * 大窗体强制显示
     */
    private static void showDialogWithStyle(Dialog dialog, @StyleRes int styleType) {
        // The window animation is set before show() so the entrance uses it; the attributes are
        // applied after show() and stretch the window to fill the screen from origin 0,0.
        LogUtils.logDebug("NoticeUtils","setStyle ");
        dialog.getWindow().setWindowAnimations(styleType);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT; // 高度
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * A showing forced-upgrade dialog (type 2) is never replaced by the error notice. Otherwise
     * any pending show, an upgrade included, is cancelled and the error dialog is created on the
     * main thread.
     */
    public static void showNetErrorDialog(final Context context) {
        if (isDialogShowing(netErrorDialog) && netErrorDialog.getDialogType() == 2) {
            return;
        }
        unsubscribe(subscription);
        pendingUpgrade = false;
        // A zero-delay timer moves creation onto the main thread and makes it cancellable through
        // subscription; errors are ignored.
        subscription = Observable.timer(0L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                               @Override
                               public void call(Long tick) {
                                   // A dialog of any type still showing by then, such as an
                                   // upgrade of type 3 or 4, blocks the new one; the request is
                                   // dropped, not queued.
                                   if (!isDialogShowing(netErrorDialog)) {
                                       netErrorDialog = new ErrorNetDialog(context);
                                       showDialogWithStyle(netErrorDialog, R.style.top_in_style);
                                   }
                               }
                           },
                        new rx.functions.Action1<Throwable>() {
                            @Override

                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * A showing dialog of type 1 is hidden first. The type is chosen when the timer fires: forced
     * after an earlier dismissal gives 3, forced with no dismissal gives 2, not forced gives 4.
     */
    public static void showUpgradeDialog(final Context context, final boolean forceUpgrade) {

        if (isDialogShowing(netErrorDialog) && netErrorDialog.getDialogType() == 1)
            hideNetErrorDialog();

        // Stored in a static field and read when the timer fires; since each call cancels the
        // earlier subscription, the latest forceUpgrade value is the one used.
        mForceUpgrade = forceUpgrade;

        unsubscribe(subscription);
        // Marks the new subscription as an upgrade, so hideNetErrorDialog will not cancel it.
        pendingUpgrade = true;
        subscription= Observable.timer(0L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>()
                        {
                            @Override

                            public void call(Long tick) {
                                // Cleared first, so later hide calls no longer treat this
                                // subscription as pending.
                                pendingUpgrade = false;
                                // If a dialog is still showing, nothing is shown and the upgrade
                                // request is dropped.
                                if (!isDialogShowing(netErrorDialog)) {
                                    netErrorDialog = new ErrorNetDialog(context);

                                    if (upgradeDismissed) {
                                        if (mForceUpgrade)netErrorDialog.setDialogType(3);
                                        else netErrorDialog.setDialogType(4);
                                    } else {
                                        if (mForceUpgrade) netErrorDialog.setDialogType(2);
                                        else netErrorDialog.setDialogType(4);
                                    }

                                    showDialogWithStyle(netErrorDialog, R.style.top_in_style);
                                }
                            }
                        },
                        new rx.functions.Action1<Throwable>()
                        {
                            @Override

                            public void call(Throwable throwable) {
                            }
                        });
    }

    /**
     * Types 2, 3 and 4 are left untouched even when not showing, so an upgrade notice cannot be
     * closed as a network error. A pending upgrade subscription survives; any other pending show
     * is cancelled before the dialog is dismissed.
     */
    public static void hideNetErrorDialog() {
        if (netErrorDialog!=null&&netErrorDialog.getDialogType() == 2) {
            return;
        }

        if (netErrorDialog!=null&&netErrorDialog.getDialogType() == 4) {
            return;
        }

        if (netErrorDialog!=null&&netErrorDialog.getDialogType() == 3){
            return;
        }

        if (!pendingUpgrade) {
            unsubscribe(subscription);
        }
        dismissDialog(netErrorDialog);
        LogUtils.logDebug("NoticeUtils","hideNetErrorDialog");
    }

    private static boolean mForceUpgrade = false;

    /**
     * Cancels an upgrade dialog not yet shown. Otherwise acts only on upgrade types. It records the
     * close so that later forced upgrades use type 3.
     */
    public static void hideUpgradeDialog() {
        // Cancels the pending upgrade; the type check below still runs, for a dialog already in
        // the slot.
        if (pendingUpgrade) {
            unsubscribe(subscription);
            pendingUpgrade = false;
        }
        // Checks only the type, not whether it is showing, so an upgrade dialog that was already
        // dismissed but is still in the slot takes this path again.
        if (netErrorDialog != null && (netErrorDialog.getDialogType() == 2 || netErrorDialog.getDialogType() == 3 || netErrorDialog.getDialogType() == 4)) {
            upgradeDismissed = true;
            unsubscribe(subscription);
            dismissDialog(netErrorDialog);
            LogUtils.logDebug("NoticeUtils","hideUpgradeDialog");
        }
    }

    /**
     * Runs only while the app is in the foreground. After hideUpgradeDialog dismisses an upgrade
     * dialog, the slot still holds its type, so hideNetErrorDialog returns at once;
     * showNetErrorDialog then finds nothing showing and puts up a new error dialog.
     */
    public static void refreshNotice(Context context) {
        if (DeviceUtils.isAppInForeground(context)) {
            hideUpgradeDialog();
            hideNetErrorDialog();
            showNetErrorDialog(context);
        }
    }

    /**
     * Calls onDownloadEnd on the dialog in the slot when its type is 2 or 4, whether or not it is
     * showing; type 3 and all other types are skipped.
     */
    public static void dismissNetErrorDialog(){
        if (netErrorDialog != null && (netErrorDialog.getDialogType() == 2 || netErrorDialog.getDialogType() == 4)) {
            netErrorDialog.onDownloadEnd();
        }
    }


}
