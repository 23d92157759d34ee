package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

/**
 * Asks for the page of an agreement: its service code and the scene it is shown in, with the
 * account it is shown for (mobile with calling code and country, email, or user id) where known.
 */
@Keep
public class AcAgreementUrlRequest {
    public String serviceCode;
    public String params;
    public String mobile;
    public String countryCallingCode;
    public String country;
    public String email;
    public String userId;

    public AcAgreementUrlRequest(String serviceCode, String params) {
        this.serviceCode = serviceCode;
        this.params = params;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCountryCallingCode(String countryCallingCode) {
        this.countryCallingCode = countryCallingCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
