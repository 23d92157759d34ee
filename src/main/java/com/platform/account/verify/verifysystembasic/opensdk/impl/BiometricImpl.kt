/*
 * Creates a BiometricTaskApi by reflection from a fixed class name when the object is constructed,
 * and forwards every call to it. If creation yields null or an object of another type, the field
 * stays null. In that case initBiometricStatus does nothing, while the LiveData checks and
 * resetBiometricStatus throw through !!.
 */
package com.platform.account.verify.verifysystembasic.opensdk.impl

import androidx.lifecycle.LiveData
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.verify.verifysystembasic.biometric.BiometricResult
import com.platform.account.verify.verifysystembasic.biometric.BiometricTaskApi
import com.platform.account.verify.verifysystembasic.utils.RefInvokeUtil

class BiometricImpl : VerifyBiometricAgentInterface {

    /**
     * BiometricTask实现类
     */
    private var mBiometricTaskApi: BiometricTaskApi? = createBiometricTaskApi()

    private fun createBiometricTaskApi(): BiometricTaskApi? {
        // as? yields null instead of throwing when the created object does not implement
        // BiometricTaskApi.
        return RefInvokeUtil.createObject(className = "com.platform.usercenter.sdk.verifysystembiometric.BiometricTask") as? BiometricTaskApi
    }


    /**
     * 查询数据变化
     */
    override fun checkBiometricChange(): LiveData<BiometricResult> {
        // !! throws both when the task object is missing and when the task returns null.
        return mBiometricTaskApi?.checkBiometricChange()!!
    }

    /**
     * 检查生物识别是否可用
     */
    override fun checkBiometricSupport(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkBiometricSupport()!!
    }

    /**
     * 检查生物识别是否可用（兼容版本）
     */
    override fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkBiometricSupportCompat()!!
    }


    /**
     * 检测系统凭据（密保）是否支持
     */
    override fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        return mBiometricTaskApi?.checkDeviceCredentialSupport()!!
    }


    /**
     * 状态初始化
     */
    override fun initBiometricStatus() {
        AccountLogUtil.i("initBiometricStatus")
        // The safe call makes this a silent no-op when the task object is missing, unlike the
        // checks above.
        mBiometricTaskApi?.initBiometricStatus()
    }

    /*
     * 重置生物识别缓存信息
     */
    override fun resetBiometricStatus() {
        // !! throws here only when the task object is null.
        mBiometricTaskApi?.resetBiometricStatus()!!
    }
}
