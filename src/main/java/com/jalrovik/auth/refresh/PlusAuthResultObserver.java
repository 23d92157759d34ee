/*
 * Receives the auth page's outcome as a Boolean and ends or continues the PlusAuthProcess it
 * wraps. On failure it replies with AUTH_LOGIN_ERROR, reports the exit and finishes the process.
 * On success it hands itself to a BizTokenRefreshTask on the background executor, and that task
 * completes the process.
 */
package com.jalrovik.auth.refresh;

import androidx.lifecycle.Observer;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.usercenter.account.ams.ipc.ResultHelper;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public final class PlusAuthResultObserver implements Observer {

    public final PlusAuthProcess process;

    public PlusAuthResultObserver(PlusAuthProcess process) {
        this.process = process;
    }

    @Override
    public final void onChanged(Object obj) {
        // The payload must be a Boolean; a null value passes the cast but throws when unboxed in
        // the check below.
        final Boolean isAuthSuccess = (Boolean) obj;
        Logger2.info(PlusAuthProcess.TAG, "observeOnPlusAuthResult " + isAuthSuccess);
        // The event channel is dropped on both outcomes, before either branch runs.
        LiveEventBus.get().remove("EVENT_TYPE_OP_AUTH");

        if (!isAuthSuccess) {
            String failMsg = "1Plus auth failed!";
            int failCode = ResponseEnum.AUTH_LOGIN_ERROR.getCode();
            // Here the reply is sent before the report and finish, whereas BizTokenRefreshTask
            // reports and finishes first.
            ResultHelper.sendFailResult(process.receiver, ResponseEnum.AUTH_LOGIN_ERROR.getCode(), failMsg);
            PlusAuthProcess.reportResult(process, failCode, failMsg);
            process.finish();
        } else {
            //授权成功，刷新token_v1
            ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute(new BizTokenRefreshTask(this));
        }
    }
}
