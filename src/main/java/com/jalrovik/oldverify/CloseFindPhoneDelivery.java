/*
 * Hands the outcome of a background close-find-phone attempt back to the verify finisher. It runs
 * after CloseFindPhoneTask has posted it to the main executor. A non-empty ticket with a
 * successful close continues through the finisher's closeFindPhone. Any other case sends the
 * verify result with a close-find-phone error code instead.
 */
package com.jalrovik.oldverify;

import android.os.Messenger;
import android.text.TextUtils;

import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

public final class CloseFindPhoneDelivery implements Runnable {

    /**
     * Only its finisher field is used in run; the same callback instance was given to
     * CloseFindPhoneTask, so both act on one finisher.
     */
    public final VerifyFinisherCallback callback;
    public final String ticket;
    /**
     * Success flag of the close attempt, taken from the result bean in CloseFindPhoneTask.
     */
    public final boolean isSuccess;
    public final VerifyBusinessParamConfig verifyConfig;
    public final BaseCommonActivity activity;
    public final InnerVerifyResultData resultData;
    public final Messenger messenger;

    public CloseFindPhoneDelivery(VerifyFinisherCallback callback,
                                  String ticket,
                                  boolean isSuccess,
                                  VerifyBusinessParamConfig verifyConfig,
                                  BaseCommonActivity activity,
                                  InnerVerifyResultData resultData,
                                  Messenger messenger) {
        this.callback = callback;
        this.ticket = ticket;
        this.isSuccess = isSuccess;
        this.verifyConfig = verifyConfig;
        this.activity = activity;
        this.resultData = resultData;
        this.messenger = messenger;

    }

    @Override // java.lang.Runnable
    public final void run() {
        VerifyFinisher finisher = callback.finisher;
        // Both checks must pass. For example, an empty ticket with isSuccess true, or a ticket
        // with isSuccess false, both take the error branch.
        if (!TextUtils.isEmpty(ticket) && isSuccess) {
            finisher.closeFindPhone(messenger, activity, resultData, verifyConfig, ticket);
        } else {
            // Static call, so the error reply does not depend on the finisher instance; the fixed
            // code string tells the receiver that closing find-phone failed.
            VerifyFinisher.sendVerifyResult(messenger, activity, resultData, verifyConfig, "CLOSE_FINDPHONE_CODE_ERR");
        }
    }
}
