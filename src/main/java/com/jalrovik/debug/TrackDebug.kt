package com.jalrovik.debug

/** The telemetry SDK's debug switch. */
object TrackDebug {
    @JvmStatic
    var debug = false
}
