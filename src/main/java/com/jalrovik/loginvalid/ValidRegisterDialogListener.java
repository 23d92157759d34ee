/*
 * Dialog listener for register-related prompts in the validation chain, with the action type
 * choosing the branch. Type 0 is the register prompt's go-register button: it logs, reports a
 * register-dialog click tagged with the user's registered-state name, and finishes with SUCCESS.
 * Any other value is an already-registered prompt's cancel: it reports an exist-dialog click and
 * finishes with REGISTERED_CANCEL.
 */
package com.jalrovik.loginvalid;

import android.content.DialogInterface;

import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/**
 * 校验是否可注册
 */
public final class ValidRegisterDialogListener implements DialogInterface.OnClickListener {

    /**
     * Holds a LoginRegisterViewModel for type 0 and a String for every other type; each branch
     * casts it, so the wrong kind throws ClassCastException on click.
     */
    public final Object extra;
    public final ILoginRegisterStartParam startParam;
    public final ChainCallback callback;
    public final int actionType; // 0:LoginValidProcessViewPresenter-doValidResult go register;

    public ValidRegisterDialogListener(ILoginRegisterStartParam startParam, Object viewModel, ChainCallback callback, int actionType) {
        this.actionType = actionType;
        this.startParam = startParam;
        this.extra = viewModel;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ILoginRegisterStartParam startParam;
        switch (actionType) {
            case 0:
                startParam = this.startParam;
                AppHelper.logLoginInfo("LoginValidProcessViewPresenter", startParam, "doValidResult go register");
                LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logRegisterDialogClick(startParam.getLoginRegisterTypeId(),
                        startParam.validateType(), LoginRegisterTrace.resultName(((LoginRegisterViewModel) extra).isRegisteredUser()), "register"));
                callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
                break;

            case 1:
            default:
                startParam = this.startParam;
                AppHelper.logLoginInfo("RegisterValidProcessViewPresenter", startParam, "doValidResult Registered cancel");
                LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logExistDialogClick(startParam.getLoginRegisterTypeId(),
                        startParam.validateType(), "0", (String) extra, "cancel"));
                callback.onStepFinished(LoginRegisterErrorConstants.REGISTERED_CANCEL);
                break;
        }
    }
}
