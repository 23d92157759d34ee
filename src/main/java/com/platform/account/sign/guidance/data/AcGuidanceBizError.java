/*
 * Two-value result enum in which SUCCESS carries code 0 and FAIL carries code 1, both read through
 * getCode.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

@Keep
public enum AcGuidanceBizError {

    SUCCESS(0),
    FAIL(1);

    private final int code;

    AcGuidanceBizError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
