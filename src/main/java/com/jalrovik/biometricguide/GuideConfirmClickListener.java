/*
 * Ends the biometric guide step when the dialog button it is set on is tapped, reporting a know
 * click first.
 */
package com.jalrovik.biometricguide;

import android.content.DialogInterface;

import com.jalrovik.account.util.AccountUtils;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Map;

public final class GuideConfirmClickListener implements DialogInterface.OnClickListener {
    public final BiometricGuidePresenter presenter;
    public final AcSourceInfo sourceInfo;
    public final ChainCallback callback;

    public GuideConfirmClickListener(BiometricGuidePresenter biometricGuidePresenter, AcSourceInfo acSourceInfo, ChainCallback chainCallback) {
        this.presenter = biometricGuidePresenter;
        this.sourceInfo = acSourceInfo;
        this.callback = chainCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String bizAppKeyName = TraceManager.bizAppKeyName;
        TraceManager traceManager = TraceManager.Holder.INSTANCE;
        // The button index is ignored, so any button wired to this listener reports know and ends
        // the step.
        Map buildBioTipClickEvent = AccountUtils.bioTipDialogClickEvent("know");
        traceManager.reportEvent(this.sourceInfo, null, buildBioTipClickEvent);
        // Dismissing before finishGuide closes the dialog ahead of the next chain step; the step
        // ends with CONTINUE, the same as the back-key cancel.
        dialogInterface.dismiss();
        BiometricGuidePresenter.finishGuide(this.callback);
    }
}
