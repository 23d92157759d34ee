/*
 * Binder callback that saves the account service's reply Intent on the shared connection and wakes
 * the thread blocked on its resultSemaphore.
 */
package com.normelia.fido2.sdk;

import android.content.Intent;
import android.os.RemoteException;

import com.jalrovik.fido2.Fido2Utils;

public final class AccountResultListener extends ResponseListener.ResponseListenerStub {

    public final AccountConnection proxy;

    public AccountResultListener(AccountConnection accountConnection) {
        this.proxy = accountConnection;
    }

    @Override
    public final void onResult(Intent intent) throws RemoteException {
        Fido2Utils.logInfo("AccountServiceProxy", "process onResult()");
        // result is written before the release so the woken thread reads this Intent.
        this.proxy.result = intent;
        this.proxy.resultSemaphore.release();
    }
}
