/*
 * Handles a button in the upgrade activity's dialog by mode: mode 0 hands off to onDialogCanceled,
 * and every other mode closes the dialog and starts a new upgrade check for this package.
 */
package com.jalrovik.upgrade.dialog;

import android.content.DialogInterface;

import com.jalrovik.upgrade.CheckUpgradeParams;
import com.heytap.upgrade.UpgradeSDK;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

public final class UpgradeCheckClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AcUpgradeActivity activity;

    public UpgradeCheckClickListener(AcUpgradeActivity upgradeActivity, int mode) {
        this.mode = mode;
        this.activity = upgradeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AcUpgradeActivity upgradeActivity = this.activity;
        switch (this.mode) {
            case 0:
                upgradeActivity.onDialogCanceled();
                return;
            default:
                dialogInterface.dismiss();
                UpgradeSDK upgradeSDK = UpgradeSDK.instance;
                String packageName = upgradeActivity.getPackageName();
                // The check carries the current open id from the upgrade manager, and its result
                // goes to a new callback bound to this activity.
                CheckUpgradeParams.Options options = new CheckUpgradeParams.Options();
                options.openId = AcUpgradeManager.getInstance().getOpenId();
                upgradeSDK.checkUpgrade(CheckUpgradeParams.create(packageName, options, upgradeActivity.new CheckUpgradeCallback(upgradeActivity)));
                return;
        }
    }
}
