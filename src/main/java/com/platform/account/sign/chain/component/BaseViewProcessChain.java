/*
 * Drives an ordered list of presenters as a chain. start stores the start info, calls the onStart
 * hook and runs presenter 0. Each presenter reports through a ChainProcessCallBack to doNext,
 * which runs the next index or calls doChainFinish on an error or after the last presenter.
 * resume(currentIndex) calls the onResume hook and then the presenter's resume method, which feeds
 * the same doNext path. Subclasses supply the hooks and the finish handling, and the same context
 * and view model object are passed to every presenter.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;
import java.util.List;

/**
 * 责任链基类
 *
 * @param <T> 上下文 可选
 * @param <V> 请求 可选
 */
public abstract class BaseViewProcessChain<T, V> {

    private static final String TAG = "BaseViewProcessChain";

    private final T context;

    //最终收集结果
    private final V loginViewModel;

    /**
     * The constructor replaces this default with the caller's list itself, so adds made to that
     * list afterwards change the chain's length.
     */
    private List<ChainProcessViewPresenter<T, V>> loginProcessViewPresenters = new ArrayList<>();

    protected BaseViewProcessChain(T context,
                                   V viewModel,
                                   List<ChainProcessViewPresenter<T, V>> loginProcessViewPresenters) {
        super();
        this.context = context;
        this.loginViewModel = viewModel;
        this.loginProcessViewPresenters = loginProcessViewPresenters;
    }

    /**
     * The stale-step guard applies only when the view model is a LoginRegisterViewModel; any other
     * view model type always advances.
     */
    private void doNext(LoginRegisterChainError loginRegisterChainError, int currentIndex) {
        // A chain cancelled while this step ran has reset its step to -1, so the step's late
        // result neither runs the next step nor ends the chain again.
        if (loginViewModel instanceof LoginRegisterViewModel && ((LoginRegisterViewModel) loginViewModel).currentStep != currentIndex) {
            return;
        }
        if (loginRegisterChainError.isSuccess()) {
            // With three presenters, a success at index 1 runs index 2, and a success at index 2
            // gives nextIndex 3, which is not below 3, so the chain finishes with that success
            // error.
            int nextIndex = currentIndex + 1;
            if (nextIndex < loginProcessViewPresenters.size()) {
                doHandle(nextIndex, loginViewModel);
            } else {
                //最终结束
                doChainFinish(loginViewModel, loginRegisterChainError);
            }
        } else {
            //失败直接结束
            doChainFinish(loginViewModel, loginRegisterChainError);
        }
    }


    protected abstract void doChainFinish(V loginViewModel, LoginRegisterChainError loginRegisterChainError);

    protected abstract void onResume(V loginViewModel);


    /**
     * An out-of-range index is only logged, so doChainFinish is never called and the chain neither
     * advances nor finishes. An empty list started through start() ends up here at index 0.
     */
    protected void doHandle(int index, V loginViewModel) {
        if (index >= loginProcessViewPresenters.size()) {
            AccountLogUtil.e(TAG, "doHandle index >= size index:" + index + ", size:" + loginProcessViewPresenters.size());
            return;
        }
        ChainProcessViewPresenter chainProcessViewPresenter = loginProcessViewPresenters.get(index);
        long startTs = System.currentTimeMillis();
        chainProcessViewPresenter.doHandle(context, loginViewModel, new ChainProcessCallBack() {
            @Override
            public void onFinish(LoginRegisterChainError loginRegisterChainError) {
                AccountLogUtil.i(TAG, "onFinish chainProcessViewPresenter cost:" + (System.currentTimeMillis() - startTs) + ", " + chainProcessViewPresenter);
                doNext(loginRegisterChainError, index);
            }
        });
    }

    /**
     * 继续处理
     */
    public void resume(int currentIndex) {
        // currentIndex must be a valid position, because List.get throws for anything else. This
        // path calls the presenter's resume, not doHandle, so subclass work done in doHandle is
        // not repeated.
        onResume(loginViewModel);

        loginProcessViewPresenters.get(currentIndex).resume(context, loginViewModel, new ChainProcessCallBack() {
            @Override
            public void onFinish(LoginRegisterChainError loginRegisterChainError) {
                doNext(loginRegisterChainError, currentIndex);
            }
        });
    }

    /**
     * start时候的前执行
     *
     * @param loginViewModel
     */
    protected abstract void onStart(IChainStartParam loginRegisterStartParam, V loginViewModel);

    protected abstract void setStartInfo(IChainStartParam loginRegisterStartParam, V loginViewModel);

    /**
     * setStartInfo runs before onStart, so the hooks see the stored start parameter before the
     * first presenter runs.
     */
    @MainThread
    public void start(IChainStartParam startParam) {
        /**
         * 设置init信息
         */
        setStartInfo(startParam, loginViewModel);
        /**
         * 调用拓展点
         */
        onStart(startParam, loginViewModel);
        //采用责任链模式
        doHandle(0, loginViewModel);
    }
}
