package com.platform.account.trustdevice.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/** The code to show on this device, with the tips that go around it. */
@Keep
public class AcGetTrustDeviceCodeResponse {
    private String showCodeTip;
    private String operateTip;
    private String validateCode;

    public String getShowCodeTip() {
        return showCodeTip;
    }

    public String getOperateTip() {
        return operateTip;
    }

    public String getValidateCode() {
        return validateCode;
    }

    /** Without a code there is nothing to show. */
    public boolean isDataNotValid() {
        return TextUtils.isEmpty(validateCode);
    }
}
