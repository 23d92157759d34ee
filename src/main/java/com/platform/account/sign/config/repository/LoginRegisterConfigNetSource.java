/*
 * Fetches the login or register configuration from the server and wraps the outcome in a
 * GetLoginRegisterConfigResult. A failed response or an empty body comes back as an error code
 * rather than data. The single static method picks the endpoint from isLogin, runs the call on the
 * current thread and logs its duration.
 */
package com.platform.account.sign.config.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigResult;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

public class LoginRegisterConfigNetSource {

    private final static String TAG = "LoginConfigNetSource";

    /**
     * Private constructor keeps the class static-only.
     */
    private LoginRegisterConfigNetSource() {
    }

    /**
     * getLoginConfig
     * getRegisterConfig
     */
    public static GetLoginRegisterConfigResult getLoginRegisterConfig(boolean isLogin, Map<String, Object> requestParams, AcSourceInfo sourceInfo) {
        AccountLogUtil.i(TAG, "getLoginRegisterConfig isLogin:" + isLogin + ", requestParams:" + requestParams);
        long start = System.currentTimeMillis();
        AccountLogUtil.i(TAG, "getLoginRegisterConfig start");
        // Both endpoints share one response type, so only the service method differs between login
        // and register.
        Call<AcNetResponse<GetLoginRegisterConfigData, Object>> call;
        if (isLogin) {
            call = AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).loginConfig(requestParams);
        } else {
            call = AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).registerConfig(requestParams);
        }
        // Runs the call synchronously with the source info, so the method returns only after the
        // response is available.
        AcNetResponse<GetLoginRegisterConfigData, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        if (!response.isSuccess()) {
            // Joins the flag, the server code and any error message; for example, login with code
            // 500 and no error gives "getLoginRegisterConfig fail isLogin true, 500".
            String failReason = "getLoginRegisterConfig fail isLogin " + isLogin + ", " + response.getCode();
            if (response.getError() != null) {
                failReason += ", " + response.getError().getMessage();
            }
            AccountLogUtil.e(TAG, failReason);
            LoginRegisterChainError configRspError = LoginRegisterChainError.format(LoginRegisterErrorConstants.LOGIN_REGISTER_CONFIG_RSP_FAIL, failReason);
            // Keeps the raw server code beside the generic config-fail constant so callers can
            // tell server failures apart.
            configRspError.setServerErrorCode(response.getCode());
            return new GetLoginRegisterConfigResult(configRspError);
        }
        // The cost is measured only after a successful response and covers the whole request.
        long cost = System.currentTimeMillis() - start;
        GetLoginRegisterConfigData getLoginRegisterConfigResult = response.getData();
        // A successful response can still carry no data; this case gets its own error constant,
        // distinct from a failed response.
        if (getLoginRegisterConfigResult == null) {
            AccountLogUtil.e(TAG, "getLoginRegisterConfig getLoginRegisterConfigResult is null isLogin:" + isLogin + ", cost:" + cost);
            return new GetLoginRegisterConfigResult(LoginRegisterErrorConstants.LOGIN_REGISTER_LOAD_CONFIG_DATA_NULL);
        }
        AccountLogUtil.i(TAG, "getLoginRegisterConfig success cost:" + cost + ", isLogin:" + isLogin);
        return new GetLoginRegisterConfigResult(LoginRegisterErrorConstants.SUCCESS, getLoginRegisterConfigResult);
    }
}
