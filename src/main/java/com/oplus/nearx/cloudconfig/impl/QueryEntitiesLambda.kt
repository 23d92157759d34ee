/*
 * Function1 mapping a String to a nullable result, constructed from an ObservableQueryExecutor,
 * QueryParams and an EntityAdapter over Any.
 */
package com.oplus.nearx.cloudconfig.impl

import com.jalrovik.impl.EntityAdapter
import com.jalrovik.impl.ObservableQueryExecutor
import com.jalrovik.query.QueryParams

internal class QueryEntitiesLambda(
    executor: ObservableQueryExecutor,
    queryParams: QueryParams,
    adapter: EntityAdapter<Any>
) :
    Function1<String, Any?> {

    override fun invoke(it: String): Any? {
        throw NullPointerException()
    }
}
