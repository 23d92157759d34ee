/*
 * Function object mapping a config id to a ConfigCopyResult. It holds the manager, a
 * CopyOnWriteArrayList of copied ids and a callback for that list, and invoke throws
 * NullPointerException.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.config.ConfigCopyResult
import com.jalrovik.datasource.DataSourceManager
import java.util.concurrent.CopyOnWriteArrayList

internal class CopyAssetConfigIdLambda(
        private val outer: DataSourceManager,
        private val successConfigs: CopyOnWriteArrayList<String?>,
        private val callback: (CopyOnWriteArrayList<String?>) -> Unit
) : (String) -> ConfigCopyResult {

    override fun invoke(configId: String): ConfigCopyResult {
        throw NullPointerException()
    }
}
