/*
 * Wraps initStdId as a no-argument function so it can be passed as a task.
 */
package com.oplus.nearx.track.internal.common.content

internal class InitStdIdAction(private val buildInfo: DefaultApkBuildInfo) : () -> Unit {
    override fun invoke() {
        buildInfo.initStdId()
    }
}
