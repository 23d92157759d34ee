package com.jalrovik.verify;

import android.os.Messenger;

import com.jalrovik.log.Logger2;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Answers a verification request that came in with a messenger: the server's answer goes back to
 * the calling app, a failure as its code and message, a success with its data as the ticket.
 */
public final class VerifyServiceHandler {
    public final Messenger messenger;

    public VerifyServiceHandler(Messenger messenger) {
        this.messenger = messenger;
    }

    /** Sends a failed answer back; returns whether the answer failed. */
    public boolean handleError(Messenger messenger, VerifyBusinessParamConfig config, AcNetResponse response) {
        if (response.isSuccess()) {
            return false;
        }
        send(messenger, config, new InnerVerifyResultData(String.valueOf(response.getCode()), response.getErrorMessage(), null));
        return true;
    }

    public void sendResult(Messenger messenger, VerifyBusinessParamConfig config, AcNetResponse response, AcSourceInfo sourceInfo) {
        Logger2.info("VerifyServiceHandler", "sendResult traceId=" + sourceInfo.getAppTraceId());
        Object data = response.getData();
        send(messenger, config, new InnerVerifyResultData(String.valueOf(response.getCode()), response.getErrorMessage(),
                new InnerVerifyResultData.Data(data == null ? null : String.valueOf(data), false)));
    }

    private static void send(Messenger messenger, VerifyBusinessParamConfig config, InnerVerifyResultData data) {
        VerifyResultSender.send(messenger, data, config.getBusinessId(), config.getRequestCode(), config.getOperateType(), null);
    }
}
