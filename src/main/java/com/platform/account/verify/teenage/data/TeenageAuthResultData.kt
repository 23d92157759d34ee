package com.platform.account.verify.teenage.data

import androidx.annotation.Keep

/**
 * The result of a teenage (guardian) verification as the caller gets it: the TEENAGE_VERIFY_RESULT_CODE_*
 * code, the code the verification itself gave, a message and, on success, the ticket.
 */
@Keep
class TeenageAuthResultData(
    val code: String?,
    val originalCode: String?,
    val msg: String?,
    val ticket: String?
)
