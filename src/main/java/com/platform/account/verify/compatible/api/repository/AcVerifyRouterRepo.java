/*
 * Wraps both endpoints of AcVerifyRouteApiService in methods that return a finished response
 * rather than a callback. Both methods get the service from AcAppNetManager. The logout call runs
 * through UCNetworkManager with the caller package name and is converted into an AcApiResponse.
 * The route call runs through AcAppNetManager with the full source info and is returned as is. The
 * class keeps no state besides its log tag.
 */
package com.platform.account.verify.compatible.api.repository;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.bean.ConvertErrorResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.verify.compatible.api.AcVerifyRouteApiService;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteResponse;
import com.platform.account.verify.compatible.api.bean.LogoutAfterSystemVerifyBean;

import java.util.HashMap;
import java.util.Map;

public class AcVerifyRouterRepo {

    private static final String TAG = "AcVerifyRouterRepo";

    public AcApiResponse<LogoutAfterSystemVerifyBean.Response> requestLogoutAfterSystemVerify(@HeaderMap Map<String, String> headers,
                                                                                              String userToken,
                                                                                              String appId,
                                                                                              String businessId,
                                                                                              String ticket,
                                                                                              int checkType,
                                                                                              String oldSecondaryToken,
                                                                                              String packageName) {
        // Packs the arguments into the body in the order the Request constructor takes them. The
        // headers go straight to the header map. packageName is not put in the body; it is only
        // used to execute the call.
        LogoutAfterSystemVerifyBean.Request request = new LogoutAfterSystemVerifyBean.Request(userToken, appId,
                businessId, ticket, checkType, oldSecondaryToken);
        Call<AcApiResponseAndError<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>> call =
                AcAppNetManager.getInstance().getAcNetRequestService(AcVerifyRouteApiService.class)
                        .requestLogoutAfterSystemVerify(headers, request);
        // The response's success flag is only logged here; turning the response into a result is
        // left to the converter below.
        AcApiResponseAndError response = UCNetworkManager.getInstance().retrofitAndErrorCallSync(call, packageName);
        AccountLogUtil.i(TAG, "requestLogoutAfterSystemVerify isSuccess=" + response.isSuccess());
        // The anonymous converter builds errors from the code and message alone. As a result, the
        // typed ErrorData of a failed logout never reaches callers of this method.
        return new ConvertErrorResponse<LogoutAfterSystemVerifyBean.Response, LogoutAfterSystemVerifyBean.ErrorData>() {

            @Override
            public AcApiResponse<LogoutAfterSystemVerifyBean.Response> convert(int errorCode, String errorMsg, LogoutAfterSystemVerifyBean.ErrorData data) {
                return AcApiResponse.createError(errorCode, errorMsg);
            }
        }.parseErrorResponse(response);
    }


    public AcNetResponse<AcVerifyRouteResponse, Object> requestVerifyRoute(AcSourceInfo sourceInfo,
                                                                           AcVerifyRouteRequest request) {
        // 请求头携带 AAR 版本号
        Map<String, String> headerMap = new HashMap<>();
        // A fresh map carries only this one header on each call. sourceInfo is not put into the
        // headers; it is handed to the network manager when the call is executed.
        headerMap.put("X-App-AcAarVersion", "904001");

        Call<AcNetResponse<AcVerifyRouteResponse, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(AcVerifyRouteApiService.class).requestVerifyRoute(headerMap, request);
        // The AcNetResponse is returned without conversion, so callers must handle success and
        // failure themselves.
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
    }

}
