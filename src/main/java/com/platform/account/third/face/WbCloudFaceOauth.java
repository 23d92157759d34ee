/*
 * Runs a face-verification flow through WbCloudFaceVerifySdk as the WB_CLOUD_FACE oauth type.
 * reqOauth casts the generic params to TencentFaceVerifyParam and copies its fields into
 * WbCloudFaceVerifySdk.InputData with a fixed version string and GRADE mode. That InputData goes
 * into a Bundle, which is passed to initSdk. initSdk hands the bundle and an anonymous a_2
 * listener to the SDK. From onLoginSuccess it makes a second SDK call and maps that result to a
 * ThirdOauthResponse, while onLoginFailed maps its error directly.
 */
package com.platform.account.third.face;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.ro.a_2;
import com.jalrovik.so.b;
import com.platform.account.third.api.Callback;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.BaseThirdOauthApi;
import com.platform.account.third.api.utils.LogUtils;
import com.platform.account.third.face.data.TencentFaceVerifyParam;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

/**
 * 人脸识别
 */
public class WbCloudFaceOauth extends BaseThirdOauthApi {
    /**
     * Fixed value placed in the fourth InputData argument for every request.
     */
    private static final String TENCENT_CLOUD_VERSION = "1.0.0";

    public WbCloudFaceOauth(Context context) {
        super(context);
    }

    private void initSdk(Context context, Bundle inputBundle, final Callback<AuthorizedBean> callback) {
        WbCloudFaceVerifySdk.a().b(context, inputBundle, new a_2() {
            @Override
            public void onLoginSuccess() {
                LogUtils.i("WbCloudFaceVerifySdk oauth onLoginSuccess");
                WbCloudFaceVerifySdk.a().d(context, wbCloudFaceVeirfyResult -> {
                    if (wbCloudFaceVeirfyResult != null) {
                        // When c() returns true, the caller gets a success holding an empty
                        // AuthorizedBean, with no field of the result copied into it. Otherwise
                        // a().a() is converted by parseErrorCode and a().b() becomes the message.
                        if (wbCloudFaceVeirfyResult.c()) {
                            AuthorizedBean authorizedBean = new AuthorizedBean();
                            callback.onCallback(ThirdOauthResponse.success(authorizedBean));
                        } else {
                            // 返回错误码和错误原因
                            callback.onCallback(ThirdOauthResponse.error(parseErrorCode(wbCloudFaceVeirfyResult.a().a()), wbCloudFaceVeirfyResult.a().b()));
                        }
                    } else {
                        LogUtils.i("WbCloudFaceVerifySdk result is null");
                        callback.onCallback(ThirdOauthResponse.error(-2050001, "WbCloudFaceVerifySdk result is null"));
                    }
                });
            }

            @Override
            public void onLoginFailed(b loginError) {
                LogUtils.i("WbCloudFaceVerifySdk oauth onLoginFailed: code =" + loginError.a() + "---msg = " + loginError.b());
                // On this path the second SDK call is skipped, and the error goes straight to the
                // callback with its code converted by parseErrorCode.
                callback.onCallback(ThirdOauthResponse.error(parseErrorCode(loginError.a()), loginError.b()));
            }
        });
    }

    /**
     * Converts an SDK string code to an int. For example, "1001" gives 1001, while "abc" or null
     * makes parseInt throw and falls back to -2050001.
     */
    private int parseErrorCode(String errorCode) {
        int parseError;
        try {
            parseError = Integer.parseInt(errorCode);
        } catch (Exception e) {
            LogUtils.i("WbCloudFaceVerifySdk parse error");
            parseError = -2050001;
        }
        return parseError;
    }

    @Override
    protected ThirdOauthType getThirdType() {
        return ThirdOauthType.WB_CLOUD_FACE;
    }

    @Override
    public <T> void reqOauth(FragmentActivity activity, T params, final Callback<AuthorizedBean> callback) {
        // The base reqOauth runs before the bundle is built.
        super.reqOauth(activity, params, callback);
        Bundle inputBundle = new Bundle();
        // params must be a TencentFaceVerifyParam: any other type throws ClassCastException here,
        // and null throws NullPointerException at the first field read.
        TencentFaceVerifyParam input = (TencentFaceVerifyParam) params;
        // The arguments are positional and follow a different order from the
        // TencentFaceVerifyParam constructor. The mode is always GRADE, whatever verifyMode holds.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                input.faceId,
                input.agreementNo,
                input.openApiAppId,
                TENCENT_CLOUD_VERSION,
                input.openApiNonce,
                input.openApiUserId,
                input.openApiSign,
                FaceVerifyStatus.Mode.GRADE,
                input.keyLicence);

        inputBundle.putSerializable("inputData", inputData);
        // isLandscape is unboxed from a Boolean, so a null field throws NullPointerException;
        // objects built through the constructor always have it set.
        inputBundle.putBoolean("isLandscape", input.isLandscape);
        inputBundle.putString("colorMode", "custom");
        initSdk(activity, inputBundle, callback);
    }
}
