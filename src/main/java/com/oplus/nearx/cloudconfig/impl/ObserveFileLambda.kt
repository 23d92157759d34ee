/*
 * Zero-argument action tied to a FileServiceImpl and a config id it keeps.
 */
package com.oplus.nearx.cloudconfig.impl

import com.jalrovik.impl.FileServiceImpl

internal class ObserveFileLambda(
    fileService: FileServiceImpl,
    private val configId: String,
) : Function0<Unit> {
    override fun invoke() {
        throw NullPointerException()
    }
}
