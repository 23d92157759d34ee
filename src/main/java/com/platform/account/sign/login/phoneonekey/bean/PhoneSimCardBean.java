package com.platform.account.sign.login.phoneonekey.bean;

import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;

/**
 * One SIM card as the one-key login screens show it: its number, the masked number shown on
 * screen, its operator country code and its slot.
 */
public class PhoneSimCardBean {
    private final String phone;
    private final String countryCode;
    private final int simIndex;

    public PhoneSimCardBean(LocalSimCardBean localSimCardBean) {
        this(localSimCardBean, 0);
    }

    public PhoneSimCardBean(LocalSimCardBean localSimCardBean, int simIndex) {
        this.phone = localSimCardBean.mPhone;
        this.countryCode = localSimCardBean.mCountryCode;
        this.simIndex = simIndex;
    }

    public String getPhone() {
        return phone;
    }

    public String getShowPhone() {
        return PhoneAndEmailUtils.maskMobile(phone);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getSimIndex() {
        return simIndex;
    }
}
