/*
 * No-argument action holding a list of possibly-null LocalConfig entries and the owning
 * ValidateLocalConfigsLambda. invoke delegates to execute(), which throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.config.LocalConfig

internal class ValidateLocalConfigsAction(private val configs: List<LocalConfig?>,
                                          private val outer: ValidateLocalConfigsLambda
) : () -> Unit {
    override fun invoke() {
        execute()
    }

    private fun execute() {
        throw NullPointerException()
    }
}
