/*
 * Handles the "call_face_task" JS API. It starts a face check through the third-party oauth API of
 * type WB_CLOUD_FACE and returns the check's code and message to the page. It refuses on overseas
 * devices, accepts only the TENCENT_YUN supplier, and requires non-empty faceId, orderNo, wbAppId,
 * nonce, userId, sdkSign and keyLicence before building TencentFaceVerifyParam with the screen
 * orientation. Checks that fail before the call are answered with invokeFailed, while the SDK's
 * answer, whatever its code, goes through invokeSuccess.
 */
package com.platform.account.verify.identity;

import com.platform.account.base.constant.CodeConstant;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.jsapi.JsApiCallback;
import com.jalrovik.jsapi.JsApiExecutorInfo;
import com.jalrovik.jsapi.JsApiHost;
import com.jalrovik.jsapi.JsApiRequest;
import com.jalrovik.log.Logger2;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.jalrovik.oauth.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.face.data.TencentFaceVerifyParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApiExecutorInfo(product = "account", method = "call_face_task")
@Keep
public class FaceSDKExecutor extends BaseJsApiExecutor {

    private static final String TAG = "IdFaceSDKExecutor";

    /**
     * Builds {"code":…, "msg":…} for the page; org.json drops a key whose value is null, so a null
     * message leaves msg out.
     */
    private JSONObject faceResultData(int code,String message ) {
        JSONObject faceJson = new JSONObject();
        try {
            faceJson.put("code", code);
            faceJson.put("msg", message);
        } catch (JSONException e) {
            Logger2.error(TAG, "createFailAuthData error " + e.getLocalizedMessage());
        }
        return faceJson;
    }

    /**
     * Defaults to landscape: only ORIENTATION_PORTRAIT gives false, while an undefined orientation
     * or an exception keeps true.
     */
    private boolean isCurOriLand(Context context){
        boolean isLanscape=true;
        try{
            int nowOri=context.getResources().getConfiguration().orientation;
            if(Configuration.ORIENTATION_LANDSCAPE==nowOri){
                isLanscape=true;
            }else if(Configuration.ORIENTATION_PORTRAIT==nowOri){
                isLanscape=false;
            }
        }catch (Exception e){
            Logger2.error(TAG, "isCurOriLand error  " + e.getLocalizedMessage());
        }

        return isLanscape;
    }

    @Override
    public void handleJsApi(JsApiHost jsApiHost, JsApiRequest jsApiRequest, JsApiCallback jsApiCallback) {
        Logger2.info(TAG, "handleJsApi");
        // Checked before any params are read, so overseas devices are refused even when the
        // request is complete.
        if (DeviceInfoUtil.isOverseas()) {
            invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_FACE_NOT_SUPPORT_EXP, "DeviceUtil.isExp not support tencentFaceVerify");
            return;
        }

        try {

            JSONObject jsonObject = jsApiRequest.getParams();
            // A missing faceSupplier becomes an empty string and ends in the "only support
            // TENCENT_YUN" failure.
            String faceSupplier = jsonObject.optString("faceSupplier");
            if ("TENCENT_YUN".equals(faceSupplier)) {
                String faceId = jsonObject.optString("faceId");
                String orderNo = jsonObject.optString("orderNo");
                String wbAppId = jsonObject.optString("wbAppId");
                String nonce = jsonObject.optString("nonce");
                String userId = jsonObject.optString("userId");

                String sdkSign = jsonObject.optString("sdkSign");
                String keyLicence = jsonObject.optString("keyLicence");
                // optString turns a missing key into an empty string, so a missing value and a
                // blank one both fail here with INPUT_DATA_ERROR.
                if(TextUtils.isEmpty(faceId)||TextUtils.isEmpty(orderNo)||TextUtils.isEmpty(orderNo)||TextUtils.isEmpty(wbAppId)||TextUtils.isEmpty(nonce) ||TextUtils.isEmpty(userId)  ||TextUtils.isEmpty(sdkSign) ||TextUtils.isEmpty(keyLicence)) {
                    invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_FACE_INPUT_DATA_ERROR, "INPUT_DATA_ERROR");
                    Logger2.info(TAG,"FaceSDKExecutor INPUT_DATA_ERROR");
                    return;
                }

                ThirdOauthType faceType = ThirdOauthType.WB_CLOUD_FACE;
                Logger2.info(TAG,"start third oauth type = " + faceType);
                // The manager can return null for this type, which is answered with
                // VERIFY_FACE_API_IS_NULL.
                IThirdOauthApi oauthApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).getThirdOauthApi(faceType);
                if(oauthApi == null) {
                    invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_FACE_API_IS_NULL, "oauthApi == null");
                    Logger2.info(TAG,"FaceSDKExecutor oauthApi == null");
                    return;
                }

                // The last argument tells the face SDK whether the activity is currently in
                // landscape.
                TencentFaceVerifyParam tencentFaceVerifyParam=new TencentFaceVerifyParam(faceId,orderNo,wbAppId,nonce,userId,sdkSign,keyLicence,isCurOriLand(jsApiHost.getActivity()));
                // The callback answers with invokeSuccess even when the code is a failure; the
                // page must read code to learn the outcome.
                oauthApi.reqOauth(jsApiHost.getActivity(),tencentFaceVerifyParam,response -> {
                    Logger2.info(TAG, "reqOauth :" + response.getCode() + "  " + response.getMessage());
                    invokeSuccess(jsApiCallback, faceResultData(response.getCode(),response.getMessage()));
                });

            } else {
                invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_FACE_ONLY_SUPPORT_TENCENT_YUN, "faceSupplier only support TENCENT_YUN");
                Logger2.info(TAG,"faceSupplier only support TENCENT_YUN");
            }
        } catch (Exception e) {
            // Only exceptions thrown while reading params or starting reqOauth reach here; the
            // asynchronous callback above is not covered.
            Logger2.error(TAG,"FaceSDK Exception:" + e.getLocalizedMessage());
            invokeFailed(jsApiCallback, CodeConstant.VerifyCode.VERIFY_FACE_EXCEPTION, "FaceSDK Exception");
        }
    }
}
