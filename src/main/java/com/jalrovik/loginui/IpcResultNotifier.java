/*
 * Delivers a login outcome to an IPC process. run first lets LoginNotifyHelper.checkOneplusAuth
 * turn a success into a failure where needed. It then registers a type-0 ResultCallback, so that
 * the process's finish posts true to the observer, and passes the activity and the final error
 * code to onNext.
 */
package com.jalrovik.loginui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.jalrovik.log.Logger2;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.ipc.beans.AcLoginProcessData;

public final class IpcResultNotifier implements Runnable {
    public final AccountSignInBaseActivity activity;
    public final Context context;
    public final AcBaseIpcProcess callback;
    public final String account;
    public final LoginRegisterChainError errorCode;
    public final MutableLiveData observer;

    public IpcResultNotifier(Context context, LoginRegisterChainError errorCode, String account,
                             AcBaseIpcProcess callback, MutableLiveData observer,
                             AccountSignInBaseActivity activity) {
        this.context = context;
        this.errorCode = errorCode;
        this.account = account;
        this.callback = callback;
        this.observer = observer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginRegisterChainError checkOneplusAuth =
                LoginNotifyHelper.checkOneplusAuth(this.context, this.errorCode, this.account);
        // Type 0 selects the branch that posts Boolean.TRUE to the observer, and only while it
        // holds no value yet.
        ResultCallback resultCallback = new ResultCallback(0, this.observer);
        AcBaseIpcProcess notifier = this.callback;
        // Added before onNext, so the listener is already in the list when the process reports
        // that it has finished.
        notifier.finishListeners.add(resultCallback);
        AcLoginProcessData acLoginProcessData = new AcLoginProcessData(this.activity, checkOneplusAuth);
        Logger2.logInfo("AcLoginNotifyHelper", "notifyIpcProcessResult onNext");
        notifier.onNext(acLoginProcessData);
    }
}
