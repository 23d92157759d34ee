package com.heytap.cloudkit.libcommon.netrequest;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a cloud kit call and always hands back an envelope: the server's own, or one carrying the
 * HTTP code (or -1 when the call failed) and the reason.
 */
public final class CloudHttpProxy {

    private CloudHttpProxy() {
    }

    public static <T> CloudBaseResponse<T> execute(Call<CloudBaseResponse<T>> call) {
        CloudBaseResponse<T> result;
        try {
            Response<CloudBaseResponse<T>> response = call.execute();
            result = response.body();
            if (result == null) {
                result = new CloudBaseResponse<>();
                result.code = response.code();
                result.errmsg = response.message();
            }
        } catch (Exception e) {
            result = new CloudBaseResponse<>();
            result.code = -1;
            result.errmsg = String.valueOf(e.getMessage());
        }
        return result;
    }
}
