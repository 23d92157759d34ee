/*
 * Runs a list of steps in order against a shared target and a shared data object, and each step
 * reports back through a callback before the next one starts. start binds the start parameter,
 * fires onStart, then calls doHandle(0). Each step's result lands in onStepResult, which either
 * moves on to index i+1 or ends the chain through onChainFinished. The optional hooks do nothing
 * by default, and subclasses override them.
 */
package com.jalrovik.chain;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewProcessChain<T, V> {
    public final T target;
    public final V data;
    public final List<ChainStep<T, V>> steps;

    public final void onStepResult(LoginRegisterChainError loginRegisterChainError, int i) {
        // A login/register chain cancelled while step i ran has reset its step to -1, so the
        // step's late result neither runs the next step nor ends the chain again.
        if (this.data instanceof LoginRegisterViewModel && ((LoginRegisterViewModel) this.data).currentStep != i) {
            return;
        }
        if (loginRegisterChainError.isSuccess()) {
            // On success with no step after i, the chain ends with an empty step name. For
            // example, with 3 steps, success at i=2 gives i2=3, which is not below 3, so
            // onChainFinished runs.
            int i2 = i + 1;
            if (i2 < this.steps.size()) {
                doHandle(i2, this.data);
                return;
            } else {
                onChainFinished(this.data, loginRegisterChainError, "");
                return;
            }
        }
        // A failure passes the name of step i so that a listener can tell which step stopped the
        // chain; a null entry gives an empty name.
        onChainFinished(this.data, loginRegisterChainError, this.steps.get(i) != null ? this.steps.get(i).getStepName() : "");
    }

    public void onPresenterEnd(int i, String str, Object obj) {
    }

    public void onIndexOutOfRange(Object obj) {
    }

    public abstract void onChainFinished(V v, LoginRegisterChainError loginRegisterChainError, String str);

    public void onPresenterStart(int i, String str, Object obj) {
    }

    public final void start(IChainStartParam iChainStartParam) {
        V v = this.data;
        bindStartParam(iChainStartParam, v);
        onStart(iChainStartParam, v);
        doHandle(0, v);
    }

    public abstract void bindStartParam(IChainStartParam iChainStartParam, V v);

    public abstract void onStart(IChainStartParam iChainStartParam, V v);

    public abstract void onResume(V v);

    /**
     * An index at or past the list size is logged and sent to onIndexOutOfRange, and no step
     * starts. Otherwise the start hook fires and the step runs through executeAsync with a
     * StepCompletion, which keeps the start time for the cost log.
     */
    public void doHandle(final int i, V v) {
        if (i >= this.steps.size()) {
            Logger2.warn("BaseViewProcessChain", "doHandle index >= size index:" + i + ", size:" + this.steps.size());
            onIndexOutOfRange(v);
            return;
        }
        ChainStep<T, V> step = this.steps.get(i);
        onPresenterStart(i, step.getStepName(), v);
        step.executeAsync(this.target, v, new StepCompletion(this, System.currentTimeMillis(), step, i, v));
    }

    /**
     * Reruns step i through execute rather than executeAsync, after onResume and without doHandle,
     * so no start hook fires. Its result still goes through onStepResult, which for a
     * LoginRegisterViewModel acts only if currentStep already equals i.
     */
    public final void runStep(final int i) {
        V v = this.data;
        onResume(v);
        this.steps.get(i).execute(this.target, v, new ChainCallback() {
            @Override // com.jalrovik.chain.ChainCallback
            public final void onStepFinished(LoginRegisterChainError loginRegisterChainError) {
                BaseViewProcessChain.this.onStepResult(loginRegisterChainError, i);
            }
        });
    }

    public BaseViewProcessChain(Object obj, Object obj2, ArrayList arrayList) {
        new ArrayList();
        this.target = (T) obj;
        this.data = (V) obj2;
        // The passed list is kept by reference, so later changes to it change the chain's steps.
        this.steps = arrayList;
    }
}
