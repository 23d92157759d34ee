package com.platform.account.verify.verifysystembasic.data

import androidx.annotation.Keep

/** The verification result as the calling app gets it (KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT). */
@Keep
class VerifyResultData {
    var businessId: String? = null
    var requestCode: Int = 0
    var operateType: String? = null
    var code: String? = null
    var msg: String? = null
    var ticket: String? = null
}
