package com.platform.account.verify.verifysystembasic.data

import androidx.annotation.Keep

/**
 * The result of one verification inside the app: a VERIFY_RESULT_CODE_* code, a message and, on
 * success, the ticket (or, on cancel, the cancel flag).
 */
@Keep
class InnerVerifyResultData @JvmOverloads constructor(
    var code: String? = null,
    var msg: String? = null,
    var data: Data? = null
) {
    @Keep
    class Data(var ticket: String?, var cancel: Boolean)
}
