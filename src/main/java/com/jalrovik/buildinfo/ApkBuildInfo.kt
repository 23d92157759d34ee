package com.jalrovik.buildinfo

import com.jalrovik.stdid.StdId

/** The device ids of the app's build that the telemetry SDK sends. */
interface ApkBuildInfo {
    /** The ids made so far, or null; never makes them. */
    fun getCachedStdId(): StdId?

    /** The ids, made on first call. */
    fun getStdId(): StdId?
}
