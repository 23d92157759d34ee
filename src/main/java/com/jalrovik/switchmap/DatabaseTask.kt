package com.jalrovik.switchmap

import com.oplus.nearx.database.TapDatabase

/** Work run inside one transaction of a [TapDatabase]. */
interface DatabaseTask {
    fun execute(instance: TapDatabase.TransactionScope)
}
