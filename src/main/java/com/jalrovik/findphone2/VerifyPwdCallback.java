/*
 * Receives the boolean result of the verify-password check. Timeouts and service death deliver
 * true.
 */
package com.jalrovik.findphone2;

public interface VerifyPwdCallback {
    void onVerifyPwdResult(boolean result);
}
