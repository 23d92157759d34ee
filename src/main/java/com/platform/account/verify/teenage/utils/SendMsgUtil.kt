/*
 * Converts an InnerVerifyResultData into a TeenageAuthResultData, stores it as JSON in a Bundle
 * under "KEY_REQUEST_INTENT_EXTRA_RESULT", and sends it through a Messenger. The final code is
 * recomputed from the ticket and the cancel flag, so the code the sender supplied only survives as
 * the second field.
 */
package com.platform.account.verify.teenage.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.teenage.data.TeenageAuthResultData
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData

object SendMsgUtil {

    private const val TAG = "SendMsgUtil"

    private fun createVerifyResultData(data: InnerVerifyResultData): TeenageAuthResultData {
        // The incoming code is kept before data.code is overwritten below. Note that the caller's
        // object is changed in place.
        val code = data.code
        val ticket = data.data?.ticket
        // A non-empty ticket always gives SUCCESS. Otherwise cancel=true gives CANCEL, while
        // cancel false, or no data at all, gives FAILED.
        if (!TextUtils.isEmpty(ticket)) {
            data.code = "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
        } else {
            val cancel = data.data?.cancel
            data.code = if (cancel != null && cancel) {
                "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
            } else {
                "TEENAGE_VERIFY_RESULT_CODE_FAILED"
            }
        }
        // The arguments are, in order: the recomputed code, the original code, the message, and
        // the ticket.
        return TeenageAuthResultData(data.code, code, data.msg, data.data?.ticket)
    }

    /**
     * Sends verify result message.
     *
     * @param target the target
     * @param mResultData the result data
     */
    fun sendVerifyResultMessage(target: Messenger?, mResultData: InnerVerifyResultData?) {
        // A null target sends nothing. Null result data still sends a Message, but one with an
        // empty data bundle.
        if (target != null) {
            val msg = Message.obtain()
            if (mResultData != null) {
                val resultData = createVerifyResultData(mResultData)
                val bundle = Bundle()
                bundle.putString("KEY_REQUEST_INTENT_EXTRA_RESULT", JsonUtil.toJson(resultData))
                msg.data = bundle
            }
            try {
                AccountLogUtil.i(TAG, "send verify result msg")
                target.send(msg)
            } catch (e: RemoteException) {
                AccountLogUtil.e(TAG, e)
            }
        }
    }

}
