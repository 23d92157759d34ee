/*
 * Runs the passkey step of a login/register chain. It first binds an observer on the view model's
 * authResult to the fragment, with the step's callback, and then asks a credential provider found
 * by route to verify a passkey against the fragment's activity. The outcome comes back either
 * through the provider's callback, built from the view model and start param, or, when no provider
 * is found, as an error result posted straight to authResult. In both cases the observer
 * registered first is what can end the step. With no fragment the step ends at once with
 * FRAGMENT_NULL.
 */
package com.jalrovik.passkey;

import com.jalrovik.misc.AppHelper;
import com.jalrovik.callbacks.IndexedCallback;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.chain.ChainStep;
import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.dispatch.Fido2Helper;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.lockscreen.SwitchObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.passkeymodel.GgPasskeyViewModel;
import com.platform.account.api.ICredentialProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;

public final class GgPasskeyPresenter implements ChainStep<FragmentHolder, GgPasskeyViewModel> {
    /**
     * The observer is attached before any verification starts, so a result posted later is not
     * missed. A null holder or fragment finishes the step with FRAGMENT_NULL and attaches no
     * observer.
     */
    public static void showPasskeyFragment(FragmentHolder fragmentHolder, GgPasskeyViewModel viewModel, ChainCallback chainCallback) {
        if (fragmentHolder != null && fragmentHolder.fragment != null) {
            viewModel.authResult.observe(fragmentHolder.fragment, new SwitchObserver(2, chainCallback, viewModel));
        } else {
            Logger2.error("AcGGPasskeyPresenter", "AcGGPasskeyPresenter context or fragment is null");
            chainCallback.onStepFinished(LoginRegisterErrorConstants.FRAGMENT_NULL);
        }
    }

    @Override
    public String getStepName() {
        return "AcGGPasskeyPresenter";
    }

    @Override
    public void execute(FragmentHolder fragmentHolder, GgPasskeyViewModel viewModel, ChainCallback resumeCallback) {
        Logger2.info("AcGGPasskeyPresenter", "AcGGPasskeyPresenter onResume");
        showPasskeyFragment(fragmentHolder, viewModel, resumeCallback);
    }

    @Override
    public void executeAsync(FragmentHolder fragmentHolder, GgPasskeyViewModel viewModel, StepCompletion stepCompletion) {
        Logger2.info("AcGGPasskeyPresenter", "AcGGPasskeyPresenter onDoHandle");
        showPasskeyFragment(fragmentHolder, viewModel, stepCompletion);
        // Without a fragment the step has already ended with FRAGMENT_NULL.
        if (fragmentHolder == null || fragmentHolder.fragment == null) {
            return;
        }
        ILoginRegisterStartParam data = viewModel.startParam;
        AcSourceInfo sourceInfo = data.getSourceInfo().getSourceInfo();
        // A null provider means nothing is available under that route path.
        ICredentialProvider iCredentialProvider = (ICredentialProvider) Fido2Helper.navigate("/credential/passkey");
        if (iCredentialProvider == null) {
            AppHelper.logLoginDebug("AcGGPasskeyViewModel", data, "passkey provider == null.");
            LoginRegisterTrace.reportChainException(data, null, CloudUtil.logPkPresenterNull());
            // The error goes through authResult rather than to stepCompletion directly, so the
            // observer registered above ends the step the same way as a real result; the two other
            // fields are empty strings.
            viewModel.authResult.post(new AcGGPasskeyAuthResult("", "", LoginRegisterErrorConstants.PASSKEY_PROVIDER_NULL));
            return;
        }
        // verifyCredential needs the hosting activity, and the callback carries viewModel and data
        // so the outcome can be delivered back.
        iCredentialProvider.verifyCredential(sourceInfo, fragmentHolder.fragment.getActivity(), new IndexedCallback(8, viewModel, data));
    }
}
