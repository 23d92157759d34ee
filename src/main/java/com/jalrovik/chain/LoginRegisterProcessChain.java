/*
 * Specialises the step chain for login and registration, with a FragmentHolder as target and a
 * LoginRegisterViewModel as shared data. It records the running step index in the view model
 * before each step, and both the cancel check in onStepResult and the destroy check in
 * ChainLifecycleObserver read that index. It logs and traces step start, step end and out-of-range
 * events, and forwards start, resume and end to an optional ChainListener. Construction registers
 * the lifecycle observer, so the holder's fragment must be non-null at that point.
 */
package com.jalrovik.chain;

import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;

public final class LoginRegisterProcessChain extends BaseViewProcessChain<FragmentHolder, LoginRegisterViewModel> {
    public final ChainListener listener;

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void onChainFinished(LoginRegisterViewModel loginRegisterViewModel, LoginRegisterChainError loginRegisterChainError, String str) {
        LoginRegisterViewModel loginRegisterViewModel2 = loginRegisterViewModel;
        loginRegisterViewModel2.resetState();
        ChainListener chainListener = this.listener;
        if (chainListener != null) {
            chainListener.onChainEnd(loginRegisterViewModel2, loginRegisterChainError, str);
        }
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void doHandle(int i, LoginRegisterViewModel loginRegisterViewModel) {
        // Setting currentStep before the step runs lets onStepResult accept only the result of the
        // step now running; a result carrying an older index is dropped. The index is stored even
        // when it is out of range.
        loginRegisterViewModel.currentStep = i;
        super.doHandle(i, loginRegisterViewModel);
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void onResume(LoginRegisterViewModel loginRegisterViewModel) {
        LoginRegisterViewModel loginRegisterViewModel2 = loginRegisterViewModel;
        // Only logs and forwards to the listener; a missing start parameter is logged and not
        // treated as an error.
        ILoginRegisterStartParam startParam = loginRegisterViewModel2.startParam;
        if (startParam != null) {
            AppHelper.logLoginInfo("LoginRegisterProcessChain", startParam, "onResume chain");
        } else {
            AppHelper.logDebug("LoginRegisterProcessChain", "loginViewModel.getStartParam() == null");
        }
        ChainListener chainListener = this.listener;
        if (chainListener != null) {
            chainListener.onResume(loginRegisterViewModel2);
        }
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void onStart(IChainStartParam iChainStartParam, LoginRegisterViewModel loginRegisterViewModel) {
        // Every start parameter for this chain must be an ILoginRegisterStartParam, since any
        // other type makes this cast throw ClassCastException.
        ILoginRegisterStartParam iLoginRegisterStartParam = (ILoginRegisterStartParam) iChainStartParam;
        AppHelper.logLoginInfo("LoginRegisterProcessChain", iLoginRegisterStartParam, "start chain");
        ChainListener chainListener = this.listener;
        if (chainListener != null) {
            chainListener.onStart(iLoginRegisterStartParam);
        }
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void onPresenterEnd(int i, String str, Object obj) {
        LoginRegisterViewModel loginRegisterViewModel2 = (LoginRegisterViewModel) obj;
        Logger2.info("LoginRegisterProcessChain", "presenterEnd--" + i + "-" + str);
        // startParam is used without a null check, so the trace hooks rely on bindStartParam
        // having set it. The special scene is sent when present and an empty value otherwise.
        ILoginRegisterStartParam startParam = loginRegisterViewModel2.startParam;
        LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logPresenterProcess("end", str, startParam.getLoginRegisterSpecialScene() != null ? startParam.getLoginRegisterSpecialScene().getScene() : ""));
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void onIndexOutOfRange(Object obj) {
        ILoginRegisterStartParam startParam = ((LoginRegisterViewModel) obj).startParam;
        // Reports the bad index as a chain start error with a fixed reason text, next to the start
        // parameter's type id and validate type.
        LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logChainStartError(startParam.getLoginRegisterTypeId(), startParam.validateType(), "", "doHandle index >= size"));
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void onPresenterStart(int i, String str, Object obj) {
        LoginRegisterViewModel loginRegisterViewModel2 = (LoginRegisterViewModel) obj;
        Logger2.info("LoginRegisterProcessChain", "presenterStart--" + i + "-" + str);
        ILoginRegisterStartParam startParam = loginRegisterViewModel2.startParam;
        LoginRegisterTrace.reportChainEvent(startParam, CloudUtil.logPresenterProcess("start", str, startParam.getLoginRegisterSpecialScene() != null ? startParam.getLoginRegisterSpecialScene().getScene() : ""));
    }

    @Override // com.jalrovik.chain.BaseViewProcessChain
    public final void bindStartParam(IChainStartParam iChainStartParam, LoginRegisterViewModel loginRegisterViewModel) {
        ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) iChainStartParam;
        // start calls this before onStart and doHandle(0), so the trace hooks find startParam set.
        // The trigger id goes up once per chain start, and the model state is reset for the new
        // run.
        startParam.autoIncrementTriggerId();
        loginRegisterViewModel.startParam = startParam;
        loginRegisterViewModel.resetState();
    }

    public LoginRegisterProcessChain(FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel, ArrayList<ChainStep<FragmentHolder, LoginRegisterViewModel>> arrayList, ChainListener chainListener) {
        super(fragmentHolder, loginRegisterViewModel, arrayList);
        this.listener = chainListener;
        // The observer is not removed here, so it watches the fragment for the fragment's whole
        // life and cancels a running chain when the fragment is destroyed outside a configuration
        // change.
        fragmentHolder.fragment.getLifecycle().addObserver(new ChainLifecycleObserver(this, fragmentHolder, loginRegisterViewModel));
    }
}
