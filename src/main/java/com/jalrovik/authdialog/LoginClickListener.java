/*
 * Positive-button listener for the auditing dialog. It reports an auditing-dialog click with
 * action "login", then forwards the dialog and which value unchanged to the caller's confirm
 * listener.
 */
package com.jalrovik.authdialog;

import android.content.DialogInterface;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class LoginClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam param;
    public final String realFlow;
    public final DialogInterface.OnClickListener listener;

    public LoginClickListener(
        ILoginRegisterStartParam param,
        String realFlow, DialogInterface.OnClickListener listener) {
        this.param = param;
        this.realFlow = realFlow;
        this.listener = listener;
    }

    @Override
    public final void onClick(
        DialogInterface dialogInterface, int which) {
        // The trace is reported before the wrapped listener runs, so the event is sent even when
        // that listener dismisses the dialog or moves to another screen.
        LoginRegisterTrace.reportChainEvent(
            this.param,
            CloudUtil.logAuditingDialogClick(
                this.param.getLoginRegisterTypeId(),
                this.param.validateType(), this.realFlow, "login"));
        this.listener.onClick(dialogInterface, which);
    }
}
