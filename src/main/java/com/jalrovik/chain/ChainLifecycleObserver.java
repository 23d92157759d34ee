/*
 * Ends a running login/register chain when its fragment is destroyed for good.
 * LoginRegisterProcessChain registers it on the fragment's lifecycle. It treats any currentStep
 * other than -1 as running, and reports CHAIN_CANCELED through the chain's onChainFinished, which
 * resets the view model and informs the listener.
 */
package com.jalrovik.chain;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.viewmodel.LoginRegisterViewModel;

/**
 * 链生命周期观察
 */
public final class ChainLifecycleObserver implements LifecycleEventObserver {
    public final LoginRegisterProcessChain chain;
    public final FragmentHolder fh;
    public final LoginRegisterViewModel vm;

    public ChainLifecycleObserver(LoginRegisterProcessChain loginRegisterProcessChain, FragmentHolder fragmentHolder, LoginRegisterViewModel loginRegisterViewModel) {
        this.chain = loginRegisterProcessChain;
        this.fh = fragmentHolder;
        this.vm = loginRegisterViewModel;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        LoginRegisterProcessChain loginRegisterProcessChain = this.chain;
        boolean z = false;
        if (event == Lifecycle.Event.ON_DESTROY) {
            Fragment fragment = this.fh.fragment;
            // A null fragment counts as no configuration change.
            boolean z2 = fragment != null && fragment.requireActivity().isChangingConfigurations();
            StringBuilder sb = new StringBuilder("event:");
            sb.append(event);
            sb.append(", fragment ");
            FragmentHolder fragmentHolder = this.fh;
            sb.append(fragmentHolder.fragment);
            sb.append(", isConfigChange:");
            sb.append(z2);
            sb.append(", isRunning:");
            LoginRegisterViewModel loginRegisterViewModel = this.vm;
            if (loginRegisterViewModel.currentStep != -1) {
                z = true;
            }
            sb.append(z);
            Logger2.debug("LoginRegisterProcessChain", sb.toString());
            if (loginRegisterViewModel.currentStep == -1 || z2) {
                return;
            }
            Logger2.debug("LoginRegisterProcessChain", "fragment " + fragmentHolder.fragment + " destroy cancel running chain ");
            // The empty step name marks a cancel that is not tied to a step, and the currentStep
            // check in onStepResult then ignores any late result from the cancelled step.
            loginRegisterProcessChain.onChainFinished(loginRegisterViewModel, LoginRegisterErrorConstants.CHAIN_CANCELED, "");
        }
    }
}
