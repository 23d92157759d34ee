/*
 * A no-argument File supplier bound to a DirConfig, whose invoke throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.datasource.DirConfig
import java.io.File

internal class DirConfigFileConfigDir(private val outer: DirConfig) : () -> File {
    override fun invoke(): File {
        throw NullPointerException()
    }
}
