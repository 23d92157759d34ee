/*
 * Hands out one ConnectionConfigLogic per non-blank productId, keeping each only through a weak
 * reference in a lazily created concurrent map, so a new instance is built once the earlier one
 * has been garbage collected.
 */
package com.heytap.okhttp.extension.connection

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * @ClassName:      ConnectionLogicCache
 * @Description:     ConnectionConfigLogic 全局缓存，通过productId进行关联
 */
object ConnectionLogicCache {
    private val cache: Lazy<ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>> =
        lazy {
            ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>()
        }

    fun getConnectionLogic(productId: String): ConnectionConfigLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        } else {
            // A cleared reference makes get() return null, which falls through to building and
            // storing a fresh instance under the same id.
            return cache.value[productId]?.get() ?: ConnectionConfigLogic().also {
                cache.value[productId] = WeakReference(it)
            }
        }
    }
}
