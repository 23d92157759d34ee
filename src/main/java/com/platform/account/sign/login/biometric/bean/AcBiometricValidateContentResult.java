/*
 * Wraps the outcome of preparing a biometric check: a LoginRegisterChainError code and, on
 * success, the content to validate. The constructor is private, so instances come only from the
 * two factories. fail always pairs its code with null content, and success always pairs
 * LoginRegisterErrorConstants.SUCCESS with the given content.
 */
package com.platform.account.sign.login.biometric.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * 登录到，进行实际生物特征校验前，做一些准备工作，然后封装成这个数据
 */
@Keep
public class AcBiometricValidateContentResult {
    private final LoginRegisterChainError result;
    /**
     * 非空，校验通过，否则为失败
     */
    private final AcBiometricValidateContent validateContent;

    private AcBiometricValidateContentResult(LoginRegisterChainError result, AcBiometricValidateContent validateContent) {
        this.result = result;
        this.validateContent = validateContent;
    }

    public static AcBiometricValidateContentResult fail(LoginRegisterChainError result) {
        return new AcBiometricValidateContentResult(result, null);
    }

    /**
     * The content is stored without a null check.
     */
    public static AcBiometricValidateContentResult success(AcBiometricValidateContent content) {
        return new AcBiometricValidateContentResult(LoginRegisterErrorConstants.SUCCESS, content);
    }


    public LoginRegisterChainError getResult() {
        return result;
    }

    public AcBiometricValidateContent getValidateContent() {
        return validateContent;
    }
}
