/*
 * Implements the shared telemetry DAO by passing each operation across a content provider. Every
 * method names a provider method, packs its argument into a Bundle as a JSON string or a long, and
 * reads any answer back out of the returned Bundle. Nothing is cached here, so each call goes to
 * the provider anew.
 */
package com.jalrovik.commondao

import android.content.Context
import android.os.Bundle
import com.jalrovik.provider.TrackProviderUris
import com.jalrovik.track.TrackCommonDao
import com.jalrovik.tracklog.logger
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import org.json.JSONObject

/** The shared telemetry data through TrackCommonProvider. */
class TrackCommonProviderDao(val context: Context) : TrackCommonDao {

    /**
     * Any exception from the resolver call is logged under the method name and turned into null.
     * Save methods then return with no sign of failure, and queries return null.
     */
    private fun call(method: String, extras: Bundle?): Bundle? = runCatching {
        context.contentResolver.call(TrackProviderUris.commonUri, method, null, extras)
    }.onFailure {
        logger.error(TAG, "$method exception:$it")
    }.getOrNull()

    /**
     * saveCustomHead and saveAppConfig send the same serialized AppConfig under "appConfig" and
     * differ only in the method name.
     */
    private fun configExtras(appConfig: AppConfig) =
        Bundle().apply { putString("appConfig", AppConfig.toJson(appConfig).toString()) }

    override fun saveAppIds(appIds: AppIds) {
        call("saveAppIds", Bundle().apply {
            putString("appIds", JSONObject().apply {
                put("_id", appIds._id)
                put("appId", appIds.appId)
                put("createTime", appIds.createTime)
                put("updateTime", appIds.updateTime)
            }.toString())
        })
    }

    /**
     * Null when the call failed or the answer holds no "appIdsArray"; otherwise the primitive long
     * array is boxed into Array<Long>.
     */
    override fun queryAppIds(): Array<Long>? =
        call("queryAppIds", null)?.getLongArray("appIdsArray")?.toTypedArray()

    override fun saveCustomHead(appConfig: AppConfig) {
        call("saveCustomHead", configExtras(appConfig))
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        call("saveAppConfig", configExtras(appConfig))
    }

    override fun queryAppConfig(appId: Long): AppConfig? =
        call("queryAppConfig", Bundle().apply { putLong("appId", appId) })
            ?.getString("appConfig")?.let { AppConfig.fromJson(it) }

    companion object {
        private const val TAG = "TrackCommonProviderDao"
    }
}
