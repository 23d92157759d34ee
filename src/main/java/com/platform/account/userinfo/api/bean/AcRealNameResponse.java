/*
 * Holds the user's real-name data from the response, namely certificate status and type, ID number
 * and name, with plain getters and setters plus a verified check.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcRealNameResponse {

    private static final String AUTHENTICATED = "AUTHENTICATED";

    private String certificateStatus;

    private String certificateType;

    private String idNumber;

    private String realName;

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * True only when certificateStatus equals "AUTHENTICATED" exactly; a null status, any other
     * value or a different letter case gives false.
     */
    public boolean isVerified(){
        return AUTHENTICATED.equals(certificateStatus);
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
