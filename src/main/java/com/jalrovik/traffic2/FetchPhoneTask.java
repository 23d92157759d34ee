/*
 * Asks the server for the phone number behind a token and reports the outcome twice: as trace
 * events through the start parameter, and as a result posted to
 * TrafficLoginViewModel.preTokenResult. run traces the request, makes the network call, and traces
 * the result with its code, message and operator. It then posts either the response code or
 * TRAFFIC_FETCH_PHONE_ERROR. The network call returns its response directly, so the thread running
 * this task waits for it.
 */
package com.jalrovik.traffic2;

import com.jalrovik.misc.AppHelper;
import com.jalrovik.common.AuthCallbackHelper;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.compat.CallbackAdapter;
import com.jalrovik.util.JsonUtils;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FetchPhoneTask implements Runnable {
    /**
     * Passed to every trace and log call in run.
     */
    public final ILoginRegisterStartParam startParam;
    public final LoginRegisterSourceInfo sourceInfo;
    public final TrafficLoginViewModel viewModel;
    public final String token;
    public final String ticket;
    public final String sessionId;
    public final String deviceId;
    /**
     * Attached only to the result trace; it is not part of the request.
     */
    public final String operator;

    public FetchPhoneTask(TrafficLoginViewModel viewModel, String token, String ticket, String sessionId,
                          String deviceId, ILoginRegisterStartParam startParam, LoginRegisterSourceInfo sourceInfo,
                          String operator) {
        this.viewModel = viewModel;
        this.token = token;
        this.ticket = ticket;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.startParam = startParam;
        this.sourceInfo = sourceInfo;
        this.operator = operator;
    }

    @Override
    public final void run() {
        TrafficLoginViewModel viewModel = this.viewModel;
        AcFetchPhoneRequest request = new AcFetchPhoneRequest(this.token, this.ticket, this.sessionId, this.deviceId);
        HashMap map = AuthCallbackHelper.newTraceMap("log_tag", "account_login_register", 3, "event_id",
                "traffic_fetch_phone_request");
        map.put("type", "network");
        // The trace receives a read-only view of the map.
        Map requestTrace = Collections.unmodifiableMap(map);
        ILoginRegisterStartParam startParam = this.startParam;
        LoginRegisterTrace.reportChainEvent(startParam, requestTrace);
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        AcNetResponse response = client.execute(
                client.create(LoginRegisterNetService.class).fetchUserPhoneNumber(request),
                this.sourceInfo.getSourceInfo());
        // A response that reports success but carries no data counts as a failure.
        boolean success = response.isSuccess() && response.getData() != null;
        String result = success ? "success" : "fail";
        // Computed for both outcomes and always added to the result trace.
        String errorCode = CallbackAdapter.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap resultMap = AuthCallbackHelper.newTraceMap("log_tag", "account_login_register", 7, "event_id",
                "traffic_fetch_phone_result");
        resultMap.put("type", "network");
        resultMap.put("result_id", result);
        resultMap.put("error_code", errorCode);
        resultMap.put("error_msg", netMessage);
        AuthCallbackHelper.putAndTrace(resultMap, "operator", this.operator, resultMap, startParam);
        if (success) {
            // preTokenResult is read at posting time, so after resetState has replaced it the
            // result goes to the new LiveData, not to one observed before the reset. postValue may
            // be called off the main thread, and observers receive the value on the main thread.
            viewModel.preTokenResult.postValue(AcTrafficPreTokenAndFetchResult.getSuccessResult(
                    ((AcFetchPhoneResponse) response.getData()).code));
        } else {
            // Failure details go only to the log; observers see only the fixed
            // TRAFFIC_FETCH_PHONE_ERROR code.
            AppHelper.logError("TrafficLoginViewModel", startParam,
                    "fetchUserPhoneNumber error, code =" + response.getCode() + " msg = " + response.getNetMessage()
                    + " ErrorData = " + JsonUtils.toJson(response.getError()));
            viewModel.preTokenResult.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(
                    LoginRegisterErrorConstants.TRAFFIC_FETCH_PHONE_ERROR));
        }
    }

}
