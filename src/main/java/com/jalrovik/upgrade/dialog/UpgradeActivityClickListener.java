/*
 * Handles a button in the upgrade activity's dialog by mode. Mode 0 closes the dialog, stops any
 * download of this package, records a cancelled forced upgrade and finishes the activity with no
 * transition; every other mode hands off to the activity's onDialogCanceled.
 */
package com.jalrovik.upgrade.dialog;

import android.content.DialogInterface;

import com.heytap.upgrade.UpgradeSDK;
import com.oplus.account.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

public final class UpgradeActivityClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AcUpgradeActivity activity;

    public UpgradeActivityClickListener(AcUpgradeActivity upgradeActivity, int mode) {
        this.mode = mode;
        this.activity = upgradeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AcUpgradeActivity upgradeActivity = this.activity;
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                if (UpgradeSDK.instance.isDownloading(upgradeActivity.getPackageName())) {
                    UpgradeSDK.instance.cancelDownload(upgradeActivity.getPackageName());
                }
                // Only upgradeFlag 2 sets forceUpgradeCanceled, and it is set before finish so the
                // flag is already in place while the activity closes.
                if (upgradeActivity.upgradeInfo.upgradeFlag == 2) {
                    upgradeActivity.forceUpgradeCanceled = true;
                }
                upgradeActivity.finish();
                upgradeActivity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
                return;
            default:
                upgradeActivity.onDialogCanceled();
                return;
        }
    }
}
