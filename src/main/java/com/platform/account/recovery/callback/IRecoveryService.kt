/*
 * Declares restore returning an Int; bindService and unbindService default to no-ops.
 */
package com.platform.account.recovery.callback

interface IRecoveryService {
    /**
     * 进行恢复
     */
    fun restore(): Int

    /**
     * 绑定服务
     */
    fun bindService() {
    }

    /**
     * 解除绑定
     */
    fun unbindService() {
    }
}
