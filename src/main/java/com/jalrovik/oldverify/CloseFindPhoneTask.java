/*
 * Runs one close-find-phone attempt for the verify-finisher path and hands the result to the main
 * executor. It traces the start, calls FindPhoneManager.closeFindPhone with the ticket and the
 * caller's package name, and waits for the returned bean. It then traces success or failure with
 * the bean's code and message. Finally it posts a CloseFindPhoneDelivery that carries the same
 * callback, ticket, config, activity, result data and messenger plus the success flag.
 */
package com.jalrovik.oldverify;

import android.os.Messenger;

import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.findphone3.FindPhoneManager;
import com.jalrovik.strategy.BaseStrategy;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class CloseFindPhoneTask implements Runnable {
    public final VerifyFinisherCallback callback;
    public final AcSourceInfo sourceInfo;
    public final String ticket;
    public final VerifyBusinessParamConfig verifyConfig;
    public final BaseCommonActivity activity;
    public final InnerVerifyResultData resultData;
    public final Messenger messenger;

    public CloseFindPhoneTask(VerifyFinisherCallback callback,
                              AcSourceInfo sourceInfo,
                              String ticket,
                              VerifyBusinessParamConfig verifyConfig,
                              BaseCommonActivity activity,
                              InnerVerifyResultData resultData,
                              Messenger messenger) {
        this.callback = callback;
        this.sourceInfo = sourceInfo;
        this.ticket = ticket;
        this.verifyConfig = verifyConfig;
        this.activity = activity;
        this.resultData = resultData;
        this.messenger = messenger;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VerifyFinisherCallback callback = this.callback;
        // The finisher is used here only as a BaseStrategy, for its trace helpers.
        // CloseFindPhoneDelivery later reads the same finisher through the callback.
        BaseStrategy verifyFoundDeviceStrategy = callback.finisher;
        verifyFoundDeviceStrategy.traceCloseFindPhoneStart(sourceInfo);
        // The result comes back directly from this call, so run blocks until the close attempt
        // completes.
        AcCloseFindPhoneBean acCloseFindPhoneBean = FindPhoneManager.getInstance().closeFindPhone(ticket, sourceInfo.getPackageName(), sourceInfo);
        // Only this flag travels on to the delivery; the code and message are used for the trace
        // alone.
        boolean isSuccess = acCloseFindPhoneBean.isSuccess();
        // The numeric code is turned into text by concatenation, so a code of 0 is traced as "0".
        verifyFoundDeviceStrategy.traceCloseFindPhoneResult(isSuccess ? "success" : "fail", sourceInfo, acCloseFindPhoneBean.getCode() + "", acCloseFindPhoneBean.getMsg());
        // The remaining work happens on the main executor, where the delivery finishes through the
        // finisher or sends the error result.
        ExecutorProvider.Holder.INSTANCE.mainExecutor.post(new CloseFindPhoneDelivery(callback, ticket, isSuccess, verifyConfig, this.activity, resultData, messenger));
    }
}
