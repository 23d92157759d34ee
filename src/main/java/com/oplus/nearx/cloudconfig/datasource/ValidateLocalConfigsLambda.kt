/*
 * Validates local configs for a DataSourceManager as a function over a CopyOnWriteArrayList of
 * LocalConfig and holds a (Boolean, String) callback. Each call throws NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.config.LocalConfig
import com.jalrovik.datasource.DataSourceManager
import java.util.concurrent.CopyOnWriteArrayList

internal class ValidateLocalConfigsLambda(
        private val outer: DataSourceManager,
        private val callback: (Boolean, String) -> Unit
) : (CopyOnWriteArrayList<LocalConfig>) -> Unit {

    override fun invoke(configs: CopyOnWriteArrayList<LocalConfig>) {
        throw NullPointerException()
    }
}
