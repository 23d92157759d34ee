package com.jalrovik.kd

import com.oplus.nearx.cloudconfig.datasource.CloudDirConfig
import java.io.File

/**
 * Paths of the stored configs: one file per config name, version and type under the root
 * directory.
 */
object CloudPathUtils {

    @JvmStatic
    fun buildPath(dirConfig: CloudDirConfig, name: String, version: Int, type: Int): String {
        val dir = File(dirConfig.rootDir, "type$type")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, "${name}_$version").absolutePath
    }
}
