package com.jalrovik.upgrade

import java.io.File

/** The upgrade SDK's files: its log lines are written only once a log file is set. */
object FileUtils {
    @JvmStatic
    var logFile: File? = null
}
