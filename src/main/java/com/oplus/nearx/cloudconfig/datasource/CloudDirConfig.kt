package com.oplus.nearx.cloudconfig.datasource

import android.util.Log
import java.io.File

/**
 * Root directory of the stored configs of one product, and the log the config tasks write to.
 */
class CloudDirConfig(val rootDir: File) {

    fun v(message: String, tag: String, e: Throwable?) {
        Log.v(tag, message, e)
    }
}
