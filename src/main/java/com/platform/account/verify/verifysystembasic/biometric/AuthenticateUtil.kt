package com.platform.account.verify.verifysystembasic.biometric

/**
 * Verify-session state sent with the client config request: the device id of the caller and
 * whether the enrolled biometrics changed since the last request.
 */
object AuthenticateUtil {

    @Volatile
    private var deviceId: String? = null

    /**
     * True until a biometric change is seen; the config request resets it after each call.
     */
    @Volatile
    private var notChangedBiometric: Boolean = true

    @JvmStatic
    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    @JvmStatic
    fun setNotChangedBiometric(notChanged: Boolean) {
        notChangedBiometric = notChanged
    }

    @JvmStatic
    fun isBiometricClear(): Boolean = !notChangedBiometric

    @JvmStatic
    fun isLockScreenClear(): Boolean = !notChangedBiometric
}
