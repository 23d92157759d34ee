/*
 * Cancel listener shared by the auditing and freeze dialogs. It reports a "cancel" click to the
 * log that matches the dialog, then calls the wrapped click listener, so a back press or outside
 * tap reaches the same handler as a cancel button.
 */
package com.jalrovik.authdialog;

import android.content.DialogInterface;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

public final class CancelTrackingListener implements DialogInterface.OnCancelListener {
    // 0: freeze dialog, otherwise: auditing dialog
    public final int mode;
    public final ILoginRegisterStartParam param;
    public final String realFlow;
    public final DialogInterface.OnClickListener listener;

    public CancelTrackingListener(
        ILoginRegisterStartParam param,
        String realFlow, DialogInterface.OnClickListener listener, int mode) {
        this.mode = mode;
        this.param = param;
        this.realFlow = realFlow;
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The branch chooses only which log call runs. Both paths then call onClick with which 0,
        // which matches none of the BUTTON_ constants (-1, -2, -3), so the handler can tell a
        // dismissal apart from a button press.
        switch (this.mode) {
            case 0:
                LoginRegisterTrace.reportChainEvent(
                    this.param,
                    CloudUtil.logFreezeDialogClick(
                        this.param.getLoginRegisterTypeId(),
                        this.param.validateType(), this.realFlow, "cancel"));
                this.listener.onClick(dialogInterface, 0);
                return;
            default:
                LoginRegisterTrace.reportChainEvent(
                    this.param,
                    CloudUtil.logAuditingDialogClick(
                        this.param.getLoginRegisterTypeId(),
                        this.param.validateType(), this.realFlow, "cancel"));
                this.listener.onClick(dialogInterface, 0);
                return;
        }
    }
}
