package com.jalrovik.nlog

import android.util.Log

/** The NLog sinks: an optional file writer and the logcat printer, each with its debug flag. */
class LogConfig {
    /** Writes log lines to a file; refresh() reopens it under the current flag. */
    class Writer {
        var debug = false
        var opened = false
            private set

        fun refresh() {
            opened = debug
        }
    }

    /** Prints log lines to logcat; debug lines only while debug is on. */
    class Printer {
        var debug = false

        fun print(priority: Int, tag: String, msg: String) {
            if (priority >= Log.INFO || debug) Log.println(priority, tag, msg)
        }
    }

    var debug = false
    var writer: Writer? = null
    val printer = Printer()

    object Holder {
        @JvmField
        val INSTANCE = LogConfig()
    }
}
