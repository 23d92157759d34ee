package com.heytap.cloudkit.libcommon.netrequest;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The cloud kit server's common calls: init (register, on push, check), the function scope and the server's settings. */
public interface CloudCommonService {

    @POST("cloudkit/v1/init")
    Call<CloudBaseResponse<Object>> requestInit(@Body Map<String, Object> body);

    @POST("cloudkit/v1/function/scope")
    Call<CloudBaseResponse<FunctionScopeRsp>> getFunctionScope();

    @POST("cloudkit/v1/server/config")
    Call<CloudBaseResponse<CloudServerConfig>> getServerConfig();
}
