/*
 * Function object wrapping a StatisticHandler that accepts a tag, a message and an optional
 * throwable.
 */
package com.oplus.nearx.cloudconfig.api

import com.jalrovik.cloudconfig.StatisticHandler

internal class RecordCustomEventHandler(private val owner: StatisticHandler) : (String, String, Throwable?) -> Unit {

    override fun invoke(tag: String, message: String, e: Throwable?) {
        throw NullPointerException()
    }
}
