/*
 * Ends the biometric guide step when the user releases the back key on the guide dialog, after
 * reporting a cancel click and dismissing the dialog.
 */
package com.jalrovik.biometricguide;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

public final class GuideCancelKeyListener implements DialogInterface.OnKeyListener {
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;

    public GuideCancelKeyListener(BiometricGuidePresenter biometricGuidePresenter, AcSourceInfo acSourceInfo, ChainCallback chainCallback) {
        this.presenter = biometricGuidePresenter;
        this.sourceInfo = acSourceInfo;
        this.callback = chainCallback;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the release of the back key cancels the guide
        if (keyEvent.getAction() != 1 || i != 4) {
            // Returning false leaves every other key event to the dialog's default handling.
            return false;
        }
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        Map buildBioTipClickEvent = AccountUtils.bioTipDialogClickEvent("cancel");
        traceManager.reportEvent(this.sourceInfo, null, buildBioTipClickEvent);
        // The dialog is dismissed before the step finishes, and returning true consumes the event
        // so the dialog does not also run its own back handling.
        dialogInterface.dismiss();
        // Finishing with CONTINUE means cancelling only skips the guide; the chain goes on just as
        // after confirm.
        BiometricGuidePresenter.finishGuide(this.callback);
        return true;
    }
}
