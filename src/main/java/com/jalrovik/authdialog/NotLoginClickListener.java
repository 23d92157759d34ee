/*
 * Negative-button listener for the auditing dialog. It logs an auditing-dialog click and then
 * hands the same dialog and which value to the caller's cancel listener.
 */
package com.jalrovik.authdialog;

import android.content.DialogInterface;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class NotLoginClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam param;
    public final String realFlow;
    public final DialogInterface.OnClickListener listener;

    public NotLoginClickListener(
        ILoginRegisterStartParam param,
        String realFlow, DialogInterface.OnClickListener listener) {
        this.param = param;
        this.realFlow = realFlow;
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(
        DialogInterface dialogInterface, int which) {
        // The action sent is "cancel", not a separate not-login value, so this tap and a dismissal
        // through CancelTrackingListener in mode 1 report the same action.
        LoginRegisterTrace.reportChainEvent(
            this.param,
            CloudUtil.logAuditingDialogClick(
                this.param.getLoginRegisterTypeId(),
                this.param.validateType(), this.realFlow, "cancel"));
        this.listener.onClick(dialogInterface, which);
    }
}
