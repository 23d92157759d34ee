/*
 * Retrofit interface with one POST call that sends a switch-state map as the request body and
 * returns the common response envelope.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The cloud kit server's switch calls. */
public interface CloudSwitchService {

    @POST("cloudkit/v1/switch/set")
    Call<CloudBaseResponse<Object>> setSwitchState(@Body Map<String, Object> body);
}
