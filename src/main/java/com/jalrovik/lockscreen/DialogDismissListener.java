/*
 * Calls queryLoginDevices(true) on the fingerprint lock screen page each time the attached dialog
 * is dismissed, whatever caused the dismissal.
 */
package com.jalrovik.lockscreen;

import android.content.DialogInterface;

import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;

    public DialogDismissListener(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment) {
        this.activity = fingerprintLockscreenFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.queryLoginDevices(true);
    }
}
