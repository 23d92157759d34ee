/*
 * Declares the Retrofit service for the old logout and creates it once, from the shared network
 * manager's Retrofit, when this source is built.
 */
package com.jalrovik.remote;

import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** The old logout's remote source: the logout that follows a passed password verification. */
public final class AcOldLogoutDataSource {

    public interface Service {
        /**
         * Posts the request body with the caller's headers. The answer carries both response data
         * and error data, and nothing is sent until the caller executes or enqueues the call.
         */
        @POST("api/v815/logout")
        Call<AcApiResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>>
        logoutAfterVerifyPwd(@HeaderMap Map<String, String> headers, @Body LogoutAfterVerifyPwdBean.Request request);
    }

    public final Service service = UCNetworkManager.getInstance().getRetrofit().create(Service.class);
}
