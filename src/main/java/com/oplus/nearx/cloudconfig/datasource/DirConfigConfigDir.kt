/*
 * Resolves a directory under configRootDir for a DirConfig and creates it if absent. An empty root
 * throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.datasource.DirConfig
import java.io.File

internal class DirConfigConfigDir(private val outer: DirConfig,
                                  private val configRootDir: String
) : () -> File {
    override fun invoke(): File {
        return if (configRootDir.isNotEmpty()) {
            // the directory name is null here, so the path ends in "null"
            File(configRootDir + File.separator + null).also {
                // exists() is checked first because mkdirs() returns false for a directory that
                // already exists.
                if (!it.exists() && (!it.mkdirs())) {
                    throw NullPointerException()
                }
            }
        } else {
            throw NullPointerException()
        }
    }
}
