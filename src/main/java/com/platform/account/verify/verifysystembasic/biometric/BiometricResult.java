package com.platform.account.verify.verifysystembasic.biometric;

/**
 * Outcome of a biometric or lock screen check, sent to the verify page as "state".
 */
public enum BiometricResult {
    BIOMETRIC_AUTH_SUCCESS,
    BIOMETRIC_AUTH_FAIL,
    BIOMETRIC_AUTH_CANCEL
}
