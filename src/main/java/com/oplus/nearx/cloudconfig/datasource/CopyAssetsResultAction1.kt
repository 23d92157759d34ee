/*
 * No-argument action over CopyAssetsResultLambda's shared list: it appends null, passes the list
 * to that lambda's callback, then throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.result.StreamReader

internal class CopyAssetsResultAction1(
        private val outer: CopyAssetsResultLambda,
        private val result: StreamReader) : () -> Unit {
    override fun invoke() {
        execute()
    }

    private fun execute() {
        outer.successConfigs.add(null)
        outer.callback.invoke(outer.successConfigs)
        throw NullPointerException()
    }
}
