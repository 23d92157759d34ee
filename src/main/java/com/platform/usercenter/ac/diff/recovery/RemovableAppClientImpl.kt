/*
 * Receives restore results from the removable-app service over Binder. It logs code 1 as success
 * and any other code as failure, then passes every result unchanged to IRecovery.
 */
package com.platform.usercenter.ac.diff.recovery

import android.content.Intent
import com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.recovery.callback.IRecovery

internal class RemovableAppClientImpl constructor(private val recovery: IRecovery) : IRemovableAppClient.Stub() {
    override fun onRestoreFinished(code: Int, packageName: String, intent: Intent) {
        AccountLogUtil.i(
            "RecoveryBindService",
            "package $packageName restore ${if (code == 1) "success" else "failure"}"
        )
        recovery.restoreFinished(code, packageName, intent)
    }
}
