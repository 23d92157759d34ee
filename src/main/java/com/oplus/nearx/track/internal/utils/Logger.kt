/*
 * Every public method maps to one of four Android log priorities and goes through write, which
 * filters and formats the line before Log.println. Several names share a level: d, debug and log
 * are DEBUG; realLog, i, info, n and notice are INFO; w and warn are WARN; e and error are ERROR.
 * verbose is the only VERBOSE one.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Log

/**
 * The telemetry SDK's log. Every level goes to android.util.Log under the given tag; debug and
 * verbose lines only while [debugEnabled] is on.
 */
object Logger {
    /**
     * On by default; turning it off silences VERBOSE and DEBUG calls and leaves INFO and above.
     */
    @JvmStatic
    var debugEnabled = true

    private fun write(priority: Int, tag: String, msg: String?, throwable: Throwable?) {
        // Android priorities rise from VERBOSE to ERROR, so "below INFO" catches exactly VERBOSE
        // and DEBUG.
        if (priority < Log.INFO && !debugEnabled) return
        // A null message becomes "", and a throwable's stack trace follows after a newline, so
        // e(tag, null, ex) logs an empty first line and then the trace.
        val text = if (throwable == null) msg.orEmpty() else msg.orEmpty() + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }

    @JvmStatic @JvmOverloads fun verbose(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.VERBOSE, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun d(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.DEBUG, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun debug(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.DEBUG, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun log(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.DEBUG, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun realLog(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.INFO, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun i(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.INFO, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun info(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.INFO, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun n(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.INFO, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun notice(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.INFO, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun w(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.WARN, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun warn(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.WARN, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun e(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.ERROR, tag, msg, throwable)
    @JvmStatic @JvmOverloads fun error(tag: String, msg: String?, throwable: Throwable? = null) = write(Log.ERROR, tag, msg, throwable)
}
