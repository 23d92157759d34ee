package com.jalrovik.traffic;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.traffic2.TrafficLoginViewModel;
import com.platform.account.sign.chain.component.LoginRegisterContext;
import com.platform.account.sign.login.traffic.presenter.TrafficFetchPhoneNumberPresenter;

/**
 * Traffic (one-key SIM) step of the traffic login chain (LoginRegisterChainMgr): the carrier's
 * pre-token fetches the phone's code, which becomes the run's account id and proof
 * (TrafficFetchPhoneNumberPresenter does the work).
 */
public final class TrafficChainStep implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    private final TrafficFetchPhoneNumberPresenter presenter = new TrafficFetchPhoneNumberPresenter();

    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        presenter.resume(new LoginRegisterContext(holder.fragment), (TrafficLoginViewModel) viewModel, chainCallback::onStepFinished);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        presenter.doHandle(new LoginRegisterContext(holder.fragment), (TrafficLoginViewModel) viewModel, stepCompletion::onStepFinished);
    }

    @Override
    public final String getStepName() {
        return "TrafficChainStep";
    }
}
