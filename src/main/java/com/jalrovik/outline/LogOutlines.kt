package com.jalrovik.outline

import android.util.Log
import com.jalrovik.log.Logger2

/** Shared log lines: a message joined from its parts, logged or returned. */
object LogOutlines {
    /** Logs prefix followed by message under tag. */
    @JvmStatic
    fun logJoined(prefix: String, message: String?, tag: String) {
        Logger2.info(tag, prefix + message)
    }

    /** The prefix followed by the throwable's stack trace. */
    @JvmStatic
    fun joinWithThrowable(prefix: String, throwable: Throwable?): String = prefix + Log.getStackTraceString(throwable)
}
