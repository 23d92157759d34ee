/*
 * Runs a Retrofit call synchronously and always hands back a CloudAppBaseResponse, folding every
 * failure into its code and errmsg so callers inspect one object. A non-200 HTTP status is copied
 * into code, a missing body gets RSP_NULL, a body whose own code is not 200 is returned with
 * errmsg rewritten, and any exception is mapped through CloudAppNetworkException.
 */
package com.heytap.cloudsdk.netrequest.proxy;

import androidx.annotation.NonNull;

import retrofit2.Call;
import com.jalrovik.log.Logger2;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;

import retrofit2.Response;

public class CloudAppNetReqProxy {

    /**
     * These codes are negative, so they differ from the positive HTTP status values this class
     * also places in code.
     */
    public enum CloudProxyRspError {
        RSP_NULL(-100000),
        RSP_DATA_NULL(-100001),
        EXCEPTION(-100002),
        NETWORK_ERROR(-100003);
        private final int error;

        CloudProxyRspError(int error) {
            this.error = error;
        }

        public int getError() {
            return error;
        }
    }

    @NonNull
    public static <T> CloudAppBaseResponse<T> executeRequest(Call<CloudAppBaseResponse<T>> call){
        try {
            // execute blocks the calling thread until the response arrives or fails.
            Response<CloudAppBaseResponse<T>> httpRes = call.execute();
            // Only exactly 200 counts as success; a 204, for example, returns code 204 with no
            // data.
            if(200 != httpRes.code()){
                CloudAppBaseResponse<T> appResponse = new CloudAppBaseResponse();
                appResponse.code = httpRes.code();
                appResponse.errmsg = String.format("CloudAppNetReqProxy HTTP_STATUS code:%s, msg %s", httpRes.code(), httpRes.message());
                return appResponse;
            } else {
                CloudAppBaseResponse<T> result = httpRes.body();
                // A null body also results when the response converter swallowed a parse error and
                // returned null.
                if(null == result){
                    CloudAppBaseResponse<T> appResponse = new CloudAppBaseResponse();
                    appResponse.code = CloudProxyRspError.RSP_NULL.error;
                    appResponse.errmsg = "CloudAppNetReqProxy response is null";
                    return appResponse;
                } else if(200 == result.code) {
                    return result;
                } else {
                    // The server code is kept, and its message is wrapped: code 500 with message
                    // "x" becomes "CloudAppNetReqProxy ServerError code:500, msg x".
                    result.errmsg = String.format("CloudAppNetReqProxy ServerError code:%s, msg %s", result.code, result.errmsg);
                    return result;
                }
            }
        } catch (Exception ex) {
            CloudAppBaseResponse<T> appResponse = new CloudAppBaseResponse();
            Logger2.error("CloudAppNetReqProxy", "CloudAppNetReqProxy send exception msg: " + ex.getMessage());
            // The cause is unwrapped first, so an IOException wrapped by another exception still
            // maps to NETWORK_ERROR.
            appResponse.code = CloudAppNetworkException.doException(null == ex.getCause() ? ex : ex.getCause());
            appResponse.errmsg = "CloudAppNetReqProxy request is exception msg:" + ex.getMessage();
            return appResponse;
        }
    }
}
