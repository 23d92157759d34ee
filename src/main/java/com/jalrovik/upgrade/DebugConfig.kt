package com.jalrovik.upgrade

/** The upgrade SDK's debug switch: debug lines are logged and failed checks throw while it is on. */
object DebugConfig {
    @JvmStatic
    var isDebug = false
}
