/*
 * Each constructor fills payload, owner and subject with different types, and only the methods
 * matching that constructor work, since the others fail on their casts. The notification
 * constructor feeds the image callbacks, the aug/host/dao constructor feeds onTransaction, and the
 * cache/loader constructor feeds getOrLoad. The type constructor picks an allocator for construct,
 * and the Context constructor only sets a 40-entry LruCache and the context.
 */
package com.jalrovik.dns

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.jalrovik.app.AppCommon
import com.jalrovik.cache.ListCache
import com.jalrovik.db.DbTransaction
import com.jalrovik.image.ImageLoadCallback
import com.jalrovik.notification.NotificationHelper
import com.jalrovik.push.PushImageListener
import com.jalrovik.reflect.ObjectConstructor
import com.jalrovik.reflect.ObjectInputStreamAllocator
import com.jalrovik.reflect.ObjectStreamAllocator
import com.jalrovik.reflect.UnsafeAllocator
import com.jalrovik.reflect.UnsafeInstanceAllocator
import com.jalrovik.reflect.UnsupportedAllocator
import com.oplus.nearx.database.TapDatabase
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.platform.account.base.notifacation.NotificationBean
import com.platform.account.glide.ImageLoader
import com.platform.account.push.beans.AcPushEntity
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.lang.reflect.Type
import java.util.concurrent.ExecutorService

// Shared holder acting as image callback, database transaction, cached list loader or object constructor,
// depending on the constructor used.
class PushBitmapHandler : DbTransaction, ObjectConstructor, ImageLoadCallback {
    /**
     * Set once per constructor: the push entity, the DNS host, the ListCache, the target Class or
     * an LruCache.
     */
    @JvmField
    val payload: Any?

    @JvmField
    val owner: Any?

    @JvmField
    var subject: Any? = null

    constructor(context: Context) {
        payload = LruCache<Any, Any>(40)
        owner = context
    }

    /**
     * Reports the icon result, then loads the bean's large image with a listener that receives the
     * loaded icon bitmap.
     */
    override fun onSuccess(bitmap: Bitmap?) {
        val bean = subject as NotificationBean
        val iconUrl = bean.iconUrl
        val helper = owner as NotificationHelper?
        NotificationHelper.reportIconLoad(helper, iconUrl, null)
        val context = AppCommon.Holder.INSTANCE.context
        ImageLoader.getInstance(context)
                .loadLister(context, bean.imageUrl, PushImageListener(helper, context, bean, bitmap, payload as AcPushEntity?))
    }

    /**
     * Same flow as onSuccess, but the exception is reported and the listener receives a null
     * bitmap.
     */
    override fun onFailure(exception: Exception?) {
        val bean = subject as NotificationBean
        val iconUrl = bean.iconUrl
        val helper = owner as NotificationHelper?
        NotificationHelper.reportIconLoad(helper, iconUrl, exception)
        val context = AppCommon.Holder.INSTANCE.context
        ImageLoader.getInstance(context)
                .loadLister(context, bean.imageUrl, PushImageListener(helper, context, bean, null, payload as AcPushEntity?))
    }

    override fun onTransaction(db: TapDatabase.b) {
        val aug = subject as String?
        val length = (aug ?: "").length
        val host = payload as String?
        // Single quotes are doubled so the values stay inside their SQL literals.
        val safeHost = host?.replace("'", "''")
        val safeAug = aug?.replace("'", "''")
        // Without an aug every row for the host is removed; with one, only rows matching both host
        // and aug are removed, and the returned count is logged.
        val deleted = if (length == 0) db.a(DomainUnitEntity::class.java, "host = '$safeHost'")
        else db.a(DomainUnitEntity::class.java, "host='$safeHost' and aug='$safeAug'")
        (owner as HttpDnsDao).logger?.debug("HttpDnsDao", "updateDnUnitSet del $host: $deleted")
    }

    /**
     * Returns the cached list for the subject key, loading through owner on a miss; an empty key
     * always yields an empty list.
     */
    fun getOrLoad(): List<*> {
        val cache = payload as ListCache
        if ((subject as String).isNotEmpty() && cache.hasKey(subject as String)) {
            return cache.getList(subject as String)
        }
        if ((subject as String).isNotEmpty() && !cache.hasKey(subject as String)) {
            // Only a non-null, non-empty loader result is stored, so an empty result triggers the
            // loader again on the next call.
            val list = (owner as Function0<*>).invoke() as List<*>?
            if (list != null && !list.isEmpty()) {
                cache.putList(subject as String, list)
            }
            // Read back from the cache even when nothing was stored.
            return cache.getList(subject as String)
        }
        return emptyList<Any>()
    }

    /**
     * Any exception from the allocator is rethrown as RuntimeException naming the generic type
     * held in owner.
     */
    override fun construct(): Any? {
        try {
            return (subject as UnsafeAllocator).newInstance(payload as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException("Unable to invoke no-args constructor for ${owner as Type?}"
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e)
        }
    }

    constructor(helper: NotificationHelper, bean: NotificationBean, entity: AcPushEntity) {
        owner = helper
        subject = bean
        payload = entity
    }

    /**
     * Tries allocators in order and keeps the first whose reflective lookup succeeds:
     * Unsafe.allocateInstance, then ObjectStreamClass.newInstance, then
     * ObjectInputStream.newInstance, and finally UnsupportedAllocator.
     */
    constructor(type: Class<*>, genericType: Type) {
        payload = type
        owner = genericType
        var allocator: UnsafeAllocator
        try {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafeField = unsafeClass.getDeclaredField("theUnsafe")
            unsafeField.isAccessible = true
            val unsafe = unsafeField.get(null)
            val allocateInstance = unsafeClass.getMethod("allocateInstance", Class::class.java)
            allocator = UnsafeInstanceAllocator(unsafe, allocateInstance)
        } catch (e: Exception) {
            try {
                val getConstructorId = ObjectStreamClass::class.java.getDeclaredMethod("getConstructorId", Class::class.java)
                getConstructorId.isAccessible = true
                // The id of Object's constructor is used, so no constructor of the target class
                // itself runs when an instance is created.
                val constructorId = getConstructorId.invoke(null, Any::class.java) as Int
                val newInstance = ObjectStreamClass::class.java
                        .getDeclaredMethod("newInstance", Class::class.java, Int::class.javaPrimitiveType)
                newInstance.isAccessible = true
                allocator = ObjectStreamAllocator(newInstance, constructorId)
            } catch (e2: Exception) {
                try {
                    val newInstance = ObjectInputStream::class.java
                            .getDeclaredMethod("newInstance", Class::class.java, Class::class.java)
                    newInstance.isAccessible = true
                    allocator = ObjectInputStreamAllocator(newInstance)
                } catch (e3: Exception) {
                    allocator = UnsupportedAllocator()
                }
            }
        }
        subject = allocator
    }

    constructor(aug: String?, host: String?, dao: HttpDnsDao) {
        subject = aug
        payload = host
        owner = dao
    }

    /**
     * subject starts as an empty key, so getOrLoad returns an empty list until a key is assigned.
     */
    constructor(cache: ListCache, loader: Function0<*>, executor: ExecutorService) {
        payload = cache
        owner = loader
        subject = ""
    }
}
