/*
 * Groups the request and response types of a biometric update call; Response has no fields.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricUpdateBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        String ssoid;
        String token;
        String biometricId;
        String biometricName;
        String status;
        String deviceId;
        String deviceName;

        public Request(String ssoid, String token, String biometricId, String biometricName,
                       String status, String deviceId, String deviceName) {
            this.ssoid = ssoid;
            this.token = token;
            this.biometricId = biometricId;
            this.biometricName = biometricName;
            this.status = status;
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            // sign is called only after all seven fields are assigned, so the base class gets the
            // filled object; calling it earlier would hand over null fields.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
    }
}
