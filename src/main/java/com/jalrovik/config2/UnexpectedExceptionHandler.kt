/*
 * Forwards unexpected exceptions from the config library to the ExceptionCallback found through
 * center's d. If no callback is found, nothing happens, and the message and throwable are not
 * forwarded.
 */
package com.jalrovik.config2

import com.jalrovik.component.ExceptionCallback
import com.heytap.nearx.tangramconfig.api.ExceptionHandler
import com.heytap.nearx.taphttp.core.HeyCenter

class UnexpectedExceptionHandler(@JvmField val center: HeyCenter) :
    ExceptionHandler {

    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        center.d(ExceptionCallback::class.java)?.onException()
    }
}
