package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

/**
 * One step of the chain. A step ends by calling onFinish: a success there runs the next step, and
 * any other error ends the chain.
 */
public interface ChainProcessViewPresenter<T, V> {

    /**
     * 处理
     *
     * @param loginViewContext
     * @param loginViewModel
     * @param chainProcessCallBack
     */
    @MainThread
    void doHandle(T loginViewContext, V loginViewModel, ChainProcessCallBack chainProcessCallBack);

    /**
     * resume 针对数据恢复的 委托事件，持久化数据从 linvedata中恢复
     *
     * @param loginViewContext
     * @param loginViewModel
     * @param chainProcessCallBack
     */
    void resume(T loginViewContext, V loginViewModel, ChainProcessCallBack chainProcessCallBack);

}
