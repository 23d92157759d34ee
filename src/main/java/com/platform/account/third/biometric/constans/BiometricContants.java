package com.platform.account.third.biometric.constans;

/**
 * Negative result codes from -1000 to -1007. BIOMETRIC_OTHER_ERROR is -1001 but declared last, so
 * source order does not follow numeric order.
 */
public class BiometricContants {

    /**
     * fingerprint is changed
     */
    public static final int BIOMETRIC_CHANGE = -1000;
    /**
     * key is invalid
     */
    public static final int BIOMETRIC_IV_ERROR = -1002;
    /**
     * android n invalid fingerprint
     */
    public static final int VBIOMETRIC_ANDROID_N = -1003;
    /**
     * android r
     */
    public static final int BIOMETRIC_ANDROID_R = -1004;
    /**
     * android verify failed
     */
    public static final int BIOMETRIC_VERIFY_FAIL = -1005;
    /**
     * bio metric not support
     */
    public static final int BIOMETRIC_NOT_SUPPORT = -1006;
    /**
     * fingerprint is not change
     */
    public static final int BIOMETRIC_NOT_CHANGE = -1007;


    /**
     * other bio metric error
     */
    public static final int BIOMETRIC_OTHER_ERROR = -1001;


}
