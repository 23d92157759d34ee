/*
 * Receives the chain's events from LoginRegisterProcessChain: onStart after the start parameter is
 * stored and the state reset, onResume before a presenter resumes, and onFinish with the final
 * error, success included, after the running state has been reset.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

public interface ChainResultCallBack {
    /**
     * 责任链结束
     *
     * @param loginRegisterCommViewModel
     * @param loginRegisterChainError
     */
    @MainThread
    void onFinish(LoginRegisterCommViewModel loginRegisterCommViewModel, LoginRegisterChainError loginRegisterChainError);

    /**
     * 责任链唤起
     *
     * @param loginRegisterStartParam 触发方
     * @param loginRegisterCommViewModel
     */
    @MainThread
    void onStart(ILoginRegisterStartParam loginRegisterStartParam, LoginRegisterCommViewModel loginRegisterCommViewModel);

    /**
     * 责任链恢复中
     *
     * @param loginRegisterCommViewModel
     */
    @MainThread
    void onResume(LoginRegisterCommViewModel loginRegisterCommViewModel);
}
