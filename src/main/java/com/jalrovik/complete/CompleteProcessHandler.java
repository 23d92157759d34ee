/*
 * Chain step that waits for the completion result through a LiveData observer tied to the host
 * fragment's lifecycle. execute logs, reports a background "completion_presenter_resume" trace
 * event carrying the main and verify types, then starts observing. executeAsync starts observing
 * first and only then queues a DispatchRunnable on the shared executor.
 */
package com.jalrovik.complete;

import androidx.fragment.app.Fragment;

import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.common.DispatchRunnable;
import com.jalrovik.common.AuthCallbackHelper;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.oldverify.FragmentObserver;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

public final class CompleteProcessHandler implements ChainStep<FragmentHolder, LoginRegisterViewModel> {

    @Override
    public String getStepName() {
        return "CompleteProcessViewPresenter";
    }

    @Override
    public void execute(FragmentHolder host, LoginRegisterViewModel context, ChainCallback callback) {
        ILoginRegisterStartParam startParam = context.startParam;

        AppHelper.logLoginInfo("CompleteProcessViewPresenter", startParam, "resume");
        String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
        String validateType = startParam.validateType();
        // The map also receives type and main_type; putAndReportChainEvent then adds verify_type
        // and sends the event.
        HashMap map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 5, "event_id",
                "completion_presenter_resume");
        map.put("type", "background");
        map.put("main_type", loginRegisterTypeId);
        AuthCallbackHelper.putAndReportChainEvent(map, "verify_type", validateType, map, startParam);

        Fragment fragment = host.fragment;
        // The observer gets the chain callback, so a value on completeResult can end this step; it
        // stops with the fragment's lifecycle.
        context.completeResult.observe(fragment, new FragmentObserver(this, context, fragment, callback, 2));
    }

    @Override
    public void executeAsync(FragmentHolder host, LoginRegisterViewModel context, StepCompletion completion) {
        AppHelper.logLoginInfo("CompleteProcessViewPresenter", context.startParam, "doHandle start");

        Fragment fragment = host.fragment;
        // Same observer, but given the async completion handle instead of the callback.
        context.completeResult.observe(fragment, new FragmentObserver(this, context, fragment, completion, 2));

        // Queued after observe, so the observer is already registered when the background work
        // runs.
        ExecutorProvider.Holder.INSTANCE.executor.execute(new DispatchRunnable(5, context));
    }
}
