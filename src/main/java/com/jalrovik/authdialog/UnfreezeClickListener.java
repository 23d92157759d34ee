/*
 * Positive-button listener for the freeze dialog. It records a freeze-dialog click with action
 * "unfreeze", then forwards the dialog and which value to the caller's confirm listener.
 */
package com.jalrovik.authdialog;

import android.content.DialogInterface;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class UnfreezeClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam param;
    public final String realFlow;
    public final DialogInterface.OnClickListener listener;

    public UnfreezeClickListener(
        ILoginRegisterStartParam param,
        String realFlow, DialogInterface.OnClickListener listener) {
        this.param = param;
        this.realFlow = realFlow;
        this.listener = listener;
    }

    @Override
    public final void onClick(
        DialogInterface dialogInterface, int which) {
        // The log call runs first and reads the type and verify ids from param at tap time, with
        // realFlow fixed when the dialog was built.
        LoginRegisterTrace.reportChainEvent(
            this.param,
            CloudUtil.logFreezeDialogClick(
                this.param.getLoginRegisterTypeId(),
                this.param.validateType(), this.realFlow,
                "unfreeze"));
        this.listener.onClick(dialogInterface, which);
    }
}
