/*
 * Sends the logout request to the server as one step of the logout flow and turns the reply into a
 * step result. performStep builds the request from the verify step's ticket and verification id
 * and from the context's token, user id and find-phone data, gets the reply from the network
 * client, and reports request and response trace events around the call. A failed reply queues an
 * error toast on the main executor and yields a result that stops the flow; a success lets the
 * next step run. The step is skipped when the previous result says not to continue or the token is
 * marked invalid.
 */
package com.jalrovik.logout;

import android.content.Context;

import com.jalrovik.base.BaseHelper;
import com.jalrovik.common.CommonHelper;
import com.jalrovik.common.TraceMaps;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.compat.MiscCompatUtils;
import com.jalrovik.executor.ExecutorProvider;
import com.jalrovik.log.Logger2;
import com.jalrovik.accountservice.AccountServices;
import retrofit2.Call;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.session.LogoutContext;
import com.jalrovik.step.LogoutStepBase;
import com.jalrovik.trace2.TraceManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * 请求logout api
 */
public final class ApiLogoutStep extends LogoutStepBase {

    /**
     * Set anew by each performStep run and used for the request and trace events; true sends the
     * ticket for validation, false relies on the token.
     */
    public boolean needValidateTicket;
    public final AccountServices repository = new AccountServices();

    public ApiLogoutStep() {
        super(0);
    }

    @Override
    public final String getStepName() {
        return "api";
    }

    @Override
    public final boolean shouldSkip(LogoutContext logoutContext, AcLogoutStepResult preStepResult) {
        // The previous result is cast to the verify-step result, so this step must follow a step
        // that produces AcLogoutVerifyStepResult; an invalid token also skips the server call.
        return super.shouldSkip(logoutContext, (AcLogoutVerifyStepResult) preStepResult) || LogoutContext.isTokenInvalid();
    }

    @Override
    public final AcLogoutStepResult skipStep(LogoutContext logoutContext, AcSourceInfo sourceInfo, AcLogoutStepResult preStepResult) {
        AcLogoutVerifyStepResult verifyStepResult = (AcLogoutVerifyStepResult) preStepResult;
        // -322076 is the skip code used by every skipStep shown; the verify result is returned
        // unchanged so the chain continues with it.
        TraceManager.InstanceHolder.INSTANCE.reportEvent(sourceInfo, null, BaseHelper.buildApiStepLog("fail", String.valueOf(-322076), "skip", "", ""));
        return verifyStepResult;
    }

    @Override
    public final AcLogoutStepResult performStep(LogoutContext logoutContext, AcLogoutStepResult preStepResult) {
        AcLogoutVerifyStepResult verifyStepResult = (AcLogoutVerifyStepResult) preStepResult;
        FindPhoneSwitchStatusBean findPhoneStatus = logoutContext.findPhoneStatus;
        // 查找手机确认关闭、无需强制校验且不清除数据时才使用token校验
        needValidateTicket = findPhoneStatus == null || !findPhoneStatus.isSwitchRealClose() || logoutContext.forceValidate || logoutContext.clearData;
        HashMap requestMap = TraceMaps.newMap("log_tag", "account_exist", 5, "event_id", "api_request");
        requestMap.put("type", "network");
        requestMap.put("clear_data", MiscCompatUtils.appendBoolean(new StringBuilder(), logoutContext.clearData, ""));
        requestMap.put("req_type", needValidateTicket ? "ticket" : "token");
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, Collections.unmodifiableMap(requestMap));
        Logger2.info("c", "requestLogout  isClearData:" + logoutContext.clearData + ",needValidateTicket:" + needValidateTicket);
        String ticket = verifyStepResult.getTicket();
        String token = logoutContext.token;
        String verificationId = verifyStepResult.getVerificationId();
        Context context = logoutContext.activity;
        ICoreProvider iCoreProvider = (ICoreProvider) CommonHelper.getService(ICoreProvider.class);
        // Without a core provider the old secondary token is sent as an empty string.
        String oldSecondaryToken = iCoreProvider != null ? iCoreProvider.getOldSecondaryToken(context.getApplicationContext()) : "";
        boolean validateTicket = needValidateTicket;
        // Clearing data selects exit scenario 2, otherwise 1.
        int exitScenario = logoutContext.clearData ? 2 : 1;
        // str serves as the empty default for ssoid and later as the error message that is
        // reported and returned.
        String str = "";
        String ssoid = logoutContext.findPhoneStatus != null ? logoutContext.findPhoneStatus.getSsoid() : str;
        String userId = logoutContext.userId;
        AcSourceInfo sourceInfo = logoutContext.sourceInfo;
        AcLogoutRequest request = new AcLogoutRequest(ticket, token, verificationId, oldSecondaryToken, validateTicket, exitScenario, ssoid, userId);
        Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> call = repository.walletService.requestLogout(new HashMap<>(), request);
        // The reply is obtained within this method, and the step result below is built directly
        // from it.
        AcNetResponse response = AcNetClient.Holder.INSTANCE.execute(call, sourceInfo);

        Logger2.info("AcLogoutRepository", "requestLogout isSuccess = " + response.isSuccess());
        // Only an error replaces the empty message; a non-success reply without an error keeps str
        // empty.
        if (response.getError() != null) {
            str = response.getErrorMessage();
        }

        HashMap responseMap = TraceMaps.newMap("log_tag", "account_exist", 6, "event_id", "api_response");
        responseMap.put("type", "network");
        responseMap.put("result_id", response.isSuccess() ? "success" : "fail");
        responseMap.put("error_code", CallbackAdapter.appendResponseCode(response, new StringBuilder(), ""));
        responseMap.put("error_msg", str);
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, Collections.unmodifiableMap(responseMap));

        AcLogoutStepResult result;
        // On failure the error message is toasted on the main executor and the result has needNext
        // false, so later default-skipping steps are bypassed; the server's code is carried
        // through.
        if(!response.isSuccess()) {
            ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(new LogoutDialogTask(logoutContext, response, 0));
            result = new AcLogoutStepResult(false, false, response.getCode(), str);
        }
        else {
            // -322025 marks a successful request; needNext true lets the following steps run.
            result = new AcLogoutStepResult(true, false, -322025, "logout api request success");
        }
        // The end event also records the clear-data flag and whether the ticket or the token was
        // used.
        TraceManager.InstanceHolder.INSTANCE.reportEvent(logoutContext.sourceInfo, null, BaseHelper.buildApiStepLog(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), String.valueOf(logoutContext.clearData), needValidateTicket ? "ticket" : "token"));
        return result;
    }

}
