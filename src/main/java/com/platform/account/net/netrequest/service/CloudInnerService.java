/*
 * Declares Retrofit calls to the cloud server; each returns a Call whose answer is wrapped in a
 * CoreResponse envelope.
 */
package com.platform.account.net.netrequest.service;

import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.uc.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The cloud server's calls that CloudUtil.createCloudService builds. */
public interface CloudInnerService {

    /**
     * Posts an empty DynamicHostRequest as the body; the result is read through
     * CoreResponse.getData.
     */
    @POST("config/dynamic-host")
    Call<CoreResponse<DynamicHostResponse>> getDynamicHostConfig(@Body DynamicHostRequest request);
}
