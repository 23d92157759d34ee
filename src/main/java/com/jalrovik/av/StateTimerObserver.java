/*
 * Observes LiveData for an account verify fragment, with kind choosing how the value is read. Kind
 * 0 reads a login or register state and switches the fragment's loading flag when the state starts
 * or finishes. Any other kind passes a send-code timer result to the fragment.
 */
package com.jalrovik.av;

import androidx.lifecycle.Observer;
import com.platform.account.sign.chain.sendvalidcode.bean.ValidCodeTimerResult;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.fragment.AccountBaseVerifyFragment;

public final class StateTimerObserver implements Observer {
    public final int kind;
    public final AccountBaseVerifyFragment owner;

    public StateTimerObserver(AccountBaseVerifyFragment accountBaseVerifyFragment, int kind) {
        this.kind = kind;
        this.owner = accountBaseVerifyFragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                AccountBaseVerifyFragment accountBaseVerifyFragment = this.owner;
                accountBaseVerifyFragment.getClass();
                // A state that is neither start nor finish leaves the loading flag and the UI
                // unchanged.
                if (accountLoginRegisterState.isStart()) {
                    // updateLoadingState is called after each change to the flag, so the
                    // fragment's loading UI follows the new value.
                    accountBaseVerifyFragment.loading = true;
                    accountBaseVerifyFragment.updateLoadingState();
                    return;
                } else if (accountLoginRegisterState.isFinish()) {
                    accountBaseVerifyFragment.loading = false;
                    accountBaseVerifyFragment.updateLoadingState();
                    return;
                } else {
                    return;
                }
            default:
                // Every kind other than 0 expects a ValidCodeTimerResult; any other value type
                // throws ClassCastException.
                this.owner.updateTimerState((ValidCodeTimerResult) obj);
                return;
        }
    }
}
