package com.platform.account.verify.verifysystembasic.data

import androidx.annotation.Keep

/** What a verification needs beside its business config, handed to the screen as JSON. */
@Keep
class VerifyBusinessExtraParams {
    @JvmField
    var deviceId: String? = null
}
