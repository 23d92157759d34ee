package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable so that it can travel as an Intent extra, as JalroVikApiActivity sends it.
 */
@Keep
public class AcVerifyAuthResponse implements Serializable {
    public String code;
    public String authCode;
    public String message;

    public AcVerifyAuthResponse(String code, String authCode, String message) {
        this.code = code;
        this.authCode = authCode;
        this.message = message;
    }

    /**
     * Parsed from the auth state JSON. JalroVikApiActivity forwards needFaceVerify and packageName
     * but not reqPackageName.
     */
    @Keep
    public static class WalletStateBean implements Serializable{
        public boolean needFaceVerify;
        public String packageName;
        public String reqPackageName;

        public WalletStateBean(boolean needFaceVerify, String packageName, String reqPackageName) {
            this.needFaceVerify = needFaceVerify;
            this.packageName = packageName;
            this.reqPackageName = reqPackageName;
        }
    }
}
