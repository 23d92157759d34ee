package com.platform.account.base.data;

/**
 * One SIM card of the phone: its own number and the mobile country code of its operator.
 */
public class LocalSimCardBean {
    public String mPhone;
    public String mCountryCode;

    public LocalSimCardBean(String phone, String countryCode) {
        mPhone = phone;
        mCountryCode = countryCode;
    }
}
