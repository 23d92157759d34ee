/*
 * Handles the "set" button of a fingerprint lock dialog. It reports the click, marks the fragment
 * for refresh unless markLocked is true, and then starts a settings activity by intent. If that
 * launch throws, it tries a second intent.
 */
package com.jalrovik.lockscreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.trace2.TraceManager;
import com.jalrovik.url.UrlPathUtils;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;

public final class FingerprintSettingsListener implements DialogInterface.OnClickListener {

    public final AcFingerprintLockscreenActivity.FingerprintLockscreenFragment activity;
    /**
     * When false, the fragment's needsRefresh flag is set before the launch; when true, the flag
     * is left unchanged.
     */
    public final boolean markLocked;

    public FingerprintSettingsListener(AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment, boolean markLocked) {
        this.activity = fingerprintLockscreenFragment;
        this.markLocked = markLocked;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AcFingerprintLockscreenActivity.FingerprintLockscreenFragment fingerprintLockscreenFragment = this.activity;
        fingerprintLockscreenFragment.getClass();
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager.TraceManagerHolder.INSTANCE.reportEvent(fingerprintLockscreenFragment.getSourceInfo(), null, AppHelper.buildFingerLockButtonEvent("1", "set"));
        if (!this.markLocked) {
            // Set before startActivity, so the flag stays set even if both launches fail.
            fingerprintLockscreenFragment.needsRefresh = true;
        }
        // A failed launch, such as one with no activity to handle the intent, is logged and a
        // second intent is tried; if that also fails, it is only logged.
        try {
            fingerprintLockscreenFragment.startActivity(new Intent(UrlPathUtils.resolve("")));
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("fingerClicked ");
            CallbackAdapter.logErrorMessage(e, sb, "AcFingerprintLockscreenActivity");
            try {
                fingerprintLockscreenFragment.startActivity(new Intent(UrlPathUtils.resolve("")));
            } catch (Exception e2) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("fingerClicked ");
                CallbackAdapter.logErrorMessage(e2, sb2, "AcFingerprintLockscreenActivity");
            }
        }
    }
}
