/*
 * Generic envelope for server replies, mapped from the JSON keys code, errmsg, data, delayTime and
 * reject. isSucceed accepts only code 200, and the other constants name specific failure codes.
 * The two factories build local envelopes without data, using the negative codes -1 and -2, which
 * cannot match an HTTP status.
 */
package com.heytap.cloudsdk.netrequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 请求返回结果基类
 *
 * @param <T>
 */
@Keep
public class CloudAppBaseResponse<T> {

    public static final int HTTP_OK = 200;

    /**
     * 非法公钥相关errorCode
     */
    public static final int HTTP_ILLEGAL_PUBLIC_KEY = 222;

    public static final int HTTP_INVALID_USER_TOKEN = 403;

    public static final int HTTP_INVALID_IO_USER_TOKEN = 930403;

    public static final int HTTP_REQUEST_NEED_DELAY = 429;

    public static final int HTTP_ERROR_CTA = -99;

    /**
     * 网络请求发生未知错误
     */
    public static final int HTTP_UNKNOWN_ERROR = -1;
    /**
     * 网络被取消
     */
    public static final int HTTP_CANCEL_ERROR = -2;

    @SerializedName("code")
    public int code;

    @SerializedName("errmsg")
    public String errmsg;

    /**
     * data has type T, and erasure hides T at runtime. Gson can only fill it when it is given the
     * full parameterized type, for example through a TypeToken.
     */
    @SerializedName("data")
    public T data;

    /**
     * 延迟时间
     */
    @SerializedName("delayTime")
    public long delayTime;

    /**
     * 最大拒绝次数
     */
    @SerializedName("reject")
    public int maxRejectCount;

    /**
     * An unset code stays 0 and so is no success.
     */
    public boolean isSucceed() {
        return code == HTTP_OK;
    }

    /**
     * Each call returns a new envelope with code -1 and an empty errmsg. data stays null and
     * delayTime and maxRejectCount stay 0, so isSucceed returns false. T is inferred at the call
     * site, so this one factory serves any payload type.
     */
    public static <T> CloudAppBaseResponse<T> getHttpUnknownErrorResponse() {
        CloudAppBaseResponse<T> httpUnknownResponse = new CloudAppBaseResponse<>();
        httpUnknownResponse.code = HTTP_UNKNOWN_ERROR;
        httpUnknownResponse.errmsg = "";
        return httpUnknownResponse;
    }

    /**
     * Works like the unknown-error factory but sets code -2, so callers can tell a cancelled
     * request from other failures by the code alone.
     */
    public static <T> CloudAppBaseResponse<T> getHttpCancelErrorResponse() {
        CloudAppBaseResponse<T> cancelResponse = new CloudAppBaseResponse<>();
        cancelResponse.code = HTTP_CANCEL_ERROR;
        cancelResponse.errmsg = "";
        return cancelResponse;
    }

    @Override
    public String toString() {
        return "CloudAppBaseResponse{" +
                "code=" + code +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + (data == null ? data : data.toString()) +
                "'" +
                ", delayTime=" + delayTime +
                ", maxRejectCount=" + maxRejectCount +
                '}';
    }
}
