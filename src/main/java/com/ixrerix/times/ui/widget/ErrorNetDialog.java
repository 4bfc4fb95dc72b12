/*
 * A dialog that shows either a no-network message or an upgrade prompt, depending on dialogType,
 * and routes the confirm and back keys to match. Type 1, the default, and any value outside 2–4 is
 * the network case: confirm opens Wi-Fi settings when a bool resource enables the button. Types 2
 * and 4 show the force_upgrade or unforce_upgrade texts, with a button state that depends on
 * UpgradeTask.isChecking; type 3 shows the downloaded state directly. In types 2, 3 and 4, confirm
 * installs the downloaded APK once upgradeReady is false. Call setDialogType before onCreate,
 * because refreshViews reads it only there.
 */
package com.ixrerix.times.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrerix.times.R;
import com.ixrerix.times.config.StoragePaths;
import com.ixrerix.times.codes.ResultStatus;
import com.ixrerix.times.codes.UpdateType;
import com.ixrerix.times.data.usage.UpgradeMessageBody;
import com.ixrerix.times.service.manager.UpgradeTask;
import com.ixrerix.times.ui.BaseActivity;
import com.ixrerix.times.service.AuthHelper;
import com.ixrerix.times.util.AppUtils;
import com.ixrerix.times.util.NoticeUtils;
import com.ixrerix.times.util.PingBack;
import com.ixrerix.times.util.ToastUtils;

public class ErrorNetDialog extends BaseDialog {

  private Context ownerContext;
  private TextView messageText;
  private TextView downloadText;
  private Button actionButton;

  /**
   * Read from a resource in the default branch only; it stays false in the upgrade types.
   */
  private boolean showSettingButton;

  /**
   * Starts at 0, so the first back press always shows the toast.
   */
  private long lastBackPressTime;

  /**
   * While true, confirm in the upgrade types returns false without installing. It becomes false
   * once the package counts as downloaded: when isChecking is false, in type 3, or after
   * onDownloadEnd.
   */
  private boolean upgradeReady = true;
  /**
   * 2, 3 and 4 select the upgrade layouts; any other value behaves like 1.
   */
  private int dialogType=1;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.no_net_pop);
    messageText = (TextView) findViewById(R.id.textView);
    downloadText = (TextView) findViewById(R.id.download);
    actionButton = (Button) findViewById(R.id.button);
    // Runs after the findViewById calls because it writes to those views.
    refreshViews();
  }

  private void refreshViews() {
    if (dialogType == 2) {
      actionButton.setText(getContext().getResources().getString(R.string.force_upgrade_button));
      messageText.setText(getContext().getResources().getString(R.string.force_upgrade_text));
      downloadText.setVisibility(View.VISIBLE);
      // The returned instance is not kept; the state is read through the static UpgradeTask calls
      // that follow.
      UpgradeTask.getInstance(ownerContext);
      // While isChecking is true, the gray button and the package text are shown, and confirm does
      // nothing.
      if (UpgradeTask.isChecking()) {
        upgradeReady = true;
        downloadText.setText(getContext().getResources().getString(R.string.force_upgrade_package));
        actionButton.setBackgroundResource(R.drawable.shape_pop_bg_gray);
        actionButton.setTextColor(Color.BLACK);
      } else {
        upgradeReady = false;
        downloadText.setText(getContext().getResources().getString(R.string.force_upgrade_package_down));
        actionButton.setBackgroundResource(R.drawable.shape_pop_bg_blue);
        actionButton.setTextColor(Color.WHITE);
      }
    } else if (dialogType == 3) {
      upgradeReady = false;
      actionButton.setText(getContext().getResources().getString(R.string.force_upgrade_button));
      messageText.setText(getContext().getResources().getString(R.string.force_upgrade_text));
      downloadText.setVisibility(View.VISIBLE);
      downloadText.setText(getContext().getResources().getString(R.string.force_upgrade_package_down));
      actionButton.setBackgroundResource(R.drawable.shape_pop_bg_blue);
      actionButton.setTextColor(Color.WHITE);
    } else if (dialogType == 4) {
      actionButton.setText(getContext().getResources().getString(R.string.unforce_upgrade_button));
      messageText.setText(getContext().getResources().getString(R.string.unforce_upgrade_text));
      downloadText.setVisibility(View.VISIBLE);
      UpgradeTask.getInstance(ownerContext);
      if (UpgradeTask.isChecking()) {
        downloadText.setText(getContext().getResources().getString(R.string.force_upgrade_package));
        actionButton.setBackgroundResource(R.drawable.shape_pop_bg_gray);
        actionButton.setTextColor(Color.BLACK);
      } else {
        upgradeReady = false;
        downloadText.setText(getContext().getResources().getString(R.string.force_upgrade_package_down));
        actionButton.setBackgroundResource(R.drawable.shape_pop_bg_blue);
        actionButton.setTextColor(Color.WHITE);
      }
    } else {
      // The flag comes from a bool resource, so it can differ per resource configuration.
      showSettingButton = getContext().getResources().getBoolean(R.bool.enable_show_no_net_setting_button);
      if (!showSettingButton) {
        // The button is hidden but still gets its text; confirm then does nothing because the flag
        // is false.
        actionButton.setVisibility(View.GONE);
      }
      actionButton.setText(getContext().getResources().getString(R.string.no_net_dialog_button));
      messageText.setText(getContext().getResources().getString(R.string.no_net_dialog));
    }
  }

  public ErrorNetDialog(Context context) {
    super(context, R.style.top_in_style);
    ownerContext = context;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only DOWN events are handled here; UP events go to super.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
        if (dialogType == 2 || dialogType == 3 || dialogType == 4) {
          if (upgradeReady) {
            // Reports the key as unhandled and skips super entirely.
            return false;
          } else {
            NoticeUtils.hideUpgradeDialog();
            // After this, the code falls through to the final super.dispatchKeyEvent, since the
            // key is not BACK.
            AppUtils.installApk(getContext(), StoragePaths.downloadedUpgrade.getPath(), StoragePaths.downloadedUpgrade.getApkVersion());
          }
        } else {
          if (showSettingButton) {
            // The action string is the value of Settings.ACTION_WIFI_SETTINGS.
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            getContext().startActivity(intent);
            dismiss();
          }
        }
      }
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

        if (dialogType== 4){
          NoticeUtils.hideUpgradeDialog();
          // A cancel report is sent only when a non-zero remote version code is known.
          if (UpgradeTask.getRemoteCode() != 0) {
            UpgradeMessageBody build = new UpgradeMessageBody();
            build.setUpgradeVersion(String.valueOf(
              UpgradeTask.getRemoteCode()))
              .setOldVersion("1.1.07").setUpgradeMode(UpdateType.CANCEL)
              .setResult(ResultStatus.FAIL);
            PingBack.sendUpgrade(build);
          }
          return true;
        }

        // a second back press within two seconds exits
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
          ToastUtils.showShortSizedToast(ownerContext, ownerContext.getResources().getDimensionPixelSize(R.dimen.x30), ownerContext.getString(R.string.exit_app));
          // The time is stored only on the toast branch. Presses at 0 ms and 1500 ms restart the
          // app, while a second press at 2500 ms shows the toast again.
          lastBackPressTime = System.currentTimeMillis();
        } else {
          AuthHelper.getInstance().refreshStatus();
          // If the owner is not a BaseActivity, the second press only refreshes auth status and
          // the dialog stays open.
          if (ownerContext instanceof BaseActivity) {
            dismiss();
            ((BaseActivity) ownerContext).restartApp();
          }
        }
        // Back DOWN is always consumed here, so it never reaches Dialog's own key handling.
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * The views pick this up only through refreshViews in onCreate; dispatchKeyEvent reads the
   * current value on every key.
   */
  public void setDialogType(int dialogType) {
    this.dialogType = dialogType;
  }

  public int getDialogType() {
    return dialogType;
  }

  /**
   * Applies the same views as the type 3 branch and needs the views from onCreate.
   */
  public void onDownloadEnd(){
    upgradeReady =false;
    Log.d("ErrorNetDialog", "downLoadEnd: downLoadEnd");
    downloadText.setText(getContext().getResources().getString(R.string.force_upgrade_package_down));
    actionButton.setBackgroundResource(R.drawable.shape_pop_bg_blue);
    actionButton.setTextColor(Color.WHITE);
  }
}
