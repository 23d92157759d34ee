/*
 * Holds the chain error and the check data fixed at construction, while the captcha and update
 * data are attached later through setters and may stay null. Each accessor returns null or false
 * when the part it reads is absent, so callers can query a failed result without checking which
 * parts were filled.
 */
package com.platform.account.sign.chain.check.bean;

import android.text.TextUtils;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the check step: its chain error, on success the server's answer, and on failure
 * the captcha or the update page that the server asks for.
 */
public class LoginRegisterCheckResult {
    private final LoginRegisterChainError loginRegisterChainError;
    private final LoginRegisterCheckData data;
    private OPUpdateData opUpdateErrorData;
    private CaptchaData captchaData;

    /**
     * No check data, so getProcessToken returns null for results built this way.
     */
    public LoginRegisterCheckResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public LoginRegisterCheckResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterCheckData data) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.data = data;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    /**
     * Needs a non-null chain error, since it is called without a null check.
     */
    public boolean isSuccess() {
        return loginRegisterChainError.isSuccess();
    }

    public String getProcessToken() {
        return data == null ? null : data.getProcessToken();
    }

    public void setOpUpdateErrorData(OPUpdateData opUpdateErrorData) {
        this.opUpdateErrorData = opUpdateErrorData;
    }

    public void setCaptchaData(CaptchaData captchaData) {
        this.captchaData = captchaData;
    }

    /**
     * True once any captcha data is set, even if its html is null.
     */
    public boolean isNeedCaptcha() {
        return captchaData != null;
    }

    public String captchaHtml() {
        return captchaData == null ? null : captchaData.captchaHtml;
    }

    /**
     * Needs both the update data and a non-empty URL, so data with a null or empty URL counts as
     * no update although getOPUpdateH5Url still returns that value.
     */
    public boolean isOPlusUpdate() {
        return opUpdateErrorData != null && !TextUtils.isEmpty(opUpdateErrorData.opUpdateH5Url);
    }

    public String getOPUpdateH5Url() {
        return opUpdateErrorData == null ? null : opUpdateErrorData.opUpdateH5Url;
    }

    public String getOpH5UrlType() {
        return opUpdateErrorData == null ? null : opUpdateErrorData.opH5UrlType;
    }
}
