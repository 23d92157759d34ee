package com.jalrovik.oldverify;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.complete.CompleteProcessCallback;
import com.jalrovik.complete.CompleteProcessHandler;
import com.jalrovik.login.valid.LoginRegisterValidPresenter;
import com.platform.account.acwebview.api.WebViewLauncher;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;

/**
 * Observer that a chain step registers with its fragment; kind selects the step's handler. Kind
 * 4: a validation result reaches the validation presenter, which moves the chain on. Kind 2: the
 * completion result of a sign-in or register: a failure ends the step with its error; a completion
 * page opens once (its answer ends the step), and without one the identity ticket stands as the
 * completion ticket.
 */
public final class FragmentObserver implements Observer<Object> {
    public final LoginRegisterValidPresenter presenter;
    public final Fragment fragment;
    public final LoginRegisterViewModel viewModel;
    public final ChainCallback callback;
    public final int kind;

    public FragmentObserver(LoginRegisterValidPresenter presenter, Fragment fragment,
            LoginRegisterViewModel viewModel, ChainCallback callback, int kind) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.callback = callback;
        this.kind = kind;
    }

    public FragmentObserver(CompleteProcessHandler handler, LoginRegisterViewModel viewModel,
            Fragment fragment, ChainCallback callback, int kind) {
        this(null, fragment, viewModel, callback, kind);
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 2:
                LoginRegisterCompleteResult completeResult = (LoginRegisterCompleteResult) value;
                LoginRegisterProcessResult processResult = viewModel.processResult;
                if (!completeResult.getLoginRegisterChainError().isSuccess()) {
                    callback.onStepFinished(completeResult.getLoginRegisterChainError());
                } else if (completeResult.getCompletionUrl() != null && !completeResult.getCompletionUrl().isEmpty()) {
                    // A result delivered again after a resume must not open a second page.
                    if (!processResult.getCompleteProcessData().isCompletionH5Show()) {
                        WebViewLauncher.startForResult(fragment.requireActivity(), completeResult.getCompletionUrl(),
                                new CompleteProcessCallback(processResult, viewModel.startParam, viewModel, callback));
                        processResult.getCompleteProcessData().setCompletionH5Show(true);
                    }
                } else {
                    processResult.getCompleteProcessData().setTicket(processResult.getValidIdentityProcessData().getTicket());
                    callback.onStepFinished(LoginRegisterErrorConstants.SUCCESS);
                }
                return;
            default:
                presenter.onValidResult(fragment, viewModel, (LoginRegisterValidResult) value, callback);
        }
    }
}
