/*
 * No-argument action tied to a DownloadConfigLambda, and invoking it throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

internal class DownloadConfigAction1(private val outer: DownloadConfigLambda) : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
