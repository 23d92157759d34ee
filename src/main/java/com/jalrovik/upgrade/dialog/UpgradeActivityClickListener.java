package com.jalrovik.upgrade.dialog;

import android.content.DialogInterface;

import com.heytap.upgrade.UpgradeSDK;
import com.oplus.account.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

public final class UpgradeActivityClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AcUpgradeActivity activity;

    public UpgradeActivityClickListener(AcUpgradeActivity upgradeActivity, int i) {
        this.mode = i;
        this.activity = upgradeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AcUpgradeActivity upgradeActivity = this.activity;
        // Mode 0 abandons the upgrade. It stops a running download, sets forceUpgradeCanceled when
        // upgradeFlag is 2, then finishes with no exit animation. Any other mode reports the
        // dialog as canceled.
        switch (this.mode) {
            case 0:
                AcUpgradeActivity acUpgradeActivity = upgradeActivity;
                dialogInterface.dismiss();
                if (UpgradeSDK.instance.isDownloading(acUpgradeActivity.getPackageName())) {
                    UpgradeSDK.instance.cancelDownload(acUpgradeActivity.getPackageName());
                }
                if (acUpgradeActivity.upgradeInfo.upgradeFlag == 2) {
                    acUpgradeActivity.forceUpgradeCanceled = true;
                }
                acUpgradeActivity.finish();
                // Must come right after finish() so it replaces that exit transition.
                acUpgradeActivity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
                return;
            default:
                AcUpgradeActivity acUpgradeActivity2 = upgradeActivity;
                acUpgradeActivity2.onDialogCanceled();
                return;
        }
    }
}
