/*
 * Declares the calls an agent forwards: four checks that answer through LiveData with a
 * BiometricResult, and two status calls that return nothing.
 */
package com.platform.account.verify.verifysystembasic.opensdk.impl

import androidx.lifecycle.LiveData
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult

/**
 * What BiometricAgent delegates to.
 */
interface VerifyBiometricAgentInterface {
    fun checkBiometricChange(): LiveData<BiometricResult>

    fun checkBiometricSupport(): LiveData<BiometricResult>

    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    fun initBiometricStatus()

    fun resetBiometricStatus()
}
