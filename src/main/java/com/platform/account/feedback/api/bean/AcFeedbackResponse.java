/*
 * Plain holder for a feedback lookup result: a code, customer service code, FAQ id and URL, plus
 * two enable flags, each with a getter and setter. @Keep stops code shrinking from removing or
 * renaming the class and its members, so code that reaches the fields by name keeps working.
 */
package com.platform.account.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackResponse {
    private String code;
    private String customerServiceCode;
    private String faqId;
    private String url;
    /**
     * Both flags are false until set, so an instance that never received them reports both as
     * disabled.
     */
    private boolean displayEnable;
    private boolean sdkEnable;

    public String getCode() {
        return code;
    }

    public String getCustomerServiceCode() {
        return customerServiceCode;
    }

    public String getFaqId() {
        return faqId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisplayEnable() {
        return displayEnable;
    }

    public boolean isSdkEnable() {
        return sdkEnable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomerServiceCode(String customerServiceCode) {
        this.customerServiceCode = customerServiceCode;
    }

    public void setDisplayEnable(boolean displayEnable) {
        this.displayEnable = displayEnable;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public void setSdkEnable(boolean sdkEnable) {
        this.sdkEnable = sdkEnable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
