/*
 * Click listener for the freeze dialog's cancel button. It logs a freeze-dialog click with action
 * "cancel" through the chain trace, then passes the same dialog and which value to the wrapped
 * listener.
 */
package com.jalrovik.authdialog;

import android.content.DialogInterface;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class CancelTrackingClickListener implements DialogInterface.OnClickListener {
    public final ILoginRegisterStartParam param;
    public final String realFlow;
    public final DialogInterface.OnClickListener listener;

    public CancelTrackingClickListener(
        ILoginRegisterStartParam param,
        String realFlow, DialogInterface.OnClickListener listener) {
        this.param = param;
        this.realFlow = realFlow;
        this.listener = listener;
    }

    @Override
    public final void onClick(
        DialogInterface dialogInterface, int which) {
        // The report is sent before the wrapped listener runs, and the type ids are read from
        // param at click time rather than when the listener is constructed.
        LoginRegisterTrace.reportChainEvent(
            this.param,
            CloudUtil.logFreezeDialogClick(
                this.param.getLoginRegisterTypeId(),
                this.param.validateType(), this.realFlow, "cancel"));
        this.listener.onClick(dialogInterface, which);
    }
}
