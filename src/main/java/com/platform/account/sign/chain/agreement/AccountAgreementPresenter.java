/*
 * One step in the login and register chain that shows the account agreement dialog and ends the
 * step with a result code chosen by the button pressed. The dialog is wrapped in a save-state
 * agent registered with a controller tied to the chain's fragment. doHandle builds and shows the
 * dialog, while resume only rebuilds and registers it. Each button logs, uploads a trace event
 * labelled with the login-register type id, the validate type and the button, and then calls
 * onFinish. The codes are SUCCESS for agree, LOGIN_AGREEMENT_DIALOG_DISAGREE for disagree and
 * LOGIN_AGREEMENT_DIALOG_CANCEL for cancel.
 */
package com.platform.account.sign.chain.agreement;

import android.content.Context;

import com.platform.account.base.utils.ui.AccountSaveStateDialogController;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.dialog.AccountSignDialogHelper;

public class AccountAgreementPresenter implements ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel> {

    private final static String TAG = "AccountAgreementPresenter";

    /**
     * Replaced on every initDialog call, so only the most recently built agent, holding the most
     * recent callback, is shown.
     */
    private AccountSaveStateDialogController.SaveStateDialogAgent mAccountAgreementDialogAgent;

    @Override
    public void doHandle(LoginRegisterContext loginRegisterContext, LoginRegisterCommViewModel loginRegisterCommViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, loginRegisterCommViewModel.getStartParam(), "doHandle");
        // Must come before showDialog, because the agent field is still null the first time
        // doHandle runs.
        initDialog(loginRegisterContext, loginRegisterCommViewModel, chainProcessCallBack);
        mAccountAgreementDialogAgent.showDialog();
    }

    @Override
    public void resume(LoginRegisterContext loginRegisterContext, LoginRegisterCommViewModel loginRegisterCommViewModel, ChainProcessCallBack chainProcessCallBack) {
        AcLGLogger.i(TAG, loginRegisterCommViewModel.getStartParam(), "resume");
        // Re-registers a fresh agent without calling showDialog, so this step does not open a new
        // dialog itself. The new agent's buttons report to the callback passed to resume.
        initDialog(loginRegisterContext, loginRegisterCommViewModel, chainProcessCallBack);
    }

    private void initDialog(LoginRegisterContext loginRegisterContext, LoginRegisterCommViewModel loginRegisterCommViewModel, ChainProcessCallBack chainProcessCallBack) {
        // A new controller is made on each call, keyed by TAG and the current fragment.
        AccountSaveStateDialogController saveStateDialogController = new AccountSaveStateDialogController(TAG, loginRegisterContext.getFragment());
        // The agent's key is TAG plus "#AccountAgreementDialog". requireContext throws
        // IllegalStateException if the fragment is not attached at this point.
        mAccountAgreementDialogAgent = new AccountSaveStateDialogController.SaveStateDialogAgent(TAG + "#AccountAgreementDialog", createAccountAgreementDialog(loginRegisterContext.getFragment().requireContext(), loginRegisterCommViewModel.getStartParam(),
                loginRegisterCommViewModel.getStartParam().getLoginRegisterTypeId(), loginRegisterCommViewModel.getStartParam().validateType(), chainProcessCallBack));
        saveStateDialogController.registerSaveStateDialog(mAccountAgreementDialogAgent);
    }

    private AccountSaveStateDialogController.IDialogCreate createAccountAgreementDialog(Context context, ILoginRegisterStartParam startParam, String loginRegisterTypeId,
                                                                                        String validateType, ChainProcessCallBack chainProcessCallBack) {
        // The factory ignores savedInstanceState. Each time it runs it logs and uploads the
        // privacy-dialog exposure trace before building the dialog, so every creation counts as
        // one exposure.
        return savedInstanceState -> {
            AcLGLogger.i(TAG, startParam, "privacyDialogExposure");
            AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.privacyDialog(loginRegisterTypeId, validateType));
            // Listeners are passed in the order agree, disagree, cancel. Each one traces its own
            // label before finishing the chain, so the event is uploaded before later steps run.
            return AccountSignDialogHelper.showAccountAgreementDialog(context, (dialog, which) -> {
                        AcLGLogger.i(TAG, startParam, "privacyDialogExposureBnt agree");
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, "agree"));
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.SUCCESS);
                    },
                    (dialog, which) -> {
                        AcLGLogger.i(TAG, startParam, "privacyDialogExposureBnt disagree");
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, "disagree"));
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_AGREEMENT_DIALOG_DISAGREE);
                    },
                    (dialog, which) -> {
                        AcLGLogger.i(TAG, startParam, "privacyDialogExposureBnt cancel");
                        AcLoginRegisterCommonTrace.chainEventUpload(startParam, LoginRegisterCoreTrace.privacyDialogBtn(loginRegisterTypeId, validateType, "cancel"));
                        chainProcessCallBack.onFinish(LoginRegisterErrorConstants.LOGIN_AGREEMENT_DIALOG_CANCEL);
                    });
        };
    }
}
