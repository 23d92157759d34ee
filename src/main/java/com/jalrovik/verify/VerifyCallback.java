/*
 * Receives the verification SDK's reply message on the bridge and turns it into a result on the
 * handler's AuthCallback. When needOriginResult is set, the raw result string from the bundle is
 * passed unparsed as originResult. Otherwise VerifyHandler.handleVerifyResult parses it and
 * attaches processToken to a success.
 */
package com.jalrovik.verify;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.ipc.MessageBridge;
import com.jalrovik.log.Logger2;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * @description: 验证sdk返回结果处理回调
 */
public final class VerifyCallback implements MessageBridge.Transformer {
    public final VerifyHandler verifyHandler;
    public final boolean needOriginResult;
    public final String processToken;

    public VerifyCallback(VerifyHandler verifyHandler, boolean needOriginResult, String processToken) {
        this.verifyHandler = verifyHandler;
        this.needOriginResult = needOriginResult;
        this.processToken = processToken;
    }

    @Override
    public final void onMessage(Message message, Object o) {
        String s = this.processToken;
        FragmentActivity fragmentActivity = (FragmentActivity) o;
        VerifyHandler verifyHandler = this.verifyHandler;
        AuthCallback<UserLoginVerityEvent> authCallback = verifyHandler.mCallback;
        // Without a callback there is nowhere to report, so the message is dropped after logging.
        if (authCallback == null) {
            Logger2.logInfo("VerifyCall", "Verify  faild mCallback null");
            return;
        }
        boolean z = this.needOriginResult;
        Logger2.logInfo("VerifyCall", "isNeedOriginResult = " + z);
        try {
            String string = message.getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            if (z) {
                UserLoginVerityEvent userLoginVerityEvent = new UserLoginVerityEvent();
                userLoginVerityEvent.originResult = string;
                authCallback.onSuccess(userLoginVerityEvent);
            } else {
                verifyHandler.handleVerifyResult(message, s);
            }
        } catch (Exception e) {
            CallbackAdapter.logErrorMessage(e, new StringBuilder("startVerifySdk Fail"), "VerifyCall");
            authCallback.onFailure(ResponseEnum.AUTH_VERIFY_ERROR.getCode(), e.getMessage());
        }
    }
}
