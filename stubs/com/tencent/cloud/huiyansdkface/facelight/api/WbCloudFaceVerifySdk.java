// Stand-in for the cloud face-verification SDK (a face and identity verification service, not
// rebuilt; no registry serves it): the login step checks that the input names a face id, an app and
// a signature; the verification step cannot scan a face on this machine and answers that it failed.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.ro.a_2;
import com.jalrovik.so.b;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public final class WbCloudFaceVerifySdk {

    /** Error code of a verification that could not run. */
    public static final String CODE_NOT_AVAILABLE = "-1";
    /** Error code of an input that lacks a face id, an app id or a signature. */
    public static final String CODE_BAD_INPUT = "-2";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData inputData;

    public static WbCloudFaceVerifySdk a() {
        return INSTANCE;
    }

    /** Login: takes the "inputData" of the bundle and tells the listener whether it is usable. */
    public void b(Context context, Bundle inputBundle, a_2 listener) {
        Serializable data = inputBundle == null ? null : inputBundle.getSerializable("inputData");
        if (!(data instanceof InputData) || ((InputData) data).isIncomplete()) {
            inputData = null;
            listener.onLoginFailed(new b(CODE_BAD_INPUT, "face id, app id or sign missing"));
            return;
        }
        inputData = (InputData) data;
        listener.onLoginSuccess();
    }

    /** Verification: no camera face scan runs here, so the result is always a failure. */
    public void d(Context context, ResultListener listener) {
        String desc = inputData == null ? "not logged in" : "face verification is not available";
        listener.onFinish(new Result(false, new b(CODE_NOT_AVAILABLE, desc)));
    }

    /** Told once when the verification ends. */
    public interface ResultListener {
        void onFinish(Result result);
    }

    /** The end of one verification: whether it passed, and the error when it did not. */
    public static final class Result {
        private final boolean success;
        private final b error;

        public Result(boolean success, b error) {
            this.success = success;
            this.error = error;
        }

        public b a() {
            return error;
        }

        public boolean c() {
            return success;
        }
    }

    /** What the caller hands in for one verification. */
    public static final class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        boolean isIncomplete() {
            return TextUtils.isEmpty(faceId) || TextUtils.isEmpty(openApiAppId) || TextUtils.isEmpty(openApiSign);
        }
    }
}
