/*
 * Exposes biometric and device-credential checks as LiveData results by forwarding each call to a
 * BiometricImpl that is created lazily on first use. The three support checks first run a one-time
 * status initialization that is guarded by hasInit. checkBiometricChange and resetBiometricStatus
 * skip that step and go straight to the delegate.
 */
package com.platform.account.verify.verifysystembasic.opensdk

import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.account.verify.verifysystembasic.opensdk.impl.BiometricImpl
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 生物管理代理类
 */
@Keep
object BiometricAgent {

    /**
     * 初始化
     */
    @JvmStatic
    internal fun initBiometricStatus() {
        // compareAndSet lets exactly one caller flip the flag from false to true, so repeated or
        // concurrent calls never reinitialize. resetBiometricStatus does not clear the flag.
        if (hasInit.compareAndSet(false, true)) {
            mAgentDelegate.initBiometricStatus()
        }
    }


    /**
     * 查询数据变化
     */
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult> {
        return mAgentDelegate.checkBiometricChange()
    }

    /**
     * 检查生物识别是否可用
     */
    @MainThread
    fun checkBiometricSupport():LiveData<BiometricResult>{
        // Initialization runs before the check, so the first support query also prepares the
        // delegate's state.
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupport()
    }

    /**
     * 检查生物识别是否可用（兼容版本）
     */
    @MainThread
    fun checkBiometricSupportCompat():LiveData<BiometricResult>{
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupportCompat()
    }

    /**
     * 检测系统凭据（密保）是否支持
     */
    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkDeviceCredentialSupport()
    }



    /*
     * 重置生物识别缓存信息
     */
    @MainThread
    fun resetBiometricStatus() {
        mAgentDelegate.resetBiometricStatus()
    }

    /**
     * 委托具体实现类
     */
    private val mAgentDelegate: BiometricImpl by lazy { BiometricImpl() }

    @JvmField
    val hasInit = AtomicBoolean(false)
}
