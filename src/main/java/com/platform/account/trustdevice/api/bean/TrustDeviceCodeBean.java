package com.platform.account.trustdevice.api.bean;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * What the trusted-device code page shows, read from the bundle that the code push built
 * (TrustDeviceCodePushHandler.buildBundle); dialogDismiss marks the CLOSE state that ends the page.
 */
public class TrustDeviceCodeBean {
    private final String requestId;
    private final String showCodeTip;
    private final String operateTip;
    private final String validateCode;
    private final String messageTraceId;
    private final boolean dialogDismiss;

    public TrustDeviceCodeBean(Bundle bundle, boolean dialogDismiss) {
        this.requestId = bundle.getString("requestId");
        this.showCodeTip = bundle.getString("showCodeTip");
        this.operateTip = bundle.getString("operateTip");
        this.validateCode = bundle.getString("validateCode");
        this.messageTraceId = bundle.getString("messageTraceId");
        this.dialogDismiss = dialogDismiss;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getShowCodeTip() {
        return showCodeTip;
    }

    public String getOperateTip() {
        return operateTip;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getMessageTraceId() {
        return messageTraceId;
    }

    public boolean isDialogDismiss() {
        return dialogDismiss;
    }

    /** A request id and a code are needed to ask the user and to answer the server. */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(validateCode);
    }
}
