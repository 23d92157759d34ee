/*
 * Reports a recovery result to one app by sending an action broadcast with a result code and
 * message extras. A null target package only logs and sends nothing.
 */
package com.platform.account.recovery.broadcast

import android.content.Context
import android.content.Intent
import com.platform.account.base.log.AccountLogUtil

private const val TAG = "RecoveryBroadCast"

private const val ACTION = "com.usercenter.action.receiver.recovery"

private const val RESULT_CODE = "resultCode"

private const val MSG = "msg"

object RecoveryBroadCast {
    fun sendPkg(context: Context, toPkg: String?, result: Pair<Int, String?>) {
        if (toPkg == null) {
            AccountLogUtil.e(TAG, "toPkg is null")
            return
        }
        context.sendBroadcast(Intent(ACTION).apply {
            putExtra(RESULT_CODE, result.first)
            putExtra(MSG, result.second)
            // Setting the package limits delivery to receivers in that app.
            `package` = toPkg
        })
    }
}
