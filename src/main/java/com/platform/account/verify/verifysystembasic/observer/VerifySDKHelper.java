/*
 * Wraps one VerifyHandler and gives it the activity and an AuthCallback. The callback turns a
 * success into callback() and a failure into a new UserLoginVerityEvent for failedCallBack().
 * launchLoggedVerify builds a config from the entry matching a business name and starts the verify
 * activity. startVerifySdk starts it with a ready config and routes the answer to a VerifyCallback
 * on the main looper. Both launches read the activity from the handler, so they rely on the
 * constructor having set it.
 */
package com.platform.account.verify.verifysystembasic.observer;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthCallback;
import com.jalrovik.base.BaseHelper;
import com.jalrovik.camera.VerifyTokenAction;
import com.jalrovik.verify.VerifyCallback;
import com.jalrovik.verify.VerifyHandler;
import com.jalrovik.verifysdk.VerifyCallbacks;
import com.jalrovik.verifyresult.VerifyResultBridge;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

/**
 * Starts the verify SDK's page for the signed-in user. Its answer is read by
 * com.jalrovik.verify.VerifyHandler: a ticket (or the raw result when asked for) goes to
 * callback, a failure to failedCallBack with its code and message.
 */
public class VerifySDKHelper {
    /**
     * The constructor stores the activity on this handler, and both launch methods take the
     * activity from here.
     */
    private final VerifyHandler mVerifyHandler = new VerifyHandler(0);
    private final Callback<UserLoginVerityEvent> mCallback;

    public VerifySDKHelper(FragmentActivity activity, Callback<UserLoginVerityEvent> callback) {
        mCallback = callback;
        mVerifyHandler.activity = activity;
        // Adapts the handler's success and failure to the caller's Callback.
        mVerifyHandler.mCallback = new AuthCallback<UserLoginVerityEvent>() {
            @Override
            public void onSuccess(UserLoginVerityEvent data) {
                callback.callback(data);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A failure carries only the code and message, set on a new event.
                UserLoginVerityEvent event = new UserLoginVerityEvent();
                event.code = code;
                event.msg = errorMsg;
                callback.failedCallBack(event);
            }
        };
    }

    /**
     * Verifies with the config entry named businessName. Without configs the callback gets the
     * resource's code and message; with no entry of that name nothing starts.
     */
    public void launchLoggedVerify(String accessToken, Resource<VerifySDKBean.Response> resource, String businessName) {
        // The missing-config case goes to callback(), not failedCallBack(), so it arrives on the
        // success path.
        if (resource.data == null || resource.data.getValidateSystemConfigList() == null) {
            UserLoginVerityEvent event = new UserLoginVerityEvent();
            event.code = resource.code;
            event.msg = resource.message;
            mCallback.callback(event);
            return;
        }
        // The first entry whose business name equals businessName is used, and any later entries
        // with the same name are ignored.
        for (VerifySDKBean.ValidateInfo info : resource.data.getValidateSystemConfigList()) {
            if (businessName.equals(info.getBusinessName())) {
                // Copies the entry's app id, bizk and bizs from MspBizK and MspBizSec, and the
                // business id. It sets the operate type to VERIFY_TYPE, then adds the handler's
                // device id and the caller's access token.
                VerifyBusinessParamConfig config = new VerifyBusinessParamConfig.Builder()
                        .appId(info.getAppId()).bizk(info.getMspBizK()).bizs(info.getMspBizSec())
                        .businessId(info.getBusinessId()).operateType("VERIFY_TYPE")
                        .deviceId(VerifyHandler.getDeviceId()).addUserToken(accessToken).create();
                VerifyBusinessExtraParams extraParams = new VerifyBusinessExtraParams();
                // The same device id also goes into the extra params the verify screen gets as
                // JSON.
                extraParams.deviceId = VerifyHandler.getDeviceId();
                // Boolean.FALSE takes the place that startVerifySdk fills with isPanel.
                BaseHelper.startVerifyActivity(mVerifyHandler.activity, config,
                        VerifyCallbacks.create(mVerifyHandler, new VerifyTokenAction(mVerifyHandler, accessToken)),
                        Boolean.FALSE, extraParams);
                return;
            }
        }
    }

    /** Starts verification with a ready config; needOriginResult hands the raw result on unparsed. */
    public void startVerifySdk(String processToken, VerifyBusinessParamConfig config, VerifyBusinessExtraParams extraParams,
                               boolean isPanel, boolean needOriginResult) {
        VerifyCallback resultCallback = new VerifyCallback(mVerifyHandler, needOriginResult, processToken);
        // Results are handled on the main looper and passed to resultCallback.onMessage.
        BaseHelper.startVerifyActivity(mVerifyHandler.activity, config,
                new VerifyResultBridge.ResultHandler(Looper.getMainLooper(), mVerifyHandler.activity, resultCallback::onMessage),
                isPanel, extraParams);
    }
}
