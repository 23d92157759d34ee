/*
 * Converts stored tracking events and balance completeness records between JSON and entity
 * classes, mapping each upload type and network type pair to one of five event entity classes and
 * back. Every parse function turns any failure into null instead of throwing. getEntityClass,
 * getUploadType and getNetType share one mapping table with parseTrackEvent, so changing one needs
 * the others kept in step. The same class also holds separate helpers: logging gated on
 * FileUtils.logFile and DebugConfig, a JSON cache in AccountPrefs keyed by locale, an exception
 * event map, log debug switches, and padding updates for a card view background.
 */
package com.jalrovik.trackutils

import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import com.garberex.appcompat.cardview.COUICardView
import com.jalrovik.card.CardDelegate
import com.jalrovik.card.CardDrawable
import com.jalrovik.card.CardMath
import com.jalrovik.completeness.CompletenessRecord
import com.jalrovik.debug.TrackDebug
import com.jalrovik.logan.LoganStatusListener
import com.jalrovik.nlog.LogConfig
import com.jalrovik.dr.AccountPrefs
import com.google.android.gms.common.api.internal.RemoteCall
import com.jalrovik.event.TrackEvent
import com.jalrovik.tracklog.TrackLoggerHolder as Logger2
import com.jalrovik.upgrade.DebugConfig
import com.jalrovik.upgrade.FileUtils
import com.jalrovik.util.JsonUtils
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import java.util.Collections
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements a Logan status callback that only writes to the Android log, and a RemoteCall whose
 * accept does nothing. The class is open, and MapUtils extends it.
 */
open class TrackEventUtils : LoganStatusListener, RemoteCall<Any, Any> {

    companion object {
        /**
         * Builds the entity that matches uploadType and netType. Missing keys fall back: _id,
         * eventTime, encryptType and eventCacheStatus to 0, data to an empty string, netType to
         * all-net, uploadType to timing, and dataType to biz. Malformed JSON or a failing
         * constructor becomes null through runCatching, and an unknown uploadType also returns
         * null after a log line.
         */
        fun parseTrackEvent(jsonString: String): TrackEvent? =
            kotlin.runCatching {
                val jsonObj = JSONObject(jsonString)
                val _id = jsonObj.optLong("_id")
                val data = jsonObj.optString("data")
                val eventTime = jsonObj.optLong("eventTime")
                val netType = jsonObj.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())
                val uploadType = jsonObj.optInt("uploadType", UploadType.TIMING.value())
                val encryptType = jsonObj.optInt("encryptType")
                val dataType = jsonObj.optInt("dataType", DataType.BIZ.value())
                val eventCacheStatus = jsonObj.optInt("eventCacheStatus", 0)

                // Any netType other than NET_TYPE_ALL_NET's value, including unknown numbers,
                // selects a Wi-Fi class below.
                val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
                when (uploadType) {
                    // Realtime events ignore netType, because one entity class serves both
                    // networks.
                    UploadType.REALTIME.value() -> {
                        TrackEventRealTime(
                            _id,
                            data,
                            eventTime,
                            encryptType = encryptType,
                            dataType = dataType,
                            eventCacheStatus = eventCacheStatus
                        )
                    }
                    UploadType.TIMING.value() -> {
                        if (isAllNet) {
                            TrackEventAllNet(
                                _id,
                                data,
                                eventTime,
                                encryptType = encryptType,
                                dataType = dataType,
                                eventCacheStatus = eventCacheStatus
                            )
                        } else {
                            TrackEventWifi(
                                _id,
                                data,
                                eventTime,
                                encryptType = encryptType,
                                dataType = dataType,
                                eventCacheStatus = eventCacheStatus
                            )
                        }
                    }
                    UploadType.HASH.value() -> {
                        if (isAllNet) {
                            TrackEventHashAllNet(
                                _id,
                                data,
                                eventTime,
                                encryptType = encryptType,
                                dataType = dataType,
                                eventCacheStatus = eventCacheStatus
                            )
                        } else {
                            TrackEventHashWifi(
                                _id,
                                data,
                                eventTime,
                                encryptType = encryptType,
                                dataType = dataType,
                                eventCacheStatus = eventCacheStatus
                            )
                        }
                    }
                    else -> {
                        // This is logged rather than thrown, so callers see the same null as for
                        // malformed JSON.
                        Logger2.logger.n("TrackExt", "return null uploadType=[$uploadType] is wrong")
                        null
                    }
                }
            }.getOrNull()

        /**
         * Missing numbers become 0 and a missing sequenceId becomes an empty string. Malformed
         * JSON returns null instead of throwing.
         */
        fun parseBalanceCompleteness(
            jsonString: String
        ): BalanceCompleteness? {
            return kotlin.runCatching {
                val jsonObj = JSONObject(jsonString)
                val id = jsonObj.optLong("_id")
                val eventTime = jsonObj.optLong("eventTime")
                val createNum = jsonObj.optLong("createNum")
                val uploadNum = jsonObj.optLong("uploadNum")
                val sequenceId = jsonObj.optString("sequenceId")
                BalanceCompleteness(
                    _id = id,
                    eventTime = eventTime,
                    createNum = createNum,
                    uploadNum = uploadNum,
                    sequenceId = sequenceId
                )
            }.getOrNull()
        }

        /**
         * Reads the same five keys as parseBalanceCompleteness and differs only in the entity
         * built, so keep all three balance parsers in step when fields change.
         */
        fun parseBalanceHashCompleteness(
            jsonString: String
        ): BalanceHashCompleteness? {
            return kotlin.runCatching {
                val jsonObj = JSONObject(jsonString)
                val id = jsonObj.optLong("_id")
                val eventTime = jsonObj.optLong("eventTime")
                val createNum = jsonObj.optLong("createNum")
                val uploadNum = jsonObj.optLong("uploadNum")
                val sequenceId = jsonObj.optString("sequenceId")
                BalanceHashCompleteness(
                    _id = id,
                    eventTime = eventTime,
                    createNum = createNum,
                    uploadNum = uploadNum,
                    sequenceId = sequenceId
                )
            }.getOrNull()
        }

        /**
         * Same key handling as the two balance parsers above, producing the realtime entity.
         */
        fun parseBalanceRealtimeCompleteness(
            jsonString: String
        ): BalanceRealtimeCompleteness? {
            return kotlin.runCatching {
                val jsonObj = JSONObject(jsonString)
                val id = jsonObj.optLong("_id")
                val eventTime = jsonObj.optLong("eventTime")
                val createNum = jsonObj.optLong("createNum")
                val uploadNum = jsonObj.optLong("uploadNum")
                val sequenceId = jsonObj.optString("sequenceId")
                BalanceRealtimeCompleteness(
                    _id = id,
                    eventTime = eventTime,
                    createNum = createNum,
                    uploadNum = uploadNum,
                    sequenceId = sequenceId
                )
            }.getOrNull()
        }

        /**
         * Writes every key parseTrackEvent reads, plus isRealTime, which parseTrackEvent ignores.
         * Because the class is rebuilt from uploadType and netType alone, those two values decide
         * which entity comes back. Unlike the parsers, a failure here propagates as JSONException.
         */
        @Throws(JSONException::class)
        fun trackEventToJson(event: TrackEvent): JSONObject {
            val jsonObj = JSONObject()
            jsonObj.put("_id", event._id)
            jsonObj.put("data", event.data)
            jsonObj.put("eventTime", event.eventTime)
            jsonObj.put("netType", event.netType)
            jsonObj.put("isRealTime", event.isRealTime)
            jsonObj.put("uploadType", event.uploadType)
            jsonObj.put("encryptType", event.encryptType)
            jsonObj.put("dataType", event.dataType)
            jsonObj.put("eventCacheStatus", event.eventCacheStatus)
            return jsonObj
        }

        /**
         * Makes the same class choice as parseTrackEvent without building an object. For example,
         * the timing upload type with any non-all-net type gives TrackEventWifi.
         */
        fun getEntityClass(netType: Int, uploadType: Int): Class<*> {
            val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
            return if (uploadType == UploadType.REALTIME.value()) {
                TrackEventRealTime::class.java
            } else if (uploadType == UploadType.TIMING.value()) {
                if (isAllNet) {
                    TrackEventAllNet::class.java
                } else {
                    TrackEventWifi::class.java
                }
            } else if (uploadType == UploadType.HASH.value()) {
                if (isAllNet) {
                    TrackEventHashAllNet::class.java
                } else {
                    TrackEventHashWifi::class.java
                }
            } else {
                // An unknown upload type falls back to the timing classes instead of failing,
                // which matches the TIMING default in getUploadType.
                Logger2.logger.n(
                    "TrackExt",
                    "return TrackEventAllNet or TrackEventWifi when uploadType=[$uploadType] is wrong"
                )
                if (isAllNet)
                    TrackEventAllNet::class.java
                else
                    TrackEventWifi::class.java
            }
        }

        /**
         * Reverses getEntityClass for its five classes. The when compares Class objects by
         * equality, so a subclass of one of them does not match; it is logged and treated as
         * TIMING.
         */
        fun getUploadType(clazz: Class<*>): Int {
            return when (clazz) {
                TrackEventRealTime::class.java -> UploadType.REALTIME.value()
                TrackEventAllNet::class.java -> UploadType.TIMING.value()
                TrackEventWifi::class.java -> UploadType.TIMING.value()
                TrackEventHashAllNet::class.java -> UploadType.HASH.value()
                TrackEventHashWifi::class.java -> UploadType.HASH.value()
                else -> {
                    Logger2.logger.n("TrackExt", "return TIMING when clazz=[$clazz] is wrong")
                    UploadType.TIMING.value()
                }
            }
        }

        /**
         * For each of the five classes c, getEntityClass(getNetType(c), getUploadType(c)) returns
         * c. Realtime maps to all-net, and an unknown class is logged and also treated as all-net.
         */
        fun getNetType(clazz: Class<*>): Int {
            return when (clazz) {
                TrackEventRealTime::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
                TrackEventAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
                TrackEventWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
                TrackEventHashAllNet::class.java -> EventNetType.NET_TYPE_ALL_NET.value()
                TrackEventHashWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
                else -> {
                    Logger2.logger.n("TrackExt", "return all_net when clazz=[$clazz] is wrong")
                    EventNetType.NET_TYPE_ALL_NET.value()
                }
            }
        }

        /**
         * Wraps the records' toString output in braces, joined by commas; records A and B give
         * {A,B}. A null or empty list returns an empty string. The early return is needed: with an
         * empty list, deleteCharAt would remove the opening brace and leave only }.
         */
        fun listToString(list: List<CompletenessRecord>?): String {
            if (list == null || list.isEmpty()) {
                return ""
            }
            val sb = java.lang.StringBuffer()
            sb.append("{")
            for (completeness in list) {
                sb.append(completeness.toString())
                sb.append(",")
            }
            sb.deleteCharAt(sb.length - 1).append("}")
            return sb.toString()
        }

        /**
         * Logs only when FileUtils.logFile is non-null and DebugConfig.isDebug is true. Any
         * exception during the check or the write is caught and reported under a separate tag, so
         * callers never see it.
         */
        @JvmStatic
        fun logDebug(msg: String?) {
            try {
                if (FileUtils.logFile != null && DebugConfig.isDebug) {
                    Log.w("upgrade_debug", "-->$msg")
                }
            } catch (e: java.lang.Exception) {
                Log.w("upgrade_LogUtil", "debugMsg failed : ${e.message}")
            }
        }

        /**
         * Works like logDebug but needs only a non-null FileUtils.logFile, so key messages are
         * written even when DebugConfig.isDebug is false.
         */
        @JvmStatic
        fun logKeyMsg(tag: String?, msg: String?) {
            try {
                if (FileUtils.logFile != null) {
                    Log.w("upgrade_key_msg", "-->$tag $msg")
                }
            } catch (e: java.lang.Exception) {
                Log.w("upgrade_LogUtil", "keyMsg failed : ${e.message}")
            }
        }
        /**
         * A null object is always logged under the Checker tag. It throws IllegalArgumentException
         * only when DebugConfig.isDebug is true; otherwise the caller carries on with the null.
         */
        fun checkNotNull(obj: Any?, msg: String?) {
            if (obj == null) {
                logKeyMsg("Checker", msg)
                if (DebugConfig.isDebug) {
                    throw IllegalArgumentException(msg)
                }
            }
        }

        /**
         * A delegate of any other type, or a null delegate, makes the cast throw. A null field
         * value passes through as a null result.
         */
        fun getBackground(delegate: CardDelegate?): CardDrawable? {
            return (delegate as COUICardView.a).a as CardDrawable?
        }

        /**
         * Reads the string stored for the locale-specific key and deserializes it into clazz with
         * JsonUtils.
         */
        fun getLocalizedCache(context: Context?, keyPrefix: String?, key: String?, clazz: Class<*>?): Any? {
            val cached = getLocalizedCacheString(context, keyPrefix, key)
            // An empty stored string returns null without reaching JsonUtils.fromJson. Only a
            // non-empty string, or a null one, is passed on.
            if (cached != null && TextUtils.isEmpty(cached)) {
                return null
            }
            return JsonUtils.fromJson(clazz, cached)
        }

        // The stored key is made of the prefix, the key and the current language.
        fun getLocalizedCacheString(context: Context?, keyPrefix: String?, key: String?): String? {
            // For example, prefix "p", key "k" and language "en" give the key "pken". A null
            // prefix or key is concatenated as the text null.
            return AccountPrefs.getValue(context, keyPrefix + key + Locale.getDefault().language, "")
        }

        /**
         * Combines six fixed entries with three caller values, which may be null. The message is
         * stored under the key "meaasage". The returned map is read-only, so a put by a caller
         * throws UnsupportedOperationException.
         */
        fun buildExceptionInfoMap(message: String?, resultId: String?, scene: String?): Map<String, String?> {
            val map = HashMap<String, String?>(8)
            map["method_id"] = "information"
            map["type"] = "view"
            map["meaasage"] = message
            map["page_mode"] = "native_page"
            map["result_id"] = resultId
            map["event_id"] = "information"
            map["scene"] = scene
            map["log_tag"] = "exception_information_return"
            return Collections.unmodifiableMap(map)
        }

        /**
         * Pushes one flag to TrackDebug, to the LogConfig singleton, to its writer when one
         * exists, and to its printer. The writer is refreshed after its flag changes.
         */
        fun setLogDebug(debug: Boolean) {
            TrackDebug.debug = debug
            val config = LogConfig.Holder.INSTANCE
            config.debug = debug
            val writer = config.writer
            if (writer != null) {
                writer.debug = debug
                writer.refresh()
            }
            config.printer.debug = debug
        }

        /**
         * Stores the value as JSON under the same prefix, key and language key that
         * getLocalizedCacheString reads. A saved value is found again only while the default
         * language stays the same.
         */
        fun saveLocalizedCache(context: Context?, keyPrefix: String?, key: String?, value: Any?) {
            AccountPrefs.putValue(
                context,
                keyPrefix + key + Locale.getDefault().language,
                JsonUtils.toJson(value)
            )
        }
    }

    override fun logLoganStatus(code: Int, message: String?) {
        // Only reports the status to the Android log and takes no action on the code; code 5 with
        // message ok logs "loganProtocolStatus: ok,5".
        Log.i("NLogWriter", "loganProtocolStatus: $message,$code")
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any, taskSource: Any) {
        // The call goes through Play services' internal client, result binder and service proxy
        // classes (not public API), so the body stays here as a comment and the call does nothing.
        // val apiClient = client as ApiClient
        // val resultSource = taskSource as TaskSource
        // val resultBinder = TaskResultBinder(resultSource)
        // val service = apiClient.t() as ApiService
        // val data = Parcel.obtain()
        // data.writeInterfaceToken(service.descriptor)
        // val parcelFlag: Int = ParcelUtils.flag
        // data.writeStrongBinder(resultBinder)
        // service.transact(data, 11)
    }

    /**
     * Copies the radius argument and the card view's compat-padding and corner-overlap flags into
     * the background drawable, then passes the computed padding to helper.a. The delegate must be
     * a COUICardView.a whose drawable is non-null, or the cast or the !! throws.
     */
    fun updateCardPadding(delegate: CardDelegate?, radius: Float) {
        val background = getBackground(delegate)
        val helper = delegate as COUICardView.a

        val useCompatPadding: Boolean = helper.getCardView().getUseCompatPadding()
        val preventCornerOverlap: Boolean = helper.getCardView().getPreventCornerOverlap()
        // The drawable is updated and invalidated only when one of the three values differs, so
        // repeated calls with unchanged values cause no redraw.
        if (radius != background!!.radius
            || background.useCompatPadding != useCompatPadding
            || background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.radius = radius
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updatePadding(null)
            background.invalidateSelf()
        }
        // Without compat padding, four zeros are passed and the shadow-based calculation below is
        // skipped.
        if (!helper.getCardView().getUseCompatPadding()) {
            helper.a(0, 0, 0, 0)
            return
        }
        // Reads the drawable again after any update above, so the radius and shadow size reflect
        // the new settings.
        val cardRadius = getBackground(delegate)!!.radius
        val maxShadowSize = getBackground(delegate)!!.maxShadowSize
        // Each value is rounded up, so 4.2 becomes 5. The horizontal value is passed first and
        // third, and the vertical value second and fourth.
        val horizontalPadding =
            Math.ceil(CardMath.horizontalPadding(cardRadius, maxShadowSize, helper.getCardView().getPreventCornerOverlap())
                .toDouble()).toInt()
        val verticalPadding =
            Math.ceil(CardMath.verticalPadding(cardRadius, maxShadowSize, helper.getCardView().getPreventCornerOverlap())
                .toDouble()).toInt()
        helper.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

}
