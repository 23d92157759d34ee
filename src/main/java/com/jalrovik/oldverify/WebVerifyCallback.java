/*
 * On success the page's answer is parsed as JSON and the ticket is read under the strategy's first
 * key, or "ticket" when there is none. The result is traced, and send builds an
 * InnerVerifyResultData that VerifyResultSender delivers with the config's business id, request
 * code and operate type. onError traces the numeric error code and sends a failure carrying the
 * page's message. Both paths end in send, so the container finishes after either answer.
 */
package com.jalrovik.oldverify;

import android.os.Messenger;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.verifyresult.VerifyResultSender;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.verify.compatible.VerifyCompatibleActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of the verify web page (NewVerifyStrategy): its ticket is handed back to the caller's
 * messenger as a success, an error or a page without ticket as a failure; the container closes.
 */
public final class WebVerifyCallback implements IWebViewCallback {
    public final NewVerifyStrategy strategy;
    public final AcSourceInfo sourceInfo;
    public final VerifyCompatibleActivity activity;
    public final Messenger messenger;
    public final VerifyBusinessParamConfig config;

    public WebVerifyCallback(NewVerifyStrategy strategy, AcSourceInfo sourceInfo, VerifyCompatibleActivity activity,
                             Messenger messenger, VerifyBusinessParamConfig config) {
        this.strategy = strategy;
        this.sourceInfo = sourceInfo;
        this.activity = activity;
        this.messenger = messenger;
        this.config = config;
    }

    @Override
    public void onSuccess(String resultData) {
        String ticket = null;
        try {
            // A null answer is parsed as an empty object, which yields no ticket and so a failure
            // rather than an exception.
            JSONObject json = new JSONObject(resultData == null ? "{}" : resultData);
            // Falls back to "ticket" when keys is null, empty, or starts with an empty entry; for
            // example keys ["verifyTicket"] reads json.verifyTicket.
            String key = strategy.keys == null || strategy.keys.isEmpty() || TextUtils.isEmpty(strategy.keys.get(0))
                    ? "ticket" : strategy.keys.get(0);
            // The null fallback leaves ticket null when the key is absent, which counts as a
            // failure below.
            ticket = json.optString(key, null);
        } catch (JSONException e) {
            Logger2.e("VerifyAvailableStrategy", "result is not json: " + e.getMessage());
        }
        boolean success = !TextUtils.isEmpty(ticket);
        strategy.traceVerifyResult(success ? "success" : "fail", sourceInfo, "", success ? "VERIFY_RESULT_CODE_SUCCESS" : "VERIFY_RESULT_CODE_FAILED");
        send(success ? "VERIFY_RESULT_CODE_SUCCESS" : "VERIFY_RESULT_CODE_FAILED", success ? "" : "ticket is empty", ticket, false);
    }

    @Override
    public void onError(int errorCode, String message) {
        strategy.traceVerifyResult("fail", sourceInfo, String.valueOf(errorCode), "VERIFY_RESULT_CODE_FAILED");
        send("VERIFY_RESULT_CODE_FAILED", message, null, false);
    }

    private void send(String code, String message, String ticket, boolean cancel) {
        // cancel is false on both paths that reach here.
        InnerVerifyResultData data = new InnerVerifyResultData(code, message, new InnerVerifyResultData.Data(ticket, cancel));
        VerifyResultSender.send(messenger, data, config.getBusinessId(), config.getRequestCode(), config.getOperateType(), null);
        activity.finish();
    }
}
