/*
 * Result of a biometric bind check, holding a user id, whether a binding exists, an encrypted
 * string and a region.
 */
package com.platform.account.sign.guidance.data.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AcBiometricCheckBindResponse {

    public String userId;

    /**
     * 绑定状态。
     */
    public boolean bindStatus;

    public String encryptStr;

    /**
     * Gson maps the JSON key domainCountry onto this field, so the Java name differs from the key
     * on the wire.
     */
    @SerializedName("domainCountry")
    public String region;

    public AcBiometricCheckBindResponse(String userId, boolean bindStatus, String encryptStr, String region) {
        this.userId = userId;
        this.bindStatus = bindStatus;
        this.encryptStr = encryptStr;
        this.region = region;
    }
}
