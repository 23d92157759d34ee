package com.jalrovik.tracklog

import android.util.Log
import com.oplus.nearx.track.internal.utils.Logger

/** The telemetry SDK's log, as its files name it. */
val logger: Logger
    get() = Logger

/** Holds the telemetry log for Java callers and for files that reach it through a holder. */
object TrackLoggerHolder {
    @JvmField
    val logger: Logger = Logger

    /** The throwable with its stack trace, as one log line. */
    @JvmStatic
    fun stackTraceString(throwable: Throwable?): String = throwable.logString()
}

/** The throwable with its stack trace, as one log line. */
fun Throwable?.logString(): String = if (this == null) "null" else Log.getStackTraceString(this)
