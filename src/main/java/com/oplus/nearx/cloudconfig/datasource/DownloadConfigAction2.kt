/*
 * No-argument action holding a DownloadConfigLambda, and each call throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class DownloadConfigAction2(private val outer: DownloadConfigLambda) : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
