/*
 * Carries the process token read back from the validation response.
 */
package com.platform.usercenter.old.safe.parser;

import androidx.annotation.Keep;

@Keep
public class SafeValidateComplementInfoProtocol$ValidateComplementInfoResult {
    public String processToken;
}
