/*
 * Receives the lifecycle events of a login or register chain and turns them into states on a
 * shared global view model. onStart records the start time, reports a click trace event built from
 * the start parameters and the chosen view model's secondary type configs, and posts state code 1.
 * onResume logs and posts the same code 1. onChainEnd uses the start time to log the run's cost,
 * picks a user-facing message from the chain error and the registered-user flag, and posts state
 * code 2 together with an AccountLoginRegisterResult. onStart must run on an instance before
 * onChainEnd for the logged cost to mean anything.
 */
package com.jalrovik.loginregister.chain;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.chain.ChainListener;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.account.viewmodel.LoginRegisterGlobalViewModel;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.repository.LoginConfigRepository;
import com.oplus.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class LoginRegisterCallback implements ChainListener {
    /**
     * Written only by onStart and read by onChainEnd. It stays 0 until onStart runs on this
     * instance, and onResume does not reset it.
     */
    public long startTimeMillis;
    /**
     * Global view model scoped to the activity. Each state this listener produces goes into its
     * accountState LiveData.
     */
    public final LoginRegisterGlobalViewModel viewModel;
    public final Fragment fragment;
    public final String tag;
    public final String activityName;

    public LoginRegisterCallback(LoginRegisterGlobalViewModel loginRegisterGlobalViewModel, Fragment fragment, String tag, String activityName) {
        this.viewModel = loginRegisterGlobalViewModel;
        this.fragment = fragment;
        this.tag = tag;
        this.activityName = activityName;
    }

    @Override // com.jalrovik.chain.ChainListener
    public final void onResume(LoginRegisterViewModel loginRegisterViewModel) {
        AppHelper.logLoginInfo("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam, this.tag + " onResume Activity:" + this.activityName);
        // LiveData.postValue can be called from any thread and delivers on the main thread. If
        // several posts arrive before delivery, observers see only the last value.
        this.viewModel.accountState.postValue(new AccountLoginRegisterState(1));
    }

    @Override // com.jalrovik.chain.ChainListener
    public final void onStart(ILoginRegisterStartParam iLoginRegisterStartParam) {
        com.jalrovik.loginregister2.LoginRegisterViewModel loginRegisterViewModelCreate;
        // Taken before any other work, so the cost logged by onChainEnd includes building and
        // reporting the trace event below.
        this.startTimeMillis = System.currentTimeMillis();
        boolean zIsLogin = iLoginRegisterStartParam.isLogin();
        Fragment fragment = this.fragment;
        // The two branches get the view model in different ways. Login uses the static create
        // helper. Register goes through ViewModelProviders with a factory that takes a new
        // LoginConfigRepository, so the instance is scoped to the fragment's activity. Either way,
        // only its secondary type configs are read.
        if (zIsLogin) {
            loginRegisterViewModelCreate = com.jalrovik.loginregister2.LoginRegisterViewModel.create(fragment.requireActivity());
        } else {
            FragmentActivity fragmentActivityRequireActivity = fragment.requireActivity();
            LoginConfigRepository repository = new LoginConfigRepository();
            loginRegisterViewModelCreate = ViewModelProviders.of(fragmentActivityRequireActivity, new com.jalrovik.loginregister2.LoginRegisterViewModel.ViewModelFactory(fragmentActivityRequireActivity.getApplication(), repository)).get(com.jalrovik.loginregister2.LoginRegisterViewModel.class);
        }
        List<LoginRegisterTypeConfig> secondTypeConfigs = loginRegisterViewModelCreate.getSecondTypeConfigs();
        String loginRegisterTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        String strJoinConfigIds = LoginRegisterTrace.joinConfigIds(secondTypeConfigs);
        // A null special scene becomes an empty string here. On the next line TextUtils.isEmpty
        // treats null and "" alike, so both cases also report an empty phoneRegion.
        String scene = iLoginRegisterStartParam.getLoginRegisterSpecialScene() != null ? iLoginRegisterStartParam.getLoginRegisterSpecialScene().getScene() : "";
        String countryCallingCode = !TextUtils.isEmpty(iLoginRegisterStartParam.getCountryCallingCode()) ? iLoginRegisterStartParam.getCountryCallingCode() : "";
        String strValidateType = iLoginRegisterStartParam.validateType();
        // The map starts with the log_tag and event_id entries. The six trace keys are added after
        // it, and the reporter gets a read-only view of the map.
        HashMap mapNewMapWithEntries = AuthCallbackHelper.newMapWithEntries(
                "log_tag", "account_login_register", 8,
                "event_id", "login_register_btn");
        mapNewMapWithEntries.put("type", "click");
        mapNewMapWithEntries.put("main_type", loginRegisterTypeId);
        mapNewMapWithEntries.put("verify_type", strValidateType);
        mapNewMapWithEntries.put("other_type", strJoinConfigIds);
        mapNewMapWithEntries.put("special_scene", scene);
        mapNewMapWithEntries.put("phoneRegion", countryCallingCode);
        LoginRegisterTrace.reportChainEvent(iLoginRegisterStartParam, Collections.unmodifiableMap(mapNewMapWithEntries));
        AppHelper.logLoginInfo("LoginRegisterProcessChainMgr", iLoginRegisterStartParam, this.tag + " onStart Activity:" + this.activityName);
        this.viewModel.accountState.postValue(new AccountLoginRegisterState(1));
    }

    @Override // com.jalrovik.chain.ChainListener
    public final void onChainEnd(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError loginRegisterChainError, String str) {
        String string;
        // Elapsed milliseconds since the last onStart on this listener. For example, a start at
        // 1000 and an end at 4500 log a cost of 3500.
        long jCurrentTimeMillis = System.currentTimeMillis() - this.startTimeMillis;
        AppHelper.logLoginInfo("LoginRegisterProcessChainMgr", loginRegisterViewModel.startParam,
                str + " onFinish LoginRegister cost:" + jCurrentTimeMillis + ", Activity:" + this.activityName + ", " + loginRegisterChainError);
        boolean zIsRegisteredUser = loginRegisterViewModel.isRegisteredUser();
        boolean zIsRegisteredUser2 = loginRegisterViewModel.isRegisteredUser();
        // Message order for the result: on success, the login or register success string chosen by
        // the registered-user flag. On failure, a non-empty server message wins, then a non-empty
        // sub-error message, then a default string.
        if (loginRegisterChainError.isSuccess()) {
            string = zIsRegisteredUser2
                    ? loginRegisterViewModel.getApplication().getString(R.string.ac_string_login_success)
                    : loginRegisterViewModel.getApplication().getString(R.string.ac_string_register_success);
        } else if (loginRegisterChainError.hasServerErrorCode() && !TextUtils.isEmpty(loginRegisterChainError.getServerErrorMsg())) {
            string = loginRegisterChainError.getServerErrorMsg();
        } else if (!loginRegisterChainError.hasSubErrorCode() || TextUtils.isEmpty(loginRegisterChainError.getSubErrorMsg())) {
            string = !zIsRegisteredUser2
                    ? loginRegisterViewModel.getApplication().getString(R.string.ac_string_register_default_failed)
                    : loginRegisterViewModel.getApplication().getString(R.string.ac_string_ui_activity_register_reg_success_signin_failed);
        } else {
            string = loginRegisterChainError.getSubErrorMsg();
        }
        // The last argument is the tag that the chain passed in to onChainEnd, not this listener's
        // own tag field.
        AccountLoginRegisterResult accountLoginRegisterResult = new AccountLoginRegisterResult(loginRegisterChainError, zIsRegisteredUser, string, loginRegisterViewModel.startParam, str);
        // State code 2 is the only state here that carries a result. Observers of accountState get
        // the error, the message and the start parameters from it.
        this.viewModel.accountState.postValue(new AccountLoginRegisterState(2, accountLoginRegisterResult));
    }

}
