/*
 * Dialog button listener for an account under audit, where the action type picks the outcome. Type
 * 0, built by the login valid presenter, logs and finishes the chain step with SUCCESS, so login
 * goes on. Any other value logs a register cancel and finishes with AUDITING_CANCEL.
 */
package com.jalrovik.loginvalid;

import android.content.DialogInterface;

import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/**
 * 认证中~
 */
public final class AuditingClickListener implements DialogInterface.OnClickListener {

    public final ILoginRegisterStartParam startParam;
    public final ChainCallback callback;
    /**
     * Every value but 0 takes the cancel branch, so 1 and unknown values behave the same.
     */
    public final int actionType; // 0:LoginValidProcessViewPresenter-doValidResult login auding

    public AuditingClickListener(ILoginRegisterStartParam startParam, ChainCallback callback, int actionType) {
        this.actionType = actionType;
        this.startParam = startParam;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ILoginRegisterStartParam startParam;
        switch (actionType) {
            case 0:
                startParam = this.startParam;
                AppHelper.logLoginInfo("LoginValidProcessViewPresenter", startParam, "doValidResult login auding ");
                callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
                break;

            case 1:
            default:
                startParam = this.startParam;
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", startParam, "doAccountState register auding cancel");
                callback.onStepFinished(LoginRegisterErrorConstants.AUDITING_CANCEL);
                break;

        }
    }

}
