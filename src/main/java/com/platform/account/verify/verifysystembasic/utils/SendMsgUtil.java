/*
 * Turns a verification outcome into one Message for another component. The request fields are
 * always set, and the outcome fields only when a result is given. A failed send is logged, not
 * thrown.
 */
package com.platform.account.verify.verifysystembasic.utils;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.verify.verifysystembasic.data.VerifyResultData;

/**
 * Sends a verification's result to the requester's messenger: a VerifyResultData as JSON under
 * "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", with the request's business id, request code and
 * operate type.
 */
public final class SendMsgUtil {
    public static final SendMsgUtil INSTANCE = new SendMsgUtil();
    private static final String TAG = "SendMsgUtil";

    private SendMsgUtil() {
    }

    public void sendVerifyResultMessage(Messenger target, InnerVerifyResultData result, String businessId,
                                        int requestCode, String operateType) {
        // With no messenger there is no one to answer, so nothing is built or sent.
        if (target == null) {
            return;
        }
        VerifyResultData data = new VerifyResultData();
        data.setBusinessId(businessId);
        data.setRequestCode(requestCode);
        data.setOperateType(operateType);
        // A null result still sends a message that carries only the request fields; code, message
        // and ticket keep their defaults.
        if (result != null) {
            data.setCode(result.getCode());
            data.setMsg(result.getMsg());
            // The nested data may be absent, and then the ticket stays null.
            data.setTicket(result.getData() == null ? null : result.getData().getTicket());
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", JsonUtil.toJson(data));
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.setData(bundle);
        try {
            AccountLogUtil.i(TAG, "send verify result msg");
            // A RemoteException, as when the receiving process has died, is logged and swallowed,
            // so the caller never learns that the send failed.
            target.send(msg);
        } catch (RemoteException e) {
            AccountLogUtil.e(TAG, e);
        }
    }
}
