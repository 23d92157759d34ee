/*
 * Runs the validation stage of a login or register chain and delivers its outcome through the view
 * model's validResult live data rather than returning it. executeAsync first attaches a
 * fragment-bound observer to validResult. If the start parameters carry no validation content, it
 * publishes a VALID_CONTENT_NULL result at once. Otherwise it hands the work to the IO executor
 * through SwitchRunnable. execute, the resume path, uploads a trace map and only re-attaches the
 * observer. Subclasses implement getLogTag, which also serves as the step name, and onValidResult.
 */
package com.jalrovik.login.valid;

import androidx.fragment.app.Fragment;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.common.SwitchRunnable;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.oldverify.FragmentObserver;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.tracemap.TraceMapBuilder;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import java.util.HashMap;

public abstract class LoginRegisterValidPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    /**
     * This is set during field initialization, before any subclass constructor body or subclass
     * field initializer runs. getLogTag must therefore return a value that does not depend on
     * subclass instance fields.
     */
    public final String presenterTag = getLogTag();

    @Override
    public final String getStepName() {
        return getLogTag();
    }

    public abstract void onValidResult(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, LoginRegisterValidResult loginRegisterValidResult, ChainCallback chainCallback);

    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel data, ChainCallback callback) {
        AppHelper.logLoginInfo(this.presenterTag, data.startParam, "resume ");
        String loginRegisterTypeId = data.startParam.getLoginRegisterTypeId();
        String validateType = data.startParam.validateType();
        HashMap map = AuthCallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "valid_presenter_resume");
        map.put("type", "background");
        map.put("main_type", loginRegisterTypeId);
        AuthCallbackHelper.putAndUpload(map, "verify_type", validateType, map, data.startParam);
        Fragment fragment = holder.fragment;
        // Resuming only reattaches an observer and starts no new validation. The step continues
        // when validResult publishes a result.
        data.validResult.observe(fragment, new FragmentObserver(this, fragment, data, callback, 4));
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel data, StepCompletion completion) {
        AppHelper.logLoginInfo(this.presenterTag, data.startParam, "doHandle");
        Fragment fragment = holder.fragment;
        // The observer is registered before any result can be produced. This lets both the
        // immediate error set below and the later result from the background task reach it.
        data.validResult.observe(fragment, new FragmentObserver(this, fragment, data, completion, 4));
        ILoginRegisterStartParam startParam = data.startParam;
        AppHelper.logLoginInfo("LoginRegisterCommViewModel", startParam, "valid start doHandle startParam:");
        // With no validation content there is nothing to validate, so the step ends with an error
        // result instead of starting work. setValue is the main-thread LiveData setter, so this
        // branch relies on executeAsync being called on the main thread.
        if (startParam.getValidContent() == null) {
            AppHelper.logError("LoginRegisterCommViewModel", startParam, "valid end doHandle allProcessResult == null startParam:" + startParam);
            LoginRegisterTrace.reportChainEvent(startParam, TraceMapBuilder.buildValidStart(startParam.getLoginRegisterTypeId(), startParam.validateType(), "fail", "startParam.getValidContent() == null"));
            data.validResult.setValue(new LoginRegisterValidResult(LoginRegisterErrorConstants.VALID_CONTENT_NULL));
        } else {
            // Validation with content runs off the main thread on the shared IO executor.
            ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(new SwitchRunnable(8, data, startParam));
        }
    }

    public abstract String getLogTag();
}
