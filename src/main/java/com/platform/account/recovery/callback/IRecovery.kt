package com.platform.account.recovery.callback

import android.content.Intent

/**
 * Implemented by the hosting context. RecoveryDialogFragment requires it in onAttach.
 */
interface IRecovery {
    /**
     * 绑定成功
     */
    fun bindSuccess()

    /**
     * 绑定失败
     */
    fun bindFail()

    /**
     * 连接断开
     */
    fun connectBroken()

    /**
     * 开始恢复
     */
    fun startRestore()

    /**
     * 复原结束回调
     * @param resultCode int
     * @param msg String? 错误信息
     */
    fun restoreFinished(resultCode: Int, msg: String?, intent: Intent?)

    /**
     * 取消恢复
     */
    fun cancel()
}
