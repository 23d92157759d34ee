/*
 * Chain step that runs the login check and hands each check result to a LoginCheckResultHandler.
 * Both entry points observe the view model's checkResult LiveData, tied to the lifecycle of the
 * held fragment, and the handler decides how the step finishes. executeAsync registers the
 * observer and then queues RunnableTask(6, viewModel) on the background executor. execute only
 * reports a check_presenter_resume event with the type id and verify type, then observes again
 * with the given callback.
 */
package com.jalrovik.logincheck;

import androidx.fragment.app.Fragment;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.callback4.RunnableTask;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.misc.AppHelper;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

/**
 * 登录验证
 */
public final class LoginCheckPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override // com.jalrovik.chain.ChainStep
    public final String getStepName() {
        // The same string is used as the log tag by LoginCheckResultHandler and
        // CaptchaVerifyCallback, so all three classes log under this step's name.
        return "LoginCheckViewPresenter";
    }

    @Override
    public final void execute(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder2 = fragmentHolder;
        LoginRegisterViewModel loginRegisterViewModel2 = loginRegisterViewModel;
        AppHelper.logLoginInfo("LoginCheckViewPresenter", loginRegisterViewModel2.startParam, "doHandle resume ");
        ILoginRegisterStartParam startParam = loginRegisterViewModel2.startParam;
        String regTypeId = startParam.getLoginRegisterTypeId();
        String verifyType = startParam.validateType();
        // The map starts with log_tag and event_id entries; type, main_type and verify_type are
        // then added before it is sent.
        HashMap<String, String> extendMap = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 5,
                "event_id", "check_presenter_resume");
        extendMap.put("type", "background");
        extendMap.put("main_type", regTypeId);
        // Adds verify_type to the map and sends the finished map together with the start
        // parameters.
        AuthCallbackHelper.putAndSend(extendMap, "verify_type", verifyType, extendMap, startParam);

        Fragment fragment = fragmentHolder2.fragment;
        // The step is not finished here; it finishes only when checkResult emits and the handler
        // calls the callback.
        loginRegisterViewModel2.checkResult.observe(fragment, new LoginCheckResultHandler(this, fragment, loginRegisterViewModel2, chainCallback));
    }

    @Override
    public final void executeAsync(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, StepCompletion stepCompletion) {
        FragmentHolder fragmentHolder2 = fragmentHolder;
        LoginRegisterViewModel loginRegisterViewModel2 = loginRegisterViewModel;
        AppHelper.logLoginInfo("LoginCheckViewPresenter", loginRegisterViewModel2.startParam, "doHandle start");
        // The observer is registered before the background task is queued below.
        loginRegisterViewModel2.checkResult.observe(fragmentHolder2.fragment, new LoginCheckResultHandler(this, fragmentHolder2.fragment, loginRegisterViewModel2, stepCompletion));
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new RunnableTask(6, loginRegisterViewModel2));
    }
}
