/*
 * Handles a dialog cancel by kind, with target holding the matching object. Kind 0 stops a running
 * upgrade download and closes the upgrade activity, 1 drops the agent's active dialog, 2 dismisses
 * a verify fragment's dialog and may close its host, and any other kind reports a bind-phone
 * result. A target of the wrong type fails its cast only at cancel time.
 */
package com.jalrovik.upgrade.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout.dialog.LogoutBindPhoneDialogFragment;
import com.jalrovik.dispatch.CallbackDispatcher;
import com.jalrovik.sau.SauSelfUpdateAgent;
import com.jalrovik.verify.VerifyBasicFragment;
import com.jalrovik.webext.CommonHelper;
import com.heytap.upgrade.UpgradeSDK;
import com.oplus.account.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DismissCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AcUpgradeActivity acUpgradeActivity = (AcUpgradeActivity) obj;
                // Cancels only when a download for this package is in progress.
                if (UpgradeSDK.instance.isDownloading(acUpgradeActivity.getPackageName())) {
                    UpgradeSDK.instance.cancelDownload(acUpgradeActivity.getPackageName());
                }
                acUpgradeActivity.finish();
                acUpgradeActivity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
                return;
            case 1:
                SauSelfUpdateAgent agent = (SauSelfUpdateAgent) obj;
                Logger2.logDebug("SauSelfUpdateAgent", "onCancel");
                // Drops the agent's reference to the dialog that was just cancelled.
                agent.state.activeDialog = null;
                return;
            case 2:
                VerifyBasicFragment fragment = (VerifyBasicFragment) obj;
                fragment.dismissDialog(false, false);
                // Only this host activity is finished; in any other host the fragment's dialog is
                // just dismissed.
                if (fragment.getActivity() instanceof VerifySystemBasicMainActivity) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
            default:
                LogoutBindPhoneDialogFragment.Listener listener = ((LogoutBindPhoneDialogFragment) obj).listener;
                // With no listener the cancel has no further effect; a listener that is not a
                // CallbackDispatcher fails the cast.
                if (listener != null) {
                    CallbackDispatcher callbackDispatcher = (CallbackDispatcher) listener;
                    callbackDispatcher.onBindPhoneResult(3);
                    return;
                }
                return;
        }
    }

    /**
     * Always builds a kind-1 listener for the agent, so a cancel runs the agent branch above.
     */
    public DismissCancelListener(SauSelfUpdateAgent agent, int i, CommonHelper commonHelper) {
        this.kind = 1;
        this.target = agent;
    }
}
