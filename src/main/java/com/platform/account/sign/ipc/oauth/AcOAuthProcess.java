/*
 * Handles the web authorization step: getEntryIntent registers a one-shot LiveEventBus observer
 * and returns an intent that opens the authorization page. The intent carries the same call id as
 * the key the observer listens on. When the page posts its result under that key,
 * handleOAuthResult validates the nested JSON step by step and maps each failure to a ResponseEnum
 * code. On success it builds an OAuthResponse from the page's code and state. Every outcome goes
 * through sendResult, which replies on the ResultReceiver and then finishes the process.
 */
package com.platform.account.sign.ipc.oauth;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.livedata.LiveEventBus;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.sign.ipc.beans.JsEventData;
import com.platform.account.sign.ipc.beans.OAuthResultBean;
import com.platform.account.sign.ipc.process.AcBaseIpcProcess;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.account.ams.ipc.AuthRequestBean;
import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

import java.util.Locale;

/**
 * need jump to web auth
 */
public class AcOAuthProcess extends AcBaseIpcProcess<Object> {

    private static final String TAG = "AcOAuthProcess";

    /**
     * Prefix for the LiveEventBus key; the app id is appended to it.
     */
    private static final String OAUTH_CALL_ID = "oauth_result";

    private final String mUrl;

    private final AuthRequestBean mAuthRequest;

    private final BasicInfoBean mBasicInfo;

    private final String mBizTraceId;

    public AcOAuthProcess(@NonNull String url, @NonNull AuthRequestBean authRequest,
                          @NonNull BasicInfoBean basicInfo, String bizTraceId, @NonNull ResultReceiver resultReceiver) {
        super(resultReceiver);

        mUrl = url;
        mAuthRequest = authRequest;
        mBasicInfo = basicInfo;
        mBizTraceId = bizTraceId;
    }

    /**
     * 使用 oauth_result + appId 作为 callId，保证不同 appId 的IPC请求监听独立的事件，防止覆写
     */
    private String getCallId() {
        // Example: for app id "abc", the observer and the web intent both use the key
        // "oauth_resultabc".
        return OAUTH_CALL_ID + mAuthRequest.getAppId();
    }

    /**
     * H5经过JS交互的结果
     */
    private void handleOAuthResult(DefaultResultData<String> result) {
        // A missing event or empty payload means the page produced no answer, which maps to
        // OAUTH_H5_NO_RESPONSE.
        if (result == null || result.getResultData() == null) {
            AccountLogUtil.e(TAG, "web return failed, result is null ? " + (result == null));
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_NO_RESPONSE;
            sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        AccountLogUtil.i(TAG, String.format(Locale.ENGLISH, "oauth web return code %d, msg %s",
                result.getCode(), result.getMessage()));
        AccountLogUtil.s(TAG, "oauth data: " + result);

        // A result code of 2 is reported as CANCEL before the payload is parsed.
        if (result.getCode() == 2) {
            ResponseEnum responseEnum = ResponseEnum.CANCEL;
            sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        // The payload is a JSON string. A parse failure, a missing data block or needResult set to
        // false are all treated as OAUTH_H5_DATA_ERROR.
        JsEventData jsEventData = JsonUtil.stringToClass(result.getResultData(), JsEventData.class);
        if (jsEventData == null || jsEventData.data == null || !jsEventData.data.needResult) {
            AccountLogUtil.e(TAG, "web return null jsEventData");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_DATA_ERROR;
            sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        if (!jsEventData.data.operate.operateSuccess) {
            AccountLogUtil.e(TAG, "web operate operateSuccess false");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_OPERATE_FAILED;
            sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }
        // operateResult is itself a JSON string, so it is parsed a second time to obtain the
        // authorization code and state.
        OAuthResultBean oAuthResultBean = JsonUtil.stringToClass(jsEventData.data.operate.operateResult, OAuthResultBean.class);
        if (oAuthResultBean == null) {
            AccountLogUtil.e(TAG, "web return error json");
            ResponseEnum responseEnum = ResponseEnum.OAUTH_H5_DATA_ERROR;
            sendResult(responseEnum.getCode(), responseEnum.getRemark(), null);
            return;
        }

        OAuthResponse oAuthResponse = new OAuthResponse(oAuthResultBean.code, oAuthResultBean.state);
        ResponseEnum responseEnum = ResponseEnum.SUCCESS;
        sendResult(responseEnum.getCode(), responseEnum.getRemark(), oAuthResponse);
    }

    /**
     * 在主线程通过 LiveEventBus 监听 JS 交互后返回的结果
     */
    private void observeH5Result() {
        // Registration is posted to the main thread, so it runs after getEntryIntent returns.
        // Removing the key first drops an older observer left by an earlier request for the same
        // app id.
        AccountAppExecutors.get().mainThread().execute(() -> {
            LiveEventBus.get().remove(getCallId());
            LiveEventBus.get().with(getCallId(), DefaultResultData.class).observeForever(new Observer<DefaultResultData>() {
                @Override
                public void onChanged(DefaultResultData result) {
                    AccountLogUtil.i(TAG, "observeH5Result code: " + result.getCode() + ",msg : " + result.getMessage());
                    // The key is removed before handling, so this observer reacts to at most one
                    // result.
                    LiveEventBus.get().remove(getCallId());
                    handleOAuthResult(result);
                }
            });
        });
    }

    /**
     * Success or failure is decided by whether data is non-null, not by code. On success, the data
     * is serialized to JSON for the caller.
     */
    private void sendResult(int code, String msg, @Nullable OAuthResponse data) {
        AccountLogUtil.i(TAG, "sendResult code: " + code + ", msg: " + msg + ", has data? " + (data != null));

        if (data != null) {
            ResultHelper.sendSuccessResult(mResultReceiver, ResultHelper.getSuccessResult(JsonUtil.toJson(data)));
        } else {
            ResultHelper.sendFailResult(mResultReceiver, code, msg);
        }

        // Runs on every path, so each handled result ends this process exactly once.
        finishProcess();
    }

    @Override
    public Intent getEntryIntent() {
        // Must run before the page opens, so that a result posted by the page has a listener.
        observeH5Result();

        return AccountJump.getInstance().getWebExtIntent(mUrl,
                new AcSourceInfo(new BizAppInfo(
                        mBasicInfo.getPkgName(), mBasicInfo.getPkgVersion(), mAuthRequest.getAppId(), mAuthRequest.getAppKey(),
                        mBizTraceId)), true, getCallId());
    }
}
