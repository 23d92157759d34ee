/*
 * Builds and runs the login/register chain over a fragment-scoped LoginRegisterContext and a
 * LoginRegisterCommViewModel. Build collects presenters in order and creates the chain with an
 * optional ChainResultCallBack. Each step index is saved in the view model through
 * setResumeProcessChainIndex, so a later resume(index) can continue there. When the fragment is
 * destroyed outside a configuration change, a lifecycle observer ends a still-running chain with a
 * cancel error. doChainFinish always resets the view model before reporting the result.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录注册责任链
 * T 登录注册上下文
 * V 请求
 */
public class LoginRegisterProcessChain extends BaseViewProcessChain<LoginRegisterContext, LoginRegisterCommViewModel> {


    private static final String TAG = "LoginRegisterProcessChain";

    /**
     * 结果观察者
     */
    private final ChainResultCallBack chainResultCallBack;

    /**
     * The fragment and view model are fixed when Build is created, and the order of add() calls
     * becomes the chain order.
     */
    public static class Build {

        private final Fragment fragment;
        private final LoginRegisterCommViewModel loginViewModel;

        public Build(Fragment fragment, LoginRegisterCommViewModel loginViewModel) {
            this.fragment = fragment;
            this.loginViewModel = loginViewModel;
        }

        /**
         * Both build methods hand this same list to the chain without copying it.
         */
        private List<ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel>> loginProcessViewPresenters = new ArrayList<>();


        @MainThread
        public LoginRegisterProcessChain.Build add(ChainProcessViewPresenter chainProcessViewPresenter) {
            this.loginProcessViewPresenters.add(chainProcessViewPresenter);
            return this;
        }

        @MainThread
        public LoginRegisterProcessChain build() {
            // A chain built here has no callback, so its start, resume and finish events reach no
            // observer.
            return new LoginRegisterProcessChain(new LoginRegisterContext(fragment), loginViewModel, loginProcessViewPresenters, null);
        }

        @MainThread
        public LoginRegisterProcessChain build(ChainResultCallBack chainResultCallBack) {
            return new LoginRegisterProcessChain(new LoginRegisterContext(fragment), loginViewModel, loginProcessViewPresenters, chainResultCallBack);
        }
    }


    protected LoginRegisterProcessChain(LoginRegisterContext context, LoginRegisterCommViewModel viewModel,
                                        List<ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel>> loginProcessViewPresenters, ChainResultCallBack chainResultCallBack) {
        super(context, viewModel, loginProcessViewPresenters);
        this.chainResultCallBack = chainResultCallBack;

        /**
         * 注册observer，针对fragment退出责任链中断
         */
        context.getFragment().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // When the activity is changing configurations, for example during recreation, the
                // running chain is not cancelled and is left for a later resume.
                boolean changeWithConfig = context.getFragment() != null && context.getFragment().requireActivity().isChangingConfigurations();
                AccountLogUtil.w(TAG, "event:" + event + ", fragment " + context.getFragment() + ", isConfigChange:" + changeWithConfig + ", isRunning:" + viewModel.isRunning());
                if (viewModel.isRunning() && !changeWithConfig) {
                    AccountLogUtil.w(TAG, "fragment " + context.getFragment() + " destroy cancel running chain ");
                    // The cancel goes straight to doChainFinish instead of through doNext, so no
                    // further presenter runs and the callback receives the fragment-destroy error.
                    doChainFinish(viewModel, LoginRegisterErrorConstants.FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL);
                }
            }
        });
    }

    /**
     * 责任链停止
     *
     * @param loginViewModel
     * @param loginRegisterChainError
     */
    @Override
    protected void doChainFinish(LoginRegisterCommViewModel loginViewModel, LoginRegisterChainError loginRegisterChainError) {
        /**
         * 清理running状态和runtime
         */
        loginViewModel.resetChainDefaultState();
        // The callback is null for chains made with build(), in which case finishing only resets
        // the view model.
        if (chainResultCallBack != null) {
            chainResultCallBack.onFinish(loginViewModel, loginRegisterChainError);
        }
    }

    /**
     * 委托链的前执行
     *
     * @param loginViewModel
     */
    @Override
    protected void doHandle(int index, LoginRegisterCommViewModel loginViewModel) {
        // 更新进度
        loginViewModel.setResumeProcessChainIndex(index);
        // 后续执行流程
        super.doHandle(index, loginViewModel);
    }

    /**
     * 委托链的恢复执行
     *
     * @param loginViewModel
     */
    @Override
    protected void onResume(LoginRegisterCommViewModel loginViewModel) {

        // A missing start parameter is only logged; the callback is still notified and the
        // presenter still resumes.
        if (loginViewModel.getStartParam() != null) {
            AcLGLogger.i(TAG, loginViewModel.getStartParam(), "onResume chain");
        } else {
            AcLGLogger.e(TAG, "loginViewModel.getStartParam() == null");
        }
        if (chainResultCallBack != null) {
            chainResultCallBack.onResume(loginViewModel);
        }
    }

    /**
     * 委托链的前执行
     *
     * @param startParam
     * @param loginViewModel
     */
    @Override
    protected void onStart(IChainStartParam startParam, LoginRegisterCommViewModel loginViewModel) {
        // setStartInfo has already cast this same parameter during start(), so this cast succeeds
        // whenever that one did.
        ILoginRegisterStartParam loginRegisterStartParam = (ILoginRegisterStartParam) startParam;
        AcLGLogger.i(TAG, loginRegisterStartParam, "start chain");

        /**
         * 调用拓展点，回调结果
         */
        if (chainResultCallBack != null) {
            chainResultCallBack.onStart(loginRegisterStartParam, loginViewModel);
        }
    }

    /**
     * 委托链的设置信息
     *
     * @param loginRegisterStartParam
     * @param loginViewModel
     */
    @Override
    protected void setStartInfo(IChainStartParam loginRegisterStartParam, LoginRegisterCommViewModel loginViewModel) {
        // A start parameter that does not implement ILoginRegisterStartParam throws
        // ClassCastException here, before any hook or presenter runs.
        ILoginRegisterStartParam loginRegisterStartParamInner = (ILoginRegisterStartParam) loginRegisterStartParam;
        // The trigger id is incremented once for each start() call, before the parameter is
        // stored.
        loginRegisterStartParamInner.autoIncrementTriggerId();
        /**
         * 上下文初始化 & 状态初始化
         */
        loginViewModel.setStartParam(loginRegisterStartParamInner);
        // The same reset also runs in doChainFinish, so the chain begins and ends from the default
        // state.
        loginViewModel.resetChainDefaultState();
    }
}
