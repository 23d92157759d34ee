/*
 * Parses a FIDO2 authentication request from JSON. A caller-supplied converter turns the "options"
 * object into RequestOptions, and the optional "serverData" string is kept beside it.
 */
package com.jalrovik.webauthn.request;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证请求
 */
public final class AuthRequest {

    public RequestOptions options;
    public String serverData;

    /**
     * json转换器
     */
    public interface OptionsConverter {
        /**
         * 转换
         *
         * @param optionsJsonObject options json对象
         * @return 选项参数
         * @throws Fido2Exception fido2Exception
         * @throws JSONException  jsonException
         */
        RequestOptions convert(JSONObject optionsJsonObject) throws Fido2Exception, JSONException;
    }

    /**
     * 解析json
     *
     * @param requestJson json
     * @param converter   json转换器
     * @return 认证请求
     * @throws Fido2Exception fido2Exception
     */
    public static AuthRequest parse(String requestJson, OptionsConverter converter) throws Fido2Exception {
        // A null string fails here with NullPointerException, before any JSON parsing.
        if (requestJson == null) {
            throw new NullPointerException("Null reference");
        }

        AuthRequest authRequest = new AuthRequest();
        try {
            JSONObject jsonObject = new JSONObject(requestJson);
            // A missing or non-object "options" throws JSONException, which is turned below into a
            // Fido2Exception with the request-convert code; a Fido2Exception from the converter
            // passes through unchanged. optString gives "" when serverData is absent.
            authRequest.options = converter.convert(jsonObject.getJSONObject("options"));
            authRequest.serverData = jsonObject.optString("serverData");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_CONVERT.getCode(), e.toString());
        }
        return authRequest;
    }
}
