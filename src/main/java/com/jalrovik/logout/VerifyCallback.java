/*
 * Turns the result of the web verification page into an AcLogoutVerifyStepResult for the
 * LogoutCallback, always carrying the returnUrl it was built with. A ticket and a verification id
 * that are both present give a continuing result and also store the ticket on the LogoutContext.
 * Business failures, missing fields and exceptions send results built with false as the first
 * argument, with empty ticket and id. onFailure only reports a trace and does not call the
 * callback.
 */
package com.jalrovik.logout;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.callback.LogoutCallback;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.common.CommonCallback;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.acwebview.callback.BaseVerifyCallback;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import org.json.JSONObject;
import com.platform.account.base.constant.CodeConstant;

public final class VerifyCallback extends BaseVerifyCallback {
    public final LogoutContext context;
    public final String returnUrl;
    public final LogoutCallback callback;

    public VerifyCallback(LogoutContext context, LogoutCallback responseCallback, String returnUrl) {
        this.context = context;
        this.callback = responseCallback;
        this.returnUrl = returnUrl;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // Only traced; the callback is not invoked from here.
        TraceManager.Holder.INSTANCE.report(context.sourceInfo, null, BaseHelper.buildVerifyResultLog("fail", errorCode, errorMsg));
    }

    @Override
    public void onBizProcessFail(int statusCode, int biz, String bizMsg) {
        Logger2.error("r", "onBizProcessFail innerErrorCode =" + biz + ", errorMsg=" + bizMsg);
        VerifyCallback verifyCallback = this;
        // The business error code becomes the result code and is passed on with the return url.
        AcLogoutVerifyStepResult response = new AcLogoutVerifyStepResult(false, false, biz, "verify fail , ".concat(bizMsg), "", "", verifyCallback.returnUrl);
        verifyCallback.callback.onResponse(response);
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        VerifyCallback verifyCallback = this;
        try {
            // optString returns "" for a missing key, so absent and empty fields are both caught
            // by the check below.
            String ticket = jsonObject.optString("ticket");
            String verificationId = jsonObject.optString("id");
            // Both values are required; either one empty fails verification with the constant for
            // a null ticket or verification id.
            if (ticket.isEmpty() || verificationId.isEmpty()) {
                Logger2.error("r", "fail , ticket is null or verificationId is null");
                TraceManager.Holder.INSTANCE.report(verifyCallback.context.sourceInfo, null, BaseHelper.buildVerifyResultLog(
                        "fail", "-322007", "fail , ticket is null || verificationId is null"));
                verifyCallback.callback.onResponse(new AcLogoutVerifyStepResult(false, false,
                        CodeConstant.LogoutCode.LOGOUT_TICKET_OR_VERIFICATIONID_IS_NULL, "verify fail , ticket is null || verificationId is null",
                        "", "", verifyCallback.returnUrl));
                return;
            }
            Logger2.info("r", "web onResult registryResult verify success");
            TraceManager.Holder.INSTANCE.report(verifyCallback.context.sourceInfo, null, BaseHelper.buildVerifyResultLog("success", "200", ""));
            // 记录verify成功后的ticket
            verifyCallback.context.ticket = ticket;
            verifyCallback.callback.onResponse(new AcLogoutVerifyStepResult(true, false, -322033,
                    "verify success", ticket, verificationId, verifyCallback.returnUrl));
        } catch(Exception e) {
            // Any exception lands here, including a null jsonObject; it is traced with "-322008"
            // and reported with the JSON-exception code.
            CommonCallback.logException(e, new StringBuilder("JSONException =") ,"r");
            TraceManager.Holder.INSTANCE.report(verifyCallback.context.sourceInfo, null, BaseHelper.buildVerifyResultLog("fail", "-322008",
                    "JSONException =" + e.getMessage()));
            verifyCallback.callback.onResponse(new AcLogoutVerifyStepResult(false, false, CodeConstant.LogoutCode.LOGOUT_JSON_EXCEPTION,
                    MiscCompatUtils.appendExceptionMessage(e, new StringBuilder("verify fail , JSONException =")), "", "", verifyCallback.returnUrl));
        }
    }
}
