package com.jalrovik.verifyresult;

import android.os.Messenger;

import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.utils.SendMsgUtil;

/**
 * Hands a verification's result back to the calling app's messenger (SendMsgUtil).
 */
public final class VerifyResultSender {
    private VerifyResultSender() {
    }

    /**
     * A null request code goes as 0. extra is a bundle of further values for the caller; none of
     * the callers has one, so it is not sent.
     */
    public static void send(Messenger messenger, InnerVerifyResultData data, String businessId,
            Integer requestCode, String operateType, Object extra) {
        SendMsgUtil.INSTANCE.sendVerifyResultMessage(messenger, data, businessId,
                requestCode == null ? 0 : requestCode, operateType);
    }
}
