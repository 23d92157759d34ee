package com.jalrovik.thirdparty;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.log.Logger2;
import com.jalrovik.thirdbind.AccountThirdBindRepo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;
import com.platform.account.sign.third.bean.ThirdBindStartParam;

/**
 * Third-party login step of the third-party login chains (LoginRegisterChainMgr): the chain's view
 * model (AccountThirdBindRepo) sends what the third party answered to the server's bind check, whose
 * answer the bind pages take up if the login check then finds no account bound; a failed bind check
 * ends the chain.
 */
public final class ThirdPartyLoginPresenter implements ChainStep<FragmentHolder, LoginRegisterViewModel> {
    @Override
    public final void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback chainCallback) {
        Logger2.info("ThirdPartyLoginPresenter", "resume");
        observe(holder, (AccountThirdBindRepo) viewModel, chainCallback);
    }

    @Override
    public final void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("ThirdPartyLoginPresenter", "doHandle");
        AccountThirdBindRepo repo = (AccountThirdBindRepo) viewModel;
        observe(holder, repo, stepCompletion);
        ThirdBindStartParam startParam = (ThirdBindStartParam) repo.startParam;
        repo.thirdBindCheck(startParam, startParam.getSourceInfo().getSourceInfo());
    }

    private static void observe(FragmentHolder holder, AccountThirdBindRepo repo, ChainCallback callback) {
        repo.thirdBindCheckResult.observe(holder.fragment, new androidx.lifecycle.Observer<ThirdBindCheckResult>() {
            @Override
            public void onChanged(ThirdBindCheckResult result) {
                repo.thirdBindCheckResult.removeObserver(this);
                callback.onStepFinished(result.getLoginRegisterChainError().isSuccess()
                        ? LoginRegisterErrorConstants.SUCCESS : result.getLoginRegisterChainError());
            }
        });
    }

    @Override
    public final String getStepName() {
        return "ThirdPartyLoginPresenter";
    }
}
