/*
 * Another two-argument callback over a config id and File, built from a FileServiceImpl instance.
 */
package com.oplus.nearx.cloudconfig.impl

import com.jalrovik.impl.FileServiceImpl
import java.io.File

internal class FileWatchCallback2(
    fileService: FileServiceImpl,
) : Function2<String, File, Unit> {

    override fun invoke(configId: String, file: File) {
        throw NullPointerException()
    }
}
