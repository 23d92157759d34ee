/*
 * Runs an upgrade check when the screen opens and shows the answer through the platform's managed
 * dialogs (showDialog, then onCreateDialog), or shows a caller-chosen dialog without checking.
 * CheckUpgradeCallback moves onto the UI thread with runOnUiThread. There it records the result in
 * AcUpgradeManager and stores it in upgradeInfo, which the dialog builders read, and then picks
 * the dialog id. The cancel listeners can end the screen through onDialogCanceled.
 */
package com.platform.account.upgrade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.dialog.ActionDialogClickListener;
import com.jalrovik.dialog2.ActionClickListener;
import com.jalrovik.dialog2.DialogClickListener;
import com.jalrovik.upgrade.CheckUpgradeParams;
import com.jalrovik.upgrade.dialog.CancelDialogListener;
import com.jalrovik.upgrade.dialog.DismissCancelListener;
import com.jalrovik.upgrade.dialog.UpgradeActivityClickListener;
import com.jalrovik.upgrade.dialog.UpgradeCheckClickListener;
import com.oplus.account.R;
import com.platform.account.upgrade.AcUpgradeManager;

/**
 * The app's upgrade screen, a host for its dialogs: 1001 an offered upgrade, 1002 the download
 * running, 1003 a failed download or check (try again), 1004 a forced upgrade. Started plainly it
 * checks for an upgrade first; started with "extra.is.cmd" 2 it shows "extra.dialog.id" at once.
 */
public class AcUpgradeActivity extends Activity {
    /**
     * Static, so it holds the id of the last dialog built by any instance. The platform caches a
     * managed dialog after its first onCreateDialog, so this changes when a dialog is first built,
     * not on every showDialog.
     */
    public static int currentDialogId;

    /**
     * Read by onCreateDialog for the 1001 and 1004 messages, so it must be set before showDialog,
     * as the check callback does. On the command path it stays null, and those messages are then
     * empty.
     */
    public UpgradeInfo upgradeInfo;
    public boolean forceUpgradeCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Command 2 skips the check. With no dialog id the default 1003 is used, which falls to
        // the default branch of onCreateDialog.
        if (getIntent().getIntExtra("extra.is.cmd", 0) == 2) {
            showDialog(getIntent().getIntExtra("extra.dialog.id", 1003));
            return;
        }
        // The check carries the device open ID, and its answer comes back to CheckUpgradeCallback
        // bound to this activity.
        CheckUpgradeParams.Options options = new CheckUpgradeParams.Options();
        options.openId = AcUpgradeManager.getInstance().getOpenId();
        UpgradeSDK.instance.checkUpgrade(CheckUpgradeParams.create(getPackageName(), options, new CheckUpgradeCallback(this)));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        currentDialogId = id;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Any id other than 1001, 1002 and 1004, including 1003, builds the try-again dialog.
        switch (id) {
            case 1001:
                builder.setTitle(R.string.ac_upgrade_dialog_upgrade_label)
                        .setMessage(upgradeInfo == null ? null : upgradeInfo.upgradeComment)
                        .setPositiveButton(R.string.ac_upgrade_update_now, new DialogClickListener(2, this))
                        .setNegativeButton(R.string.ac_upgrade_dialog_tips_cancel, new UpgradeActivityClickListener(this, 0))
                        .setOnCancelListener(new DismissCancelListener(0, this));
                break;
            case 1002:
                builder.setTitle(R.string.ac_upgrade_dialog_download_title)
                        .setNegativeButton(R.string.ac_string_ui_cancel, new UpgradeActivityClickListener(this, 0))
                        .setOnCancelListener(new DismissCancelListener(0, this));
                break;
            case 1004:
                builder.setTitle(R.string.ac_upgrade_dialog_force_upgrade_label)
                        .setMessage(upgradeInfo == null ? null : upgradeInfo.upgradeComment)
                        .setPositiveButton(R.string.ac_upgrade_update_now, new ActionDialogClickListener(2, this))
                        .setNegativeButton(R.string.ac_upgrade_dialog_exit, new ActionClickListener(2, this))
                        .setCancelable(false);
                break;
            default:
                builder.setTitle(R.string.ac_upgrade_check)
                        .setPositiveButton(R.string.ac_upgrade_try_again, new UpgradeCheckClickListener(this, 1))
                        .setNegativeButton(R.string.ac_string_ui_cancel, new UpgradeCheckClickListener(this, 0))
                        .setOnCancelListener(new CancelDialogListener(0, this));
                break;
        }
        return builder.create();
    }

    /** A dialog was closed without an upgrade: the screen closes with no exit animation. */
    public void onDialogCanceled() {
        finish();
        // Must run right after finish() to replace the closing animation with the empty one.
        overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
    }

    /** Shows the answer of an upgrade check: the offer (forced or not), nothing, or a failure. */
    public class CheckUpgradeCallback implements CheckUpgradeParams.CheckUpgradeListener {
        private final AcUpgradeActivity activity;

        public CheckUpgradeCallback(AcUpgradeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckResult(UpgradeInfo info) {
            activity.runOnUiThread(() -> {
                AcUpgradeManager.getInstance().onCheckResult(activity, info);
                activity.upgradeInfo = info;
                // No upgrade: the result is already saved as false, and the screen closes without
                // a dialog.
                if (info == null) {
                    activity.onDialogCanceled();
                } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // upgradeFlag 2 picks the forced dialog 1004, and any other value picks 1001,
                    // e.g. flag 1 gives 1001.
                    activity.showDialog(info.upgradeFlag == 2 ? 1004 : 1001);
                }
            });
        }

        @Override
        public void onCheckError(int code) {
            activity.runOnUiThread(() -> {
                // Unlike onCheckResult, an error leaves the saved has-upgrade flag as it was and
                // stores no upgradeInfo.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.showDialog(1003);
                }
            });
        }
    }
}
