/*
 * Zero-argument function object typed to produce a FileService, whose invoke throws
 * NullPointerException on every call rather than returning.
 */
package com.oplus.nearx.cloudconfig.proxy

import com.jalrovik.file.FileService
import com.jalrovik.proxy.ProxyManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class FileServiceLambda(outer: ProxyManager) : Lambda<FileService>(0), Function0<FileService> {
    private lateinit var outer: ProxyManager

    override fun invoke(): FileService =
        throw NullPointerException()
}
