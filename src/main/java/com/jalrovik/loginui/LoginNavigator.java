/*
 * Click handler for the login link built by LoginTipsBinder.bindLoginLink. A click logs a trace
 * event with the view model's main and secondary type configs. It then opens
 * AccountLoginMainActivity with the current activity's extras and closes the current activity with
 * JUMP_TO_OTHER_PAGE.
 */
package com.jalrovik.loginui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.text.SpannableHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import java.util.List;

public final class LoginNavigator implements SpannableHelper.OnSpanClickListener {
    public final LoginRegisterViewModel viewModel;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public LoginNavigator(LoginRegisterViewModel loginRegisterViewModel, Fragment fragment,
                          AcSourceInfo acSourceInfo) {
        this.viewModel = loginRegisterViewModel;
        this.fragment = fragment;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final void onClick() {
        LoginRegisterViewModel loginRegisterViewModel = this.viewModel;
        LoginRegisterTypeConfig loginRegisterTypeConfig = loginRegisterViewModel.getMainTypeConfig();
        List<LoginRegisterTypeConfig> secondTypeConfigs = loginRegisterViewModel.getSecondTypeConfigs();
        LoginRegisterTrace.traceNewRegisterClick(this.sourceInfo, loginRegisterTypeConfig, secondTypeConfigs);
        Fragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getContext(), AccountLoginMainActivity.class);
        // The host intent can be null, and then the new screen starts without extras.
        Intent intent2 = fragment.requireActivity().getIntent();
        if (intent2 != null) {
            intent.putExtras(intent2);
        }
        // setFlags replaces all flags. FLAG_ACTIVITY_FORWARD_RESULT hands the host's result target
        // to the new activity, so its result reaches whoever started the host.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // The screen is started before the host finishes. The host must be an
        // AccountSignInBaseActivity, or the cast on the next line throws ClassCastException.
        fragment.startActivity(intent);
        ((AccountSignInBaseActivity) fragment.requireActivity()).setResultAndFinish(LoginRegisterErrorConstants.JUMP_TO_OTHER_PAGE);
    }
}
