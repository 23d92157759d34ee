/*
 * Decides what the login validation chain does with a validation result. A failure ends the step
 * with the result's own error, and every later branch needs a live fragment context. An
 * unregistered account gets a register prompt, frozen or denied accounts a freeze dialog, accounts
 * under audit an auditing dialog, and every other registered account passes with SUCCESS. The
 * dialog branches pass the chain callback to their button listeners, which finish the step later
 * when the user answers.
 */
package com.jalrovik.loginvalid;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.authdialog.AuthDialogs;
import com.jalrovik.chain.ChainCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.dialog.LoginDialogClickListener;
import com.jalrovik.dialog.SettingsDialogClickListener;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.login.valid.LoginRegisterValidPresenter;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.webview.PromptCancelListener;
import com.oplus.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.bean.AccountStatusType;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.HashMap;

/**
 * 登陆校验链的presenter
 */
@SuppressWarnings({"AccessStaticViaInstance", "CanBeFinal"})
public final class LoginValidProcessPresenter extends LoginRegisterValidPresenter {

    @Override
    @SuppressWarnings("AccessStaticViaInstance")
    public final void onValidResult(Fragment fragment, LoginRegisterViewModel viewModel, LoginRegisterValidResult validResult, ChainCallback callback) {
        String realFlow;
        ILoginRegisterStartParam startParam = viewModel.startParam;
        // A failed check ends the step at once with the chain error carried in the result, before
        // any context is needed.
        if (!validResult.isSuccess()) {
            AppHelper.logLoginDebug("LoginValidProcessViewPresenter", startParam, "doValidResult fail " + validResult.getLoginRegisterChainError());
            callback.onStepFinished(validResult.getLoginRegisterChainError());
            return;
        }
        Context context = fragment.getContext();
        // No dialog can be built without a context; this path returns without calling the
        // callback.
        if (context == null) {
            AppHelper.logLoginDebug("LoginValidProcessViewPresenter", startParam, "doValidResult context == null");
            return;
        }
        if (!validResult.isRegistered()) {
            AppHelper.logLoginInfo("LoginValidProcessViewPresenter", startParam, "doValidResult not register");
            String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
            String validateType = startParam.validateType();
            realFlow = LoginRegisterTrace.resultName(viewModel.isRegisteredUser());
            // True only when the start param's type id equals EMAIL's type, and it picks the email
            // wording of the message.
            boolean equals = TextUtils.equals(LoginRegisterTypeId.EMAIL.getType(), startParam.getLoginRegisterTypeId());
            // Builds the register-dialog view event with main type, verify type and real flow, and
            // sends it with the start param before the dialog is shown.
            HashMap reportMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 6, "event_id", "register_dialog");
            reportMap.put("type", "view");
            reportMap.put("main_type", loginRegisterTypeId);
            reportMap.put("verify_type", validateType);
            AuthCallbackHelper.putAndSend(reportMap, "real_flow", realFlow, reportMap, startParam);
            // The positive button (action 0) goes on to register and finishes with SUCCESS; the
            // negative-button listener (action 2) is also given, wrapped, to the dialog's cancel
            // path.
            ValidRegisterDialogListener validRegisterDialogListener = new ValidRegisterDialogListener(startParam, viewModel, callback, 0);
            SettingsDialogClickListener cancelListener = new SettingsDialogClickListener(2, startParam, viewModel, callback);
            COUIAlertDialogBuilder scrollableDialogBuilder = new COUIAlertDialogBuilder(context);
            scrollableDialogBuilder.setMessage(equals ? R.string.ac_string_account_with_email_no_exists_goto_register : R.string.ac_string_account_no_exists_goto_register);
            scrollableDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, cancelListener);
            scrollableDialogBuilder.setPositiveButton(R.string.ac_string_register_in_now, validRegisterDialogListener);
            scrollableDialogBuilder.setCancelable(true);
            scrollableDialogBuilder.setOnCancelListener(new PromptCancelListener(1, cancelListener));
            scrollableDialogBuilder.show();
            return;
        }
        AppHelper.logLoginInfo("LoginValidProcessViewPresenter", viewModel.startParam, "doValidResult accountStatus:" + validResult.getAccountStatus());
        // Self-freeze and denied statuses share one freeze dialog, whose cancel listener (action
        // 0) ends the step with FREEZE_CANCEL.
        if (AccountStatusType.SELF_FREEZE.getAccountStatus().equals(validResult.getAccountStatus()) || AccountStatusType.DENIED.getAccountStatus().equals(validResult.getAccountStatus())) {
            AuthDialogs.showFreezeDialog(context, validResult.getAccountName(),
                    new FreezeUnfreezeClickListener(startParam, validResult, context, callback),
                    new MultiActionClickListener(0, startParam, callback), viewModel.startParam, viewModel.isRegisteredUser());
            return;
        }
        if (AccountStatusType.AUDITING.getAccountStatus().equals(validResult.getAccountStatus())) {
            // The AuditingClickListener with action 0 finishes with SUCCESS, so login continues
            // once the user acknowledges the audit.
            AuthDialogs.showAuditingDialog(context, validResult.getAccountName(),
                    new AuditingClickListener(startParam, callback, 0),
                    new LoginDialogClickListener(1, startParam, callback),
                    viewModel.startParam, viewModel.isRegisteredUser());
            return;
        }
        // Reached by any registered account whose status is none of the three checked above.
        AppHelper.logLoginInfo("LoginValidProcessViewPresenter", startParam, "doValidResult success");
        callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public final String getLogTag() {
        return "LoginValidProcessViewPresenter";
    }

}
