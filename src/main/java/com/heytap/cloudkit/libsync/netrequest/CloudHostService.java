package com.heytap.cloudkit.libsync.netrequest;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The cloud sync host's calls: logout and the operation data of a module. */
public interface CloudHostService {

    @POST("cloudkit/v1/logout")
    Call<CloudBaseResponse<Object>> requestLogout();

    @FormUrlEncoded
    @POST("cloudkit/v1/operation")
    Call<CloudBaseResponse<String>> getOperationData(@Field("module") String module,
            @Field("requestPath") String requestPath, @Field("requestData") String requestData);
}
