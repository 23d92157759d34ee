package com.jalrovik.chainend;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.verify.callback.ActionCallback;

/**
 * Last step of the login and register chains: trades the ticket of the completed process for the
 * account's token. The step ends with the outcome that ticketResult publishes.
 */
public final class ChainEndPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {

    @Override
    public final String getStepName() {
        return "LoginTicketTokenProcessViewPresenter";
    }

    /** A resumed step only waits again for the ticket result; no new request is sent. */
    @Override
    public final void execute(FragmentHolder fragmentHolder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        AppHelper.logLoginInfo("LoginTicketTokenProcessViewPresenter", viewModel.startParam, "resume");
        viewModel.ticketResult.observe(fragmentHolder.fragment, new ActionCallback(4, viewModel, chainCallback));
    }

    @Override
    public final void executeAsync(FragmentHolder fragmentHolder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        AppHelper.logLoginInfo("LoginTicketTokenProcessViewPresenter", viewModel.startParam, "start");
        viewModel.ticketResult.observe(fragmentHolder.fragment, new ActionCallback(4, viewModel, stepCompletion));
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new TaskRunnable(6, viewModel));
    }
}
