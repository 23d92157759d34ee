/*
 * Chain step that checks the raw account input locally before the flow goes on. Both execute and
 * executeAsync log a line and then call checkAccountInput. That method finishes the step
 * synchronously, exactly once, with ACCOUNT_EMPTY, ACCOUNT_FORMAT_ERROR or SUCCESS. The input is
 * checked as an email address only when the type id equals EMAIL; any other type id is checked as
 * a phone number.
 */
package com.jalrovik.logincheck;

import android.text.TextUtils;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.toast.ToastHelper;
import com.oplus.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

/**
 * 输入邮箱或者手机号码验证.
 */
public final class PhoneEmailInputCheckPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {

    /**
     * Static and stateless: it reads only the account id and type id from the start parameters,
     * and uses the fragment only for the toast context.
     */
    public static void checkAccountInput(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel,
                                         ChainCallback chainCallback) {
        String accountInput = loginRegisterViewModel.startParam.getAccountId();
        //账号为空
        if (TextUtils.isEmpty(accountInput)) {
            AppHelper.logLoginInfo("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "doHandle account empty");
            chainCallback.onStepFinished(LoginRegisterErrorConstants.ACCOUNT_EMPTY);
            return;
        }
        //针对原始输入校验
        String loginRegisterTypeId = loginRegisterViewModel.startParam.getLoginRegisterTypeId();
        boolean isAccountValid;
        // The phone tip is the default and is replaced only in the email branch, so the tip always
        // matches the pattern that was used.
        int formatErrorTipsResId = R.string.ac_string_ui_mobile_format_error_tip;
        if (LoginRegisterTypeId.EMAIL.getType().equals(loginRegisterTypeId)) {
            isAccountValid = accountInput.matches("[0-9a-zA-Z-_.]+@([0-9a-zA-Z-]+\\.)+[a-zA-Z]{2,}");
            formatErrorTipsResId = R.string.ac_string_ui_email_format_error_tip;
        } else {
            // The input must be six or more digits and nothing else: "123456" passes, "12345"
            // fails, and "+86123456" fails because of the plus sign.
            isAccountValid = accountInput.matches("\\d{6,}");
        }
        //格式验证
        if (!isAccountValid) {
            // The toast uses the tip chosen above; the step finishes separately just below.
            ToastHelper.show(fragmentHolder.fragment.getContext(), formatErrorTipsResId);
        }
        if (!isAccountValid) {
            AppHelper.logLoginInfo("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "doHandle account format error");
            chainCallback.onStepFinished(LoginRegisterErrorConstants.ACCOUNT_FORMAT_ERROR);
            return;
        }
        // Reached only when the input is present and matches its pattern.
        chainCallback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
    }

    @Override
    public final String getStepName() {
        return "PhoneEmailInputCheckPresenter";
    }

    @Override
    public final void execute(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        AppHelper.logLoginInfo("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "resume");
        checkAccountInput(fragmentHolder, loginRegisterViewModel, chainCallback);
    }

    @Override
    public final void executeAsync(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, StepCompletion stepCompletion) {
        AppHelper.logLoginInfo("PhoneEmailInputCheckPresenter", loginRegisterViewModel.startParam, "doHandle");
        // StepCompletion is passed where a ChainCallback is expected, so both entry points share
        // one check.
        checkAccountInput(fragmentHolder, loginRegisterViewModel, stepCompletion);
    }

}
