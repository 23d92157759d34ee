/*
 * Wraps one nested error-data object that carries a single nextProcessToken; errorData stays null
 * unless something assigns it.
 */
package com.platform.account.wallet.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcNameVerifyInfoResponse {

    public VerifyNameStatusErrorData errorData;

    @Keep
    public static class VerifyNameStatusErrorData {
        public String nextProcessToken;

        public VerifyNameStatusErrorData(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }
}
