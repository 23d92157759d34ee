/*
 * Click handler for the registration link built by LoginTipsBinder.bindRegisterLink. It mirrors
 * LoginNavigator but targets AccountRegisterMainActivity. It records the click through
 * LoginRegisterTrace.traceNewRegisterClick, starts the new screen with the host's extras, then
 * finishes the host with JUMP_TO_OTHER_PAGE.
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
import com.platform.account.sign.register.activity.AccountRegisterMainActivity;

import java.util.List;

public final class RegisterNavigator implements SpannableHelper.OnSpanClickListener {
    public final LoginRegisterViewModel viewModel;
    public final Fragment fragment;
    public final AcSourceInfo sourceInfo;

    public RegisterNavigator(LoginRegisterViewModel loginRegisterViewModel, Fragment fragment,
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
        Intent intent = new Intent(fragment.getContext(), AccountRegisterMainActivity.class);
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the span is clicked.
        Intent intent2 = fragment.requireActivity().getIntent();
        if (intent2 != null) {
            intent.putExtras(intent2);
        }
        // With the result forwarded, the caller that started the host receives
        // AccountRegisterMainActivity's result.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // After the start, the host is cast to AccountSignInBaseActivity and finished; a host of
        // any other type throws ClassCastException.
        fragment.startActivity(intent);
        ((AccountSignInBaseActivity) fragment.requireActivity()).setResultAndFinish(LoginRegisterErrorConstants.JUMP_TO_OTHER_PAGE);
    }
}
