/*
 * Consumes a StreamReader copy result. successConfigs and callback stay public so the
 * CopyAssetsResultAction classes can append to that list and report it.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.jalrovik.datasource.DataSourceManager
import com.jalrovik.result.StreamReader
import java.util.concurrent.CopyOnWriteArrayList

internal class CopyAssetsResultLambda(
        private val outer: DataSourceManager,
        val successConfigs: CopyOnWriteArrayList<String?>,
        val callback: (CopyOnWriteArrayList<String?>) -> Unit
) : (StreamReader) -> Unit {

    override fun invoke(result: StreamReader) {
        // A successful result returns with nothing done, and a failed one throws.
        if (!result.success) {
            result.toString()
            throw NullPointerException()
        }
    }
}
