package com.platform.account.verify.verifysystembasic.biometric

import androidx.lifecycle.LiveData

/**
 * The biometric task module, created by class name when it is installed (see BiometricImpl).
 */
interface BiometricTaskApi {
    fun checkBiometricChange(): LiveData<BiometricResult>

    fun checkBiometricSupport(): LiveData<BiometricResult>

    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    fun initBiometricStatus()

    fun resetBiometricStatus()
}
