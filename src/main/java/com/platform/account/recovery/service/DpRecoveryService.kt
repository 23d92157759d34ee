/*
 * Restores by launching a deep link instead of binding to a service. bindService reports success
 * straight back through IRecovery, and restore starts an activity built from RECOVERY_DP with the
 * target package filled in.
 */
package com.platform.account.recovery.service

import android.content.Context
import android.content.Intent
import com.platform.account.base.constant.BroadCastInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.recovery.callback.IRecovery
import com.platform.account.recovery.callback.IRecoveryService

/**
 * description: DP的恢复入口
 */
class DpRecoveryService(
    private val context: Context, private val mRecovery: IRecovery,
    private val recoveryPkg: String
) : IRecoveryService {

    override fun bindService() {
        mRecovery.bindSuccess()
    }

    override fun restore(): Int {
        try {
            val oprsUrl = String.format(RECOVERY_DP, recoveryPkg)
            val parseUri = Intent.parseUri(oprsUrl, Intent.URI_INTENT_SCHEME)
            // NEW_TASK lets startActivity succeed from any Context, not only an Activity.
            parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(parseUri)
        } catch (e: Exception) {
            AccountLogUtil.e("DpRecoveryService", "e error = ${e.message}")
        }
        // This code is returned whether or not the launch threw, and RecoveryActivity.startRestore
        // finishes when it sees it.
        return BroadCastInfo.OAPS_RECOVERY_1002.first
    }
}

private const val RECOVERY_DP = "oaps://mk/dt?pkg=%s&goback=1"
