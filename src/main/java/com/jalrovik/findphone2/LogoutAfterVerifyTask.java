/*
 * Makes a synchronous network call that logs out after a password check, using a ticket and a
 * password type, and posts the outcome as JSON. The request carries a device ID header, goes
 * through the repository's data source, and is executed by the network manager with signKey. A
 * successful result is kept only if its data validates against a value computed from the request
 * fields; every other outcome becomes an error response. The call blocks until the response
 * arrives, so run belongs on a worker thread.
 */
package com.jalrovik.findphone2;

import com.jalrovik.app.AppCommon;
import com.jalrovik.logging.LogUtils;
import com.jalrovik.livedata.ResultLiveData;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import retrofit2.Call;
import com.jalrovik.remote.AcOldLogoutDataSource;
import com.jalrovik.tools.SignUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

import java.util.HashMap;

public final class LogoutAfterVerifyTask implements Runnable {
    public final AcOldLogoutRepository repository;
    public final String ticket;
    public final int pwdType;
    public final String signKey;
    public final ResultLiveData callback;

    public LogoutAfterVerifyTask(AcOldLogoutRepository repository,
                                 String ticket,
                                 int pwdType,
                                 String signKey,
                                 ResultLiveData callback) {
        this.repository = repository;
        this.ticket = ticket;
        this.pwdType = pwdType;
        this.signKey = signKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Sys-DUID", AccountStdIdUtil.getDUID(AppCommon.Holder.INSTANCE.context));
        AcOldLogoutDataSource dataSource = repository.api;
        LogoutAfterVerifyPwdBean.Request request = new LogoutAfterVerifyPwdBean.Request(ticket, pwdType);
        Call<AcApiResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>> call =
                dataSource.service.logoutAfterVerifyPwd(headers, request);
        AcApiResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData> responseAndError =
                UCNetworkManager.getInstance().retrofitAndErrorCallSync(call, signKey);
        // Counts as success when the response reports success or carries data without a success
        // flag.
        boolean success = responseAndError.isSuccess() || responseAndError.getData() != null;
        LogUtils.logBoolean("requestLogoutAfterVerifyPwd isSuccess=", "AcOldLogoutRepository", success);
        AcApiResponse response;
        if (success) {
            // the response is only accepted if it validates against a value derived from the request
            String expectedSign = SignUtils.computeSign(request.timestamp + request.ticketNo + request.appPackage, request.sign);
            // Missing data or a failed check becomes error code -1 with an empty message.
            response = responseAndError.data != null && responseAndError.data.checkResultValidate(expectedSign)
                    ? AcApiResponse.createSucceed(responseAndError.getData())
                    : AcApiResponse.createError(-1, "", null);
        } else {
            // Uses the server's error body when present, otherwise the envelope's code and
            // message.
            AcApiResponseAndError.ErrorResp error = responseAndError.getError();
            response = error != null ? AcApiResponse.createError(error.code, error.message)
                    : AcApiResponse.createError(responseAndError.code, responseAndError.message);
        }

        // The caller receives JSON, not the response object.
        String json = JsonUtils.toJson(response);
        callback.postResult(json);
    }
}
