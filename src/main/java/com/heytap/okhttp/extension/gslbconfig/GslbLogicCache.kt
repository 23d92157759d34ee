/*
 * Hands out one GslbLogic per non-blank productId from a lazily created concurrent map of weak
 * references, so a collected instance is replaced by a new one whose subscription flag starts
 * unset.
 */
package com.heytap.okhttp.extension.gslbconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 *
 * @ClassName:      GslbLogicCache
 * @Description:     GslbLogic 全局缓存，通过productId进行关联
 */
object GslbLogicCache {
    private val cache: Lazy<ConcurrentHashMap<String, WeakReference<GslbLogic>>> =
        lazy {
            ConcurrentHashMap<String, WeakReference<GslbLogic>>()
        }

    fun getGslbLogic(productId: String): GslbLogic {
        // Rejects blank ids, including empty and whitespace-only ones.
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        } else {
            return cache.value[productId]?.get() ?: GslbLogic().also {
                cache.value[productId] = WeakReference(it)
            }
        }
    }
}
