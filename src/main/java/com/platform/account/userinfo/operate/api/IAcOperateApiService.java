/*
 * Declares the user centre's operation requests as a Retrofit interface: each method is a POST to
 * a path under uc/v1/operate and is marked @AcNeedAccessToken. Each returns a Call wrapped in
 * AcNetResponse, so nothing is sent until the caller executes or enqueues it. Methods that take a
 * @HeaderMap send the caller's headers with that one request only.
 */
package com.platform.account.userinfo.operate.api;

import com.platform.account.security.bean.BootStrapParam;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeBootStrapResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserSettingSafeListItemResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/** The user centre's operation calls: its dialog, red points, resale notice and safe-inside list. */
public interface IAcOperateApiService {

    @AcNeedAccessToken
    @POST("uc/v1/operate/user-center-dialog")
    Call<AcNetResponse<AcUserCenterDialogResponse, Object>> getUserCenterDialogConfig(
            @HeaderMap Map<String, String> headers);

    /**
     * The answer lists nodes with their parents; AcRedPointViewModel treats a failed answer, or
     * one with no data or no node list, as an empty list.
     */
    @AcNeedAccessToken
    @POST("uc/v1/operate/red-point")
    Call<AcNetResponse<AcRedPointResponse, Object>> getRedPointConfig(@HeaderMap Map<String, String> headers);

    /**
     * The resale notice reuses the dialog's response type and takes no header map, so it carries
     * only the headers the client adds itself.
     */
    @AcNeedAccessToken
    @POST("uc/v1/operate/resale-mobile")
    Call<AcNetResponse<AcUserCenterDialogResponse, Object>> getResaleMobileConfig();

    /**
     * Confirms the resale notice; its data and error parts are untyped Objects.
     */
    @AcNeedAccessToken
    @POST("uc/v1/operate/resale-mobile-confirm")
    Call<AcNetResponse<Object, Object>> resaleMobileConfirm();

    /**
     * Sends BootStrapParam as the JSON body; the answer type declares no fields, so no data is
     * mapped from it.
     */
    @AcNeedAccessToken
    @POST("uc/v1/operate/setting-safe/bootstrap")
    Call<AcNetResponse<AcUserSettingSafeBootStrapResponse, Object>> requestSettingBootstrap(
            @HeaderMap Map<String, String> headers, @Body BootStrapParam param);

    /**
     * The data part is a list with one AcUserSettingSafeListItemResponse per row of the
     * safe-inside page.
     */
    @AcNeedAccessToken
    @POST("uc/v1/operate/setting-safe/list")
    Call<AcNetResponse<List<AcUserSettingSafeListItemResponse>, Object>> requestSettingSafeList(
            @HeaderMap Map<String, String> headers);
}
