/*
 * Collects unrelated static helpers in one Kotlin object: reflection-driven SQLite reads and
 * writes of entity objects, analytics event maps, login-flow logging, trace-config JSON kept in
 * preferences, a TeaCipher-based string cipher, digest lookups by OID or name, track-event
 * filtering and a CameraX quirk list. The database helpers work as a pair: putContentValue and
 * readCursorValue convert each field to and from a column, storing lists as text joined by ';',
 * while UpgradeHelperAdapter supplies the table name and the field-to-column map. The trace-config
 * helpers share one preference value per account, a '#'-joined list of JSON strings that
 * syncPushInfo rewrites through parseTraceConfigAction and traceConfigToJson. Mutable state lives
 * only in the @JvmField values such as region, and filterTrackEvent also writes TrackTypeHelper
 * fields.
 */
package com.jalrovik.misc

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.internal.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.internal.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureNoResponseQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.internal.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.internal.compat.quirk.IncorrectCaptureStateQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.internal.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraOutputConfigNullPointerQuirk
import androidx.camera.camera2.internal.compat.quirk.LegacyCameraSurfaceCleanupQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.internal.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.internal.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.internal.compat.quirk.YuvImageOnePixelShiftQuirk
import androidx.camera.camera2.internal.compat.quirk.CameraQuirks
import androidx.camera.core.impl.Quirk
import androidx.camera.core.impl.Quirks

import com.jalrovik.a.AcUserInfoSync
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.asn1.DERNull
import org.spongycastle.asn1.ASN1ObjectIdentifier
import retrofit2.Invocation
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import com.jalrovik.dp.DebugLog
import com.jalrovik.account.controller.AccountController
import org.spongycastle.crypto.Digest
import org.spongycastle.crypto.ExtendedDigest
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.jalrovik.dbquery.QueryParams
import com.jalrovik.log2.LogUtil2
import com.jalrovik.dbutil.ReflectUtil
import org.spongycastle.crypto.digests.SHA1Digest
import org.spongycastle.crypto.digests.SHA224Digest
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.digests.SHA384Digest
import org.spongycastle.crypto.digests.SHA512Digest
import org.spongycastle.crypto.digests.SHAKEDigest
import com.jalrovik.upgrade.dialog.UpgradeHelperAdapter
import com.jalrovik.jsapi.JsApiCallback
import com.jalrovik.jsapi.JsApiHost
import com.jalrovik.jsapi.JsApiRequest
import com.jalrovik.jsexec.JsApiExecutor
import com.jalrovik.log.Logger2
import org.spongycastle.asn1.nist.NISTObjectIdentifiers
import org.spongycastle.asn1.oiw.OIWObjectIdentifiers
import com.jalrovik.prefs.PrefsStore
import androidx.camera.core.impl.QuirkSettings
import androidx.camera.core.impl.QuirkSettingsHolder
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.jalrovik.common.AuthCallbackHelper
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.compat.MiscCompatUtils
import com.jalrovik.tagging.NamedTag
import com.jalrovik.tea.KeyDigest
import com.jalrovik.tea.TeaCipher
import com.jalrovik.util.StringUtils
import com.jalrovik.tracklog.TrackLoggerHolder
import com.jalrovik.tracksample.TrackSampleConfig
import com.jalrovik.tracktype.TrackTypeItem
import com.google.android.material.internal.ViewUtils
import com.google.gson.Gson
import com.heytap.baselib.database.ITapDatabase.InsertType
import com.heytap.log.dto.TraceConfigDto
import com.oplus.account.R
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.remoteconfig.remoteConfig
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.HashBucketHelper
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackTypeHelper
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo

import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.experimental.inv

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppHelper : JsApiExecutor {
    /** The bytes of a Base64-encoded key. */
    fun toKeyBytes(key: String): ByteArray = Base64.decode(key, Base64.DEFAULT)

    /**
     * Chooses the host code in getStaticFeedbackUrl and getRestFeedbackUrl: 1 and 2 each map to
     * their own code, and every other value, including the default 0, falls back to "sg". It is a
     * plain var with no synchronization.
     */
    @JvmField
    var region = 0
    @JvmField
    var pixelScaleFactor = 0.008333334f
    @JvmField
    var tinyScale = 0.1f
    @JvmField
    var baseDensityDpi = 160.0f

    /**
     * Maps one of four NIST OIDs to a fresh digest, building the SHAKE variants with their bit
     * strength of 128 or 256. Any other OID throws IllegalArgumentException, and getDigestName
     * accepts the same four OIDs.
     */
    @JvmStatic
    fun createDigestByOid(oid: ASN1ObjectIdentifier): ExtendedDigest {
        return when {
            oid == NISTObjectIdentifiers.id_sha256 -> SHA256Digest()
            oid == NISTObjectIdentifiers.id_sha512 -> SHA512Digest()
            oid == NISTObjectIdentifiers.id_shake128 -> SHAKEDigest(128)
            oid == NISTObjectIdentifiers.id_shake256 -> SHAKEDigest(256)
            else -> throw IllegalArgumentException("unrecognized digest OID: $oid")
        }
    }

    /**
     * Reads every row that QueryParams selects from the entity's table and returns one new
     * instance per row, built with the no-argument constructor and filled by reflection. It
     * returns null when mapping or its column map is missing, when the query yields no rows (not
     * an empty list), or when any exception is thrown, which is logged. Rows whose _id cannot be
     * read are left out.
     */
    @JvmStatic
    fun queryEntities(
        mapping: UpgradeHelperAdapter?,
        entity: Class<*>,
        db: SupportSQLiteDatabase,
        query: QueryParams
    ): ArrayList<Any?>? {

        var cursor: Cursor? = null

        if (mapping == null) {
            return null
        }
        val columnEntryList = mapping.getColumnMap(entity) ?: return null
        try {
            val tableName = mapping.getTableName(entity)
            val sqliteQuery = SupportSQLiteQueryBuilder.builder(tableName)
            if (query.distinct) {
                sqliteQuery.distinct()
            }
            // Each QueryParams part is handed to the builder as given; selectionArgs bind in order
            // to the ? placeholders in selection.
            sqliteQuery.columns(query.columns)
            val selection = query.selection
            val args = query.selectionArgs
            sqliteQuery.selection(selection, args)
            sqliteQuery.groupBy(query.groupBy)
            sqliteQuery.having(query.having)
            sqliteQuery.orderBy(query.orderBy)
            sqliteQuery.limit(query.limit)

            var result: ArrayList<Any?>? = null

            cursor = db.query(sqliteQuery.create())
            // moveToFirst is false for an empty result, so result stays null and the caller gets
            // null instead of an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                val columnEntryListSet = columnEntryList.entries
                val list = ArrayList<Any?>()
                do {
                    // Class.newInstance needs an accessible no-argument constructor; if it throws,
                    // the whole query ends in the catch below and returns null.
                    val inst = entity.newInstance()
                    if (inst != null) {
                        // _id is read separately from the column map, as a primitive long; if
                        // readCursorValue gives null for it, the row is dropped rather than added
                        // with an unset id.
                        val id = readCursorValue(cursor, "_id", java.lang.Long.TYPE)
                        if (id != null) {
                            ReflectUtil.setFieldValue(entity, inst, "_id", id)
                            columnEntryListSet.forEach {
                                val key = it.key
                                val value = it.value
                                // Each mapped field is read with its declared type; a null result
                                // leaves the field at its constructor default instead of
                                // overwriting it.
                                val column = readCursorValue(cursor, value.columnName, value.fieldType)
                                if (column != null) {
                                    ReflectUtil.setFieldValue(entity, inst, key, column)
                                }
                            }
                            list.add(inst)
                        }
                    }
                } while (cursor.moveToNext())
                result = list
            }

            return result
        } catch (e: Exception) {
            LogUtil2.log(exception = e)
        } finally {
            // The finally block runs on the normal return and on the exception path, so the cursor
            // is closed before the method returns either way.
            cursor?.close()
        }
        return null
    }

    /**
     * Builds the static-content host from region: the chosen code sits between a fixed prefix and
     * a fixed suffix, so region 2 yields the "vn" host. getRestFeedbackUrl differs only in its
     * prefix.
     */
    @JvmStatic
    fun getStaticFeedbackUrl(): String {
        return "https://static-" + region.let {
            when (it) {
                1 -> {
                    "in"
                }
                2 -> {
                    "vn"
                }
                else -> {
                    "sg"
                }
            }
        } + "-feedback.vendor.example"
    }

    /**
     * Uses the same region choice as getStaticFeedbackUrl with the rest prefix, so both when
     * blocks must gain any new region together.
     */
    @JvmStatic
    fun getRestFeedbackUrl(): String {
        return "https://rest-" + region.let {
            when (it) {
                1 -> {
                    "in"
                }
                2 -> {
                    "vn"
                }
                else -> {
                    "sg"
                }
            }
        } + "-feedback.vendor.example"
    }

    /**
     * Formats the identifying fields of a login start parameter as label:value pairs, each
     * followed by a space, in a fixed order; a null param gives just "traceId:" with no value. For
     * example, trace id T, process id 7, type id 3, no special scene, validate type V and isLogin
     * true give "traceId:T triggerId:7 loginRegisterTypeId:3 validateType:V isLoginPage:true ".
     * The trailing space lets the log helpers append their content directly.
     */
    @JvmStatic
    fun describeLoginParam(param: ILoginRegisterStartParam?): String {
        val sb = StringBuilder("traceId:")
        param?.let {
            sb.append(it.sourceInfo.sourceInfo.appTraceId)
            sb.append(" ")
            sb.append("triggerId:")
            sb.append(it.singleProcessId)
            sb.append(" ")
            sb.append("loginRegisterTypeId:")
            sb.append(it.loginRegisterTypeId)
            sb.append(" ")
            // The special scene is optional, so its pair is written only when present.
            if (it.loginRegisterSpecialScene != null) {
                sb.append("specialScene:")
                sb.append(it.loginRegisterSpecialScene.scene)
                sb.append(" ")
            }
            sb.append("validateType:")
            sb.append(it.validateType())
            sb.append(" ")
            sb.append("isLoginPage:")
            sb.append(it.isLogin)
            sb.append(" ")
        }
        return sb.toString()
    }

    /**
     * Reads column s of the current cursor row as type c, accepting both the primitive and the
     * boxed class object. Boolean columns are true only when the stored int is exactly 1, so 2
     * reads as false. An unlisted type gives null, and any exception, such as one from a bad
     * column index, is logged and also gives null, which callers treat as leaving the field unset.
     */
    @JvmStatic
    fun readCursorValue(cursor: Cursor, s: String, c: Class<*>): Any? {
        try {
            val columnIndex = cursor.getColumnIndex(s)
            return when {
                Int::class.javaPrimitiveType == c || Int::class.java == c -> {
                    cursor.getInt(columnIndex)
                }
                Long::class.javaPrimitiveType == c || Long::class.java == c -> {
                    cursor.getLong(columnIndex)
                }
                Double::class.javaPrimitiveType == c || Double::class.java == c -> {
                    cursor.getDouble(columnIndex)
                }
                Float::class.javaPrimitiveType == c || Float::class.java == c -> {
                    cursor.getFloat(columnIndex)
                }
                String::class.java == c -> {
                    cursor.getString(columnIndex)
                }
                Boolean::class.javaPrimitiveType == c || Boolean::class.java == c -> {
                    cursor.getInt(columnIndex) == 1
                }
                ByteArray::class.java == c -> {
                    cursor.getBlob(columnIndex)
                }
                // Lists arrive as ';'-joined text written by putContentValue. Empty or null text
                // reads back as null, so an empty list stored as "" does not come back as an empty
                // list.
                List::class.java == c -> {
                    val string = cursor.getString(columnIndex)
                    if (!TextUtils.isEmpty(string)) {
                        // Splitting with limit 0 keeps trailing empty pieces, and the backward
                        // scan below trims them. For "a;b;;" the pieces are a, b, empty, empty;
                        // the last non-empty piece is at index 1, so take(2) keeps [a, b]. Text
                        // made only of separators, such as ";;", keeps nothing and yields an empty
                        // list.
                        val split = Regex(";").split(string, 0)
                        val strings = if (split.isNotEmpty()) {
                            var s: List<String> = emptyList()
                            val listIterator = split.listIterator(split.size)
                            while (true) {
                                if (!listIterator.hasPrevious()) {
                                    break
                                }
                                if (listIterator.previous().length != 0) {
                                    // After previous(), nextIndex() is the index of the element
                                    // just returned, hence the +1 to include it.
                                    s = split.take(listIterator.nextIndex() + 1)
                                    break
                                }
                            }
                            s
                        } else {
                            emptyList()
                        }
                        val array = strings.toTypedArray()
                        // The list always holds strings, whatever element type the target field
                        // declares.
                        listOf(*Arrays.copyOf(array, array.size))
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            LogUtil2.log(exception = e)
        }
        return null
    }

    /**
     * Name counterpart of createDigestByOid over the same four OIDs, throwing the same
     * IllegalArgumentException for any other OID.
     */
    @JvmStatic
    fun getDigestName(oid: ASN1ObjectIdentifier): String {
        return when {
            oid == NISTObjectIdentifiers.id_sha256 -> "SHA256"
            oid == NISTObjectIdentifiers.id_sha512 -> "SHA512"
            oid == NISTObjectIdentifiers.id_shake128 -> "SHAKE128"
            oid == NISTObjectIdentifiers.id_shake256 -> "SHAKE256"
            else -> throw IllegalArgumentException("unrecognized digest OID: $oid")
        }
    }

    /**
     * Turns pairs of hex digits, upper or lower case, into bytes: "0aff" gives 0x0a, then 0xff
     * stored as -1 in a signed Byte. An empty string gives null, and with an odd length the last
     * digit is never read. A non-hex digit makes Integer.parseInt throw NumberFormatException,
     * which is not caught here.
     */
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray? {
        if (hex.length < 1) {
            return null
        }

        val result = ByteArray(hex.length / 2)

        for (i in 0 until hex.length / 2) {
            val high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16)
            val low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16)
            result[i] = (high * 16 + low).toByte()
        }

        return result
    }

    /**
     * Logs at info level under the tag prefixed with "LG.", with the describeLoginParam summary
     * followed directly by content. The warn, error and debug variants below use the same layout.
     */
    @JvmStatic
    fun logLoginInfo(tag: String, param: ILoginRegisterStartParam?, content: String) {
        Logger2.info("LG.$tag", describeLoginParam(param) + content)
    }

    /**
     * For callers holding only source info: just the trace id is prefixed, then a space and the
     * content.
     */
    @JvmStatic
    fun logLoginInfoWithSource(tag: String, baseInfo: LoginRegisterSourceInfo, content: String) {
        Logger2.info("LG.$tag", "traceId:" + baseInfo.sourceInfo.appTraceId + " " + content)
    }

    @JvmStatic
    fun logTagInfo(tag: String, content: String) {
        Logger2.info("LG.$tag", content)
    }

    /**
     * Inserts each element as one row of the table mapped for the runtime class of the first
     * element, reading every mapped field of that class by reflection. It returns null for an
     * empty list, a null first element, or a missing column map or table name. Otherwise it
     * returns an array aligned with values whose slots hold the row id from insert. Slots start at
     * -1, so after a logged exception the rows already inserted keep their ids and the rest stay
     * -1.
     */
    @JvmStatic
    fun insertEntities(
        mapping: UpgradeHelperAdapter,
        db: SupportSQLiteDatabase,
        values: List<Any?>,
        type: InsertType
    ): Array<Long?>? {
        if (values.isEmpty()) {
            return null
        }
        // Only the first element's class is consulted; later elements are read through its fields,
        // so they must be of that class or a subclass, or Field.get throws into the catch below.
        val classTypeFirst = values[0]?.javaClass ?: return null
        val columnEntryList = mapping.getColumnMap(classTypeFirst)
        val tableName = mapping.getTableName(classTypeFirst)
        if (columnEntryList == null || TextUtils.isEmpty(tableName)) {
            return null
        }
        val columnEntryListSet = columnEntryList.entries
        val rowIds: Array<Long?> = arrayOfNulls(values.size)
        Arrays.fill(rowIds, -1L)
        try {
            values.forEachIndexed { index, jso ->
                val contentValues = ContentValues()
                columnEntryListSet.forEach { entry ->
                    jso?.let { nonNullJso ->
                        val filedName = entry.key
                        val columnEntry = entry.value
                        // A field that cannot be found gives null, which putContentValue skips, so
                        // that column is left out of the row.
                        val field = ReflectUtil.findField(classTypeFirst.name, filedName)
                        val inst = field?.get(nonNullJso)
                        putContentValue(contentValues, columnEntry.columnName, inst)
                    }
                }
                // With IGNORE, a conflicting row is kept and insert reports -1 for that slot; with
                // REPLACE, the old row is removed and the new row's id is stored.
                rowIds[index] = when (type) {
                    InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT -> db.insert(
                        tableName,
                        SQLiteDatabase.CONFLICT_IGNORE,
                        contentValues
                    )
                    InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> db.insert(
                        tableName,
                        SQLiteDatabase.CONFLICT_REPLACE,
                        contentValues
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil2.log(exception = e)
        }
        return rowIds
    }

    /**
     * Puts a field value under column key according to its runtime type; null and any unlisted
     * type are skipped, leaving the column out. Booleans go in as Boolean, which readCursorValue
     * reads back by comparing the stored int with 1.
     */
    @JvmStatic
    fun putContentValue(cv: ContentValues, key: String, value: Any?) {
        if (value == null) {
            return
        }
        try {
            when (value) {
                is Long -> {
                    cv.put(key, value)
                }
                is Int -> {
                    cv.put(key, value)
                }
                is Double -> {
                    cv.put(key, value)
                }
                is Float -> {
                    cv.put(key, value)
                }
                is String -> {
                    cv.put(key, value)
                }
                is Boolean -> {
                    cv.put(key, value)
                }
                is ByteArray -> {
                    cv.put(key, value)
                }
                is List<*> -> {
                    val sb = StringBuilder()
                    val size = value.size
                    value.forEachIndexed { index, o ->
                        sb.append(o)
                        if (index + 1 < size) {
                            sb.append(";")
                        }
                    }
                    cv.put(key, sb.toString())
                }
            }
        } catch (e: Exception) {
            LogUtil2.log(exception = e)
        }
    }

    /**
     * Calls a method named hasFeature declared on the object's own runtime class, not one
     * inherited from a superclass, after making it accessible. Any failure, including a missing
     * method, wrong arguments or an exception thrown inside it, is logged and gives null, so
     * callers cannot tell failure from a method that returns null or is void.
     */
    @JvmStatic
    fun invokeHasFeature(obj: Any, paramTypes: Array<Class<*>>, params: Array<Any?>): Any? {
        return try {
            val method = Class.forName(obj.javaClass.name).getDeclaredMethod(
                "hasFeature",
                * paramTypes
            )
            method.isAccessible = true
            method.invoke(obj, *params)
        } catch (e: Exception) {
            AcUserInfoSync.log(
                "AcIntercept.Reflect",
                "invokeMethod exception ${e.message},obj:${obj}methodName:hasFeatureparamTypes:${paramTypes}, params:${params}"
            )
            null
        }
    }

    /**
     * Looks up a declared method on the named class, forces access and invokes it with a null
     * receiver, so only static methods can succeed. Loading the class by name also runs its static
     * initializer. As in invokeHasFeature, every failure is logged and returned as null.
     */
    @JvmStatic
    fun invokeStaticMethod(
        clzName: String,
        methodName: String,
        paramTypes: Array<Class<*>>,
        params: Array<Any?>
    ): Any? {
        return try {
            val clz = Class.forName(clzName)
            val method = clz.getDeclaredMethod(
                methodName,
                * paramTypes
            )
            method.isAccessible = true
            method.invoke(null, *params)
        } catch (e: Exception) {
            AcUserInfoSync.log(
                "AcIntercept.Reflect",
                "invokeStaticMethod1 exception ${e.message},clzName:${clzName}methodName:${methodName}paramTypes:${paramTypes}, params:${params}"
            )
            null
        }
    }

    /**
     * Rewrites key=value; text into JSON by plain replacement, in this order: "=" to ":", ";" to
     * ",", quotes around bracketed arrays removed, escaped quotes unescaped. For
     * {"k"="v";"l"="[1]"} the steps give {"k":"v","l":[1]}. Replacement ignores quoting, so an '='
     * or ';' inside a value is changed too.
     */
    @JvmStatic
    fun decodeJsonString(jsonString: String): String {
        var result: String = jsonString
        result = result.replace("=", ":")
        result = result.replace(";", ",")
        result = result.replace("\"[", "[")
        result = result.replace("]\"", "]")
        result = result.replace("\\\"", "\"")
        return result
    }

    /**
     * Builds the view event of the finger-lock switch. In this and every map builder below, the
     * number passed to AuthCallbackHelper.newMapWithEntries equals the final entry count: here the
     * two pairs passed plus three puts make 5, so the number must change with any added key.
     * Collections.unmodifiableMap wraps the result, so callers cannot add or change entries.
     */
    @JvmStatic
    fun buildFingerLockSwitchEvent(isOn: String, lockWay: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "log_tag",
            "finger_lock_switch",
            5,
            "event_id",
            "page"
        )
        map["type"] = "view"
        map["swicth_on"] = isOn
        map["is_lock"] = lockWay
        return Collections.unmodifiableMap(map)
    }

    /**
     * Deserializes json into targetClz with a new Gson instance; a syntax or mapping error is
     * reported through AuthCallbackHelper and gives null.
     */
    @JvmStatic
    fun parseJson(targetClz: Class<*>, json: String): Any? {
        return try {
            Gson().fromJson(json, targetClz)
        } catch (e: Exception) {
            AuthCallbackHelper.appendErrorAndReport(e, StringBuilder("parseJson2 --e:"), "CloudGsonUtil")
            null
        }
    }

    /** parseJson for a value that may be missing: no text gives null. */
    @JvmStatic
    fun fromJson(targetClz: Class<*>, json: String?): Any? = if (json == null) null else parseJson(targetClz, json)

    /**
     * Reads one stored or pushed trace command. Only objects whose action equals
     * "enable_log_upload", ignoring case, are accepted; any other action, empty input or malformed
     * JSON gives null. Fields come from the nested content object, with opt defaults of 0 or ""
     * for missing keys. traceConfigToJson writes the same keys, and syncPushInfo relies on this
     * pair to round-trip its stored list.
     */
    @JvmStatic
    fun parseTraceConfigAction(json: String?): TraceConfigDto? {
        if (TextUtils.isEmpty(json)) return null
        try {
            val obj = JSONObject(json)
            val action = obj.optString("action")
            if (!"enable_log_upload".equals(
                    action,
                    ignoreCase = true
                )
            ) {
                return null
            }
            val content = obj.optJSONObject("content")
            val config = TraceConfigDto()
            config.setTraceId(content.optLong("traceId"))
            config.setPhyid(content.optString("imei"))
            config.setEncryClientId(content.optString("openId"))
            config.setBeginTime(content.optLong("beginTime"))
            config.setEndTime(content.optLong("endTime"))
            config.setForce(content.optInt("force"))
            config.setTracePkg(
                content.optString("tracePkg")
            )
            config.setLevel(content.optInt("level"))
            config.setConsole(content.optInt("console"))
            config.setMaxLogSize(content.optInt("maxLogSize"))
            config.setTimesPerDay(content.optInt("configurationChecks"))
            config.setQueueSize(content.optInt("maxLogInCache"))
            config.setSample(content.optInt("nearxTraceSimpleRate"))
            config.setKeyWords(content.optString("keyWords"))
            config.setBusiness(content.optString("business"))
            config.setIsUploaded(content.optInt("isUpload", 0))
            config.setSrc(content.optInt("source"))
            return config
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * Builds the click event of a service button on the native page: two starting pairs plus five
     * puts give the 7 passed.
     */
    @JvmStatic
    fun buildServiceButtonEvent(
        viewTag: String,
        redPoint: String,
        hasRedPoint: String
    ): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "service_btn",
            7,
            "type",
            "click"
        )
        map["page_mode"] = "native_page"
        map["service_id"] = viewTag
        map["redpoint_id"] = redPoint
        map["is_redpoint"] = hasRedPoint
        map["log_tag"] = "self_page"
        return Collections.unmodifiableMap(map)
    }

    /**
     * Stores the owner in the view's tag under R.id.view_tree_lifecycle_owner; passing null clears
     * it.
     */
    @JvmStatic
    fun setViewLifecycleOwner(view: View, l: LifecycleOwner?) {
        view.setTag(R.id.view_tree_lifecycle_owner, l)
    }

    /**
     * Sets the elevation only when the background is a MaterialShapeDrawable; any other
     * background, or none, is left alone.
     */
    @JvmStatic
    fun setDrawableElevation(view: View, elevation: Float) {
        val background = view.background as? MaterialShapeDrawable
        background?.setElevation(elevation)
    }

    /**
     * Refreshes the overlay elevation of the view's Material background; a view without one is
     * left unchanged.
     */
    @JvmStatic
    fun updateViewElevation(toView: View) {
        val background = toView.background as? MaterialShapeDrawable
        background?.let {
            applyParentElevation(toView, it)
        }
    }

    /**
     * Only drawables with the elevation overlay enabled need the parents' elevation. The value
     * from ViewUtils.getParentAbsoluteElevation is written only when it differs, so an unchanged
     * value causes no update of the drawable.
     */
    @JvmStatic
    fun applyParentElevation(view: View, drawable: MaterialShapeDrawable) {
        if (drawable.isElevationOverlayEnabled) {
            val absoluteElevation = ViewUtils.getParentAbsoluteElevation(view)
            if (drawable.parentAbsoluteElevation != absoluteElevation) {
                drawable.parentAbsoluteElevation = absoluteElevation
            }
        }
    }

    /**
     * Builds the network event for the SMS code response: two starting pairs plus four puts give
     * 6.
     */
    @JvmStatic
    fun buildSmsResponseEvent(codeStatus: String, errorCode: String, errorMsg: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "log_tag",
            "account_login_register",
            6,
            "event_id",
            "smsup_randcode_response"
        )
        map["type"] = "network"
        map["result_id"] = codeStatus
        map["error_code"] = errorCode
        map["error_msg"] = errorMsg
        return Collections.unmodifiableMap(map)
    }

    /**
     * Builds the view event of the account switch. needLogout goes under is_history and needWatch
     * under login_type, and event_result is fixed to "empty".
     */
    @JvmStatic
    fun buildSwitchAccountEvent(needLogout: String, needWatch: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "switch_account",
            7,
            "type",
            "view"
        )
        map["event_result"] = "empty"
        map["page_mode"] = "native_page"
        map["is_history"] = needLogout
        map["login_type"] = needWatch
        map["log_tag"] = "account_history"
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun createStringBuilder(sBuilderStr: String): StringBuilder {
        return MiscCompatUtils.newBuilderWith(sBuilderStr)
    }

    /**
     * Builds a click in the account switch dialog, with the same layout as buildAccountManageClick
     * and a different event id.
     */
    @JvmStatic
    fun buildSwitchAccountDialogClick(loginType: String, btnId: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "switch_account_dialog_clk",
            7,
            "type",
            "click"
        )
        map["event_result"] = "page"
        map["page_mode"] = "native_page"
        map["login_type"] = loginType
        map["btn_id"] = btnId
        map["log_tag"] = "account_history"
        return Collections.unmodifiableMap(map)
    }

    /**
     * Builds the click on an ability button; here the second starting pair carries the caller's
     * ability id rather than a fixed value.
     */
    @JvmStatic
    fun buildAbilityButtonEvent(abilityId: String, redPoint: String, hasRedPoint: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "ability_btn",
            6,
            "ability_item",
            abilityId
        )
        map["type"] = "click"
        map["redpoint_id"] = redPoint
        map["is_redpoint"] = hasRedPoint
        map["log_tag"] = "self_page"
        return Collections.unmodifiableMap(map)
    }

    /** The finger-lock switch's result: the way of authentication, the switch state and the result. */
    @JvmStatic
    fun buildResultEvent(authType: String?, switchState: String?, resultId: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries("log_tag", "finger_lock_switch", 6, "event_id", "result")
        map["type"] = "request"
        map["auth_type"] = authType
        map["switch_state"] = switchState
        map["result_id"] = resultId
        return Collections.unmodifiableMap(map)
    }

    /** The login-record drop-down of the account input was opened: whether records exist and the typed number's length. */
    @JvmStatic
    fun loginListEvent(hasRecords: String, phoneLength: Int): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 5, "event_id", "login_list")
        map["type"] = "click"
        map["has_records"] = hasRecords
        map["phone_length"] = phoneLength.toString()
        return Collections.unmodifiableMap(map)
    }

    /** The page-view event of a sign-in page: whether it logs in and its way in. */
    @JvmStatic
    fun buildPageEvent(loginFlag: String?, typeId: String?): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries("log_tag", "account_login_register", 5, "event_id", "page_view")
        map["type"] = "view"
        map["login_flag"] = loginFlag
        map["login_register_type_id"] = typeId
        return Collections.unmodifiableMap(map)
    }

    /**
     * Builds the request result of a finger-lock switch change, carrying the switch, the action
     * and the result id.
     */
    @JvmStatic
    fun buildSwitchResultEvent(switchId: String, action: String, resultId: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "log_tag",
            "finger_lock_switch",
            6,
            "event_id",
            "switch_result"
        )
        map["type"] = "request"
        map["switch_id"] = switchId
        map["action"] = action
        map["result_id"] = resultId
        return Collections.unmodifiableMap(map)
    }

    /**
     * Serves the script API call by logging. A missing or empty "log" parameter fails; otherwise
     * the operation name and text are written at info level, and success returns an empty JSON
     * object. The host argument is not used.
     */
    override fun openUrl(operation: String, host: JsApiHost, request: JsApiRequest, callback: JsApiCallback) {
        val logInfo = request.getString("log", "")
        if (TextUtils.isEmpty(logInfo)) {
            callback.fail("param log is empty", 3)
        } else {
            Logger2.info("PrintLogImpl", "$operation, $logInfo")
            callback.success(JSONObject())
        }
    }

    /**
     * Serializes with a new Gson instance. Null input gives null without calling Gson, and a
     * serialization error is reported and gives null.
     */
    @JvmStatic
    fun toJsonString(obj: Any?): String? {
        if (obj == null) return null
        return try {
            Gson().toJson(obj)
        } catch (e: Exception) {
            AuthCallbackHelper.appendErrorAndReport(e, StringBuilder("toString--e:"), "CloudGsonUtil")
            null
        }
    }

    /**
     * Builds a click on the account manage page; actionWillDo is sent as btn_id.
     */
    @JvmStatic
    fun buildAccountManageClick(loginType: String, actionWillDo: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "account_manage_clk",
            7,
            "type",
            "click"
        )
        map["event_result"] = "page"
        map["page_mode"] = "native_page"
        map["login_type"] = loginType
        map["btn_id"] = actionWillDo
        map["log_tag"] = "account_history"
        return Collections.unmodifiableMap(map)
    }

    /**
     * Brings the stored trace commands of the current account in line with the list just received.
     * The account comes from the preference keyed by the bare prefix, and its commands live under
     * prefix plus account as '#'-joined JSON from traceConfigToJson. An empty incoming list clears
     * that value. Otherwise, each stored command whose traceId is absent from the incoming list is
     * removed, then each incoming command whose traceId is not yet stored is marked with source 1
     * and appended. For stored ids 1 and 2 and incoming ids 2 and 3, the value ends holding 2 and
     * 3.
     */
    @JvmStatic
    fun syncPushInfo(curPushInfoList: ArrayList<TraceConfigDto>) {
        val existAccount = PrefsStore.getInstance().getValue("opush-nx-dto-")
        if (curPushInfoList.size == 0) {
            PrefsStore.getInstance().putValue("opush-nx-dto-$existAccount", "")
            return
        }
        var existPushInfo = PrefsStore.getInstance().prefs.getString("opush-nx-dto-$existAccount", "") ?: ""
        if (curPushInfoList.size != 0) {
            // Each stored entry is parsed; empty entries, such as the one before a leading '#',
            // and entries that fail to parse are dropped.
            val list = existPushInfo.split("#")
            val notSendInfo = if (!TextUtils.isEmpty(existPushInfo) && list.isNotEmpty()) {
                val existPushInfoList = ArrayList<TraceConfigDto>()
                list.forEach { existInfo ->
                    val dto = parseTraceConfigAction(existInfo)
                    dto?.let {
                        existPushInfoList.add(dto)
                    }
                }
                existPushInfoList
            } else {
                null
            }
            if (notSendInfo != null && notSendInfo.size > 0) {
                notSendInfo.forEach {
                    val currentTraceId = it.getTraceId()
                    var isInCurrConfig = false
                    // Matching is by traceId only; other fields of a stored command are not
                    // compared.
                    curPushInfoList.forEach { current ->
                        if (currentTraceId == current.getTraceId()) {
                            isInCurrConfig = true
                        }
                    }
                    // 如果当前信息不在新来的信息在，表示已经不需要发送这条消息了
                    // 需要删除
                    if (!isInCurrConfig) {
                        // The stored value is read again for each removal, so earlier removals in
                        // this loop survive when the list is rewritten.
                        val savedAccount = PrefsStore.getInstance().getValue("opush-nx-dto-")
                        val savedPushInfo =
                            PrefsStore.getInstance().prefs.getString("opush-nx-dto-$savedAccount", "") ?: ""
                        if (!TextUtils.isEmpty(savedPushInfo)) {
                            val existPushInfoList = ArrayList<TraceConfigDto>()
                            val listExistPushInfo = savedPushInfo.split("#")
                            if (listExistPushInfo.isNotEmpty()) {
                                listExistPushInfo.forEach { existInfo ->
                                    val dto = parseTraceConfigAction(existInfo)
                                    if (dto != null && currentTraceId == dto.getTraceId()) {
                                        Log.d("HLog_TaskUtils", "删除指定info 信息 : $existInfo")
                                    } else if (dto != null) {
                                        Log.d("HLog_TaskUtils", "不需要删除指定info 信息 : $existInfo")
                                        existPushInfoList.add(dto)
                                    }
                                }
                                if (existPushInfoList.size > 0) {
                                    Log.d("HLog_TaskUtils", "不需要删除指定info 信息 : $existPushInfoList")
                                    // The rebuilt value starts with '#' because every entry gets
                                    // one in front; the empty first piece this leaves is skipped
                                    // on the next parse.
                                    var newPushInfo = ""
                                    existPushInfoList.forEach { remaining ->
                                        val info = traceConfigToJson(remaining)
                                        if (!TextUtils.isEmpty(info)) {
                                            newPushInfo = "$newPushInfo#$info"
                                        }
                                    }
                                    Log.d("HLog_TaskUtils", "删除后existPushInfo 信息 : $newPushInfo")
                                    PrefsStore.getInstance().putValue("opush-nx-dto-$savedAccount", newPushInfo)
                                } else {
                                    PrefsStore.getInstance().putValue("opush-nx-dto-$savedAccount", "")
                                }
                            }
                        }
                    }
                }
            }
        }
        // The value is re-read after the removals, so additions build on the pruned value rather
        // than on the copy read at the start.
        existPushInfo = PrefsStore.getInstance().prefs.getString("opush-nx-dto-$existAccount", "") ?: ""
        val listIter = curPushInfoList.iterator()
        while (listIter.hasNext()) {
            val configModel = listIter.next()
            // The stored value is split again for each incoming command, so an id appended in an
            // earlier pass counts as present and a duplicate in the incoming list is stored once.
            val listExistPushInfo = if (TextUtils.isEmpty(existPushInfo)) listOf() else existPushInfo.split("#")
            val isExist = if (listExistPushInfo.isNotEmpty()) {
                var isExiest = false
                listExistPushInfo.forEach { existInfo ->
                    val existDto = parseTraceConfigAction(existInfo)
                    if (existDto != null && configModel.getTraceId() == existDto.getTraceId()) {
                        isExiest = true
                    }
                }
                isExiest
            } else {
                false
            }
            if (!isExist) {
                // New commands are given source 1 before serializing, and traceConfigToJson writes
                // it under "source".
                configModel.setSrc(1)
                val info = traceConfigToJson(configModel)
                if (!TextUtils.isEmpty(info)) {
                    existPushInfo = existPushInfo + "#" + info
                }
            }
        }
        // Nothing is written when the merged value is empty; the empty-incoming case was already
        // cleared above.
        if (!TextUtils.isEmpty(existPushInfo)) {
            Log.e("HLog_TaskUtils", "existPushInfo : $existPushInfo")
            PrefsStore.getInstance().putValue("opush-nx-dto-$existAccount", existPushInfo)
        }
    }

    /**
     * Compares two bundles only by their media browse PAGE and PAGE_SIZE extras, each read with -1
     * for a missing key. The identity check returns first when both are null, which is why
     * bundle2!! below cannot see null. A null bundle equals one that has neither extra; null and a
     * bundle with only PAGE_SIZE 20 differ, since 20 is not -1.
     */
    @JvmStatic
    fun bundlesEqualPage(bundle1: Bundle?, bundle2: Bundle?): Boolean {
        if (bundle1 === bundle2) {
            return true
        }
        return if (bundle1 == null) {
            bundle2!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        } else if (bundle2 == null) {
            bundle1.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                bundle1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        } else {
            bundle1.getInt("android.media.browse.extra.PAGE", -1) ==
                bundle2.getInt("android.media.browse.extra.PAGE", -1) &&
                bundle1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                bundle2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }
    }

    /**
     * Copies an event rule's switches, types and sample intervals onto the event and sets
     * event_cache_status to 1. The network type is set only for uploads that are not real time:
     * exactly "WIFI" limits it to Wi-Fi and any other value allows all networks. Real-time events
     * keep whatever network type they had.
     */
    @JvmStatic
    fun applyEventRule(event: TrackBean, it: EventRuleEntity) {
        event.head_switch = it.getHeadSwitch()
        event.track_type = it.getTrackType()
        event.upload_type = it.getUploadType()
        event.data_type = it.getDataType()
        event.event_cache_status = 1
        event.event_sample_intervals = it.getSamplingIntervals()
        if (it.getUploadType() != UploadType.REALTIME.value()) {
            if (it.getAcceptNetType() == "WIFI") {
                event.event_net_type = EventNetType.NET_TYPE_WIFI
            } else {
                event.event_net_type = EventNetType.NET_TYPE_ALL_NET
            }
        }
    }

    /**
     * Builds the click on the finger-lock switch button: changedValue is sent as switch_id and
     * lockAction as action.
     */
    @JvmStatic
    fun buildFingerLockButtonEvent(
        changedValue: String,
        lockAction: String
    ): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "log_tag",
            "finger_lock_switch",
            5,
            "event_id",
            "btn"
        )
        map["type"] = "click"
        map["switch_id"] = changedValue
        map["action"] = lockAction
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun logLoginWarn(tag: String, param: ILoginRegisterStartParam?, content: String) {
        Logger2.warn("LG.$tag", describeLoginParam(param) + content)
    }

    /**
     * Error-level form of logLoginInfo; the overload below takes only source info, like
     * logLoginInfoWithSource.
     */
    @JvmStatic
    fun logError(tag: String, param: ILoginRegisterStartParam?, content: String) {
        Logger2.error("LG.$tag", describeLoginParam(param) + content)
    }

    @JvmStatic
    fun logError(tag: String, baseInfo: LoginRegisterSourceInfo, content: String) {
        Logger2.error("LG.$tag", "traceId:" + baseInfo.sourceInfo.appTraceId + " " + content)
    }

    /**
     * Returns a new array of a's bytes followed by b's: sizes 2 and 3 give size 5, with b starting
     * at index 2.
     */
    @JvmStatic
    fun concatBytes(a: ByteArray, b: ByteArray): ByteArray {
        val r = ByteArray(a.size + b.size)
        System.arraycopy(a, 0, r, 0, a.size)
        System.arraycopy(b, 0, r, a.size, b.size)
        return r
    }

    /**
     * Builds the tag from the runtime class's simple name, so a subclass gets its own name rather
     * than its parent's.
     */
    @JvmStatic
    fun getSimpleClassTag(c: Any): NamedTag {
        return NamedTag(c.javaClass.simpleName)
    }

    /**
     * Serializes a config into the action-wrapped shape that parseTraceConfigAction reads back;
     * syncPushInfo stores one such string per '#'-separated entry. registrationId is always
     * written as an empty string. A JSONException is rethrown as RuntimeException rather than
     * returned as null.
     */
    @JvmStatic
    fun traceConfigToJson(dto: TraceConfigDto): String {
        try {
            val json = JSONObject()
            json.put("action", "enable_log_upload")
            val content = JSONObject()
            content.put("traceId", dto.getTraceId())
            content.put("imei", dto.getPhyid())
            content.put("openId", dto.getOpenid())
            content.put("registrationId", "")
            content.put("beginTime", dto.getBeginTime())
            content.put("endTime", dto.getEndTime())
            content.put("force", dto.getForce())
            content.put("tracePkg", dto.getTracePkg())
            content.put("level", dto.getLevel())
            content.put("console", dto.getConsole())
            content.put("maxLogSize", dto.getMaxLogSize())
            content.put("configurationChecks", dto.getTimesPerDay())
            content.put("maxLogInCache", dto.getQueueSize())
            content.put("nearxTraceSimpleRate", dto.getSample())
            content.put("keyWords", dto.getKeyWords())
            content.put("isUpload", dto.getIsUploaded())
            content.put("business", dto.getBusiness())
            content.put("source", dto.getSrc())
            json.put("content", content)
            return json.toString()
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Renders bytes as text with C-style escapes. Backslash, both quotes and the named control
     * characters get their letter escape, printable ASCII 32 to 126 is kept, and every other byte
     * becomes a backslash and three octal digits of its unsigned value.
     */
    @JvmStatic
    fun escapeBytesString(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size)
        for (i in 0 until bytes.size) {
            val b: Byte = bytes[i]
            when (b.toInt()) {
                92 -> builder.append("\\\\")
                39 -> builder.append("\\'")
                34 -> builder.append("\\\"")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                12 -> builder.append("\\f")
                10 -> builder.append("\\n")
                13 -> builder.append("\\r")
                9 -> builder.append("\\t")
                11 -> builder.append("\\v")
                else -> when {
                    // Negative bytes fall through to the octal branch: the shifts act on the
                    // sign-extended int, but the masks keep only the low 8 bits, so -1 gives
                    // "\377" and -56 gives "\310", which is 200.
                    b >= 32 && b <= 126 -> builder.append(b.toInt().toChar())
                    else -> builder.append('\\')
                            .append((('0'.code + ((b.toInt() ushr 6) and 3)).toChar()))
                            .append((('0'.code + ((b.toInt() ushr 3) and 7)).toChar()))
                            .append(('0'.code + (b.toInt() and 7)).toChar())
                }
            }
        }
        return builder.toString()
    }

    /**
     * Parses a config in the flat shape of the incoming list, whose keys differ from the stored
     * command shape, for example timesPerDay and sample. Source is always set to 1. Empty input
     * gives null, and malformed JSON throws RuntimeException, unlike parseTraceConfigAction, which
     * returns null.
     */
    @JvmStatic
    fun parseTraceConfig(jsonStr: String?): TraceConfigDto? {
        if (TextUtils.isEmpty(jsonStr)) return null
        try {
            val `object` = JSONObject(jsonStr!!)
            val config = TraceConfigDto()
            config.setTraceId(`object`.optLong("traceId"))
            config.setEncryClientId(`object`.optString("encryClientId"))
            config.setForce(`object`.optInt("force"))

            config.setTracePkg(
                `object`.optString("tracePkg")
            )
            config.setBeginTime(`object`.optLong("beginTime"))
            config.setEndTime(`object`.optLong("endTime"))
            config.setExactMatchTracePkg(
                `object`.optInt("exactMatchTracePkg")
            )
            config.setLevel(`object`.optInt("level"))
            config.setConsole(`object`.optInt("console"))
            config.setMaxLogSize(`object`.optInt("maxLogSize"))
            config.setTimesPerDay(`object`.optInt("timesPerDay"))
            config.setSample(`object`.optInt("sample"))
            config.setKeyWords(`object`.optString("keyWords"))
            config.setCommons(`object`.optString("commons"))
            config.setBusiness(`object`.optString("business"))
            config.setSrc(1)
            return config
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    @Synchronized
    fun parseTraceConfigList(jsonStr: String?): ArrayList<TraceConfigDto>? {
        if (TextUtils.isEmpty(jsonStr)) return null
        try {
            val array = JSONArray(jsonStr)
            val ls = ArrayList<TraceConfigDto>()
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val item = parseTraceConfig(obj.toString()) ?: continue
                ls.add(item)
            }
            return ls
        } catch (e: JSONException) {
            return ArrayList()
        }
    }

    fun handle(invocation: Invocation): Any? {
        return null
    }

    /**
     * 1 selects a cut corner; 0 and any other number give a rounded one.
     */
    @JvmStatic
    fun createCornerTreatment(number: Int): CornerTreatment {
        return when (number) {
            0 -> RoundedCornerTreatment()
            1 -> CutCornerTreatment()
            else -> RoundedCornerTreatment()
        }
    }

    /**
     * Reverses encryptString: the key goes through the same digest, pair swap and inversion, and
     * the Base64 text is decoded and deciphered with TeaCipher. Input whose length is not a
     * multiple of 8 or is under 16, whose header gives a negative body length, whose tail is not
     * all zero, or whose block decryption fails leaves result null, and that null is what reaches
     * StringUtils.fromUtf8Bytes.
     */
    @JvmStatic
    fun decryptString(key: String, rawStr: String): String? {
        val keyBytes = KeyDigest.digest(StringUtils.toUtf8Bytes(key))

        // 交换内存读取方式
        var i = 0
        // For digest bytes 01 02, the swap gives 02 01 and the inversion below gives FD FE. The
        // loop reads index i + 1, so it expects an even digest length.
        while (i < keyBytes.size) {
            val temp = keyBytes[i]
            keyBytes[i] = keyBytes[i + 1]
            keyBytes[i + 1] = temp
            i += 2
        }

        // 顺序取反
        i = 0
        while (i < keyBytes.size) {
            keyBytes[i] = keyBytes[i].inv()
            i++
        }

        val `in` = Base64.decode(rawStr.toByteArray(), Base64.NO_WRAP)

        val obj = TeaCipher()
        val length = `in`.size
        obj.preCrypt = 0
        obj.crypt = 0
        obj.key = keyBytes
        var block = ByteArray(8)
        var outIndex = 0
        var result: ByteArray? = null
        // The first deciphered block carries the filler count in its low three bits, and the body
        // length is the total minus that count minus 10. For a 16-byte input with count 1, this
        // gives 16 - 1 - 10 = 5.
        if (length % 8 == 0 && length >= 16) {
            obj.prePlain = obj.decipher(`in`)
            obj.pos = obj.prePlain[0].toInt() and 7
            var remaining = length - obj.pos - 10
            // A negative remaining means the header claims more filler than the input holds, and
            // the input is rejected.
            if (remaining >= 0) {
                for (k in 0 until 8) {
                    block[k] = 0
                }
                obj.out = ByteArray(remaining)
                obj.preCrypt = 0
                obj.crypt = 8
                obj.contextStart = 8
                obj.pos++
                obj.padding = 1
                // skip the random header, then decrypt the body and check the zero tail
                decrypt@ while (true) {
                    // Until padding passes 2, the loop only advances pos, stepping over the two
                    // random bytes that encryptString writes after the filler.
                    if (obj.padding > 2) {
                        while (remaining != 0) {
                            if (obj.pos < 8) {
                                // Each body byte is the deciphered block byte xor the previous
                                // plain block's byte at the same position.
                                obj.out[outIndex] =
                                    (block[obj.preCrypt + obj.pos].toInt() xor obj.prePlain[obj.pos].toInt()).toByte()
                                outIndex++
                                remaining--
                                obj.pos++
                            }
                            if (obj.pos == 8) {
                                obj.preCrypt = obj.crypt - 8
                                if (!obj.decrypt8Bytes(length, `in`)) {
                                    break@decrypt
                                }
                                block = `in`
                            }
                        }
                        // The seven bytes after the body must each xor to zero, matching the zero
                        // tail that encryptString writes; any non-zero byte rejects the whole
                        // input.
                        obj.padding = 1
                        while (obj.padding < 8) {
                            if (obj.pos < 8) {
                                if ((block[obj.preCrypt + obj.pos].toInt() xor obj.prePlain[obj.pos].toInt()) != 0) {
                                    break@decrypt
                                }
                                obj.pos++
                            }
                            if (obj.pos == 8) {
                                obj.preCrypt = obj.crypt
                                if (!obj.decrypt8Bytes(length, `in`)) {
                                    break@decrypt
                                }
                                block = `in`
                            }
                            obj.padding++
                        }
                        result = obj.out
                        break
                    }
                    if (obj.pos < 8) {
                        obj.pos++
                        obj.padding++
                    }
                    if (obj.pos == 8) {
                        if (!obj.decrypt8Bytes(length, `in`)) {
                            break
                        }
                        block = `in`
                    }
                }
            }
        }
        return StringUtils.fromUtf8Bytes(result)
    }

    @JvmStatic
    fun buildDeleteDialogView(itemTitle: String, showBiometric: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "delete_sec_dialog",
            7,
            "type",
            "view"
        )
        map["event_result"] = "empty"
        map["page_mode"] = "native_page"
        map["login_type"] = itemTitle
        map["dialog_type"] = showBiometric
        map["log_tag"] = "account_history"
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildDeleteDialogClick(dialogType: String, btnId: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "event_id",
            "delete_sec_dialog_btn",
            7,
            "type",
            "click"
        )
        map["event_result"] = "page"
        map["page_mode"] = "native_page"
        map["login_type"] = dialogType
        map["dialog_type"] = btnId
        map["log_tag"] = "account_history"
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildFingerDialogView(viewTag: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "log_tag",
            "finger_lock_switch",
            4,
            "event_id",
            "dialog"
        )
        map["type"] = "view"
        map["dialog_type"] = viewTag
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildFingerDialogClick(viewTag: String, btnTxt: String): Map<String, String> {
        val map = AuthCallbackHelper.newMapWithEntries(
            "log_tag",
            "finger_lock_switch",
            5,
            "event_id",
            "dialog_btn"
        )
        map["type"] = "click"
        map["dialog_type"] = viewTag
        map["btn_text"] = btnTxt
        return Collections.unmodifiableMap(map)
    }

    /**
     * Debug-level form of the login log helpers, with the same tag and message layout.
     */
    @JvmStatic
    fun logLoginDebug(tag: String, param: ILoginRegisterStartParam?, content: String) {
        Logger2.debug("LG.$tag", describeLoginParam(param) + content)
    }

    @JvmStatic
    fun logLoginDebugWithSource(tag: String, baseInfo: LoginRegisterSourceInfo, content: String) {
        Logger2.debug("LG.$tag", "traceId:" + baseInfo.sourceInfo.appTraceId + " " + content)
    }

    @JvmStatic
    fun logDebug(tag: String, content: String) {
        Logger2.debug("LG.$tag", content)
    }

    /**
     * Encrypts UTF-8 text with TeaCipher and returns it as Base64 without line breaks. The output
     * length is fillerCount + textLength + 10, with fillerCount from 0 to 7 chosen to make it a
     * multiple of 8: one header byte, the filler bytes, two random bytes, the text, then seven
     * zero bytes. For 5 bytes of text, (5 + 10) % 8 = 7, so fillerCount is 1 and the output is 16
     * bytes; for 6 bytes, fillerCount is 0 and the output is also 16.
     */
    @JvmStatic
    fun encryptString(key: String, encryptTxt: String): String? {
        val keyBytes = KeyDigest.digest(StringUtils.toUtf8Bytes(key))

        // 交换内存读取方式
        var i = 0
        // The key preparation must match decryptString exactly, or decryption rejects every
        // output.
        while (i < keyBytes.size) {
            val temp = keyBytes[i]
            keyBytes[i] = keyBytes[i + 1]
            keyBytes[i + 1] = temp
            i += 2
        }
        // 顺序取反
        i = 0
        while (i < keyBytes.size) {
            keyBytes[i] = keyBytes[i].inv()
            i++
        }

        val obj = TeaCipher()
        val `in` = StringUtils.toUtf8Bytes(encryptTxt)
        var length = `in`.size
        obj.plain = ByteArray(8)
        obj.prePlain = ByteArray(8)
        obj.padding = 0
        obj.preCrypt = 0
        obj.crypt = 0
        obj.key = keyBytes
        obj.header = true
        val remainder = (length + 10) % 8
        obj.pos = remainder
        if (remainder != 0) {
            obj.pos = 8 - remainder
        }
        obj.out = ByteArray(obj.pos + length + 10)
        val random = TeaCipher.random
        // random header with the padding length in its low bits, then the body, then a zero tail
        obj.plain[0] = (random.nextInt() and 0xf8 or obj.pos).toByte()
        var headerIndex = 1
        while (headerIndex <= obj.pos) {
            obj.plain[headerIndex] = (random.nextInt() and 0xff).toByte()
            headerIndex++
        }
        // pos now points just past the filler, and prePlain starts as all zeros for the first
        // block.
        obj.pos++
        for (k in 0 until 8) {
            obj.prePlain[k] = 0
        }
        obj.padding = 1
        while (obj.padding <= 2) {
            if (obj.pos < 8) {
                obj.plain[obj.pos++] = (random.nextInt() and 0xff).toByte()
                obj.padding++
            }
            // This loop and the two below advance only if encrypt8Bytes, after consuming a full
            // block, brings pos back below 8.
            if (obj.pos == 8) {
                obj.encrypt8Bytes()
            }
        }
        var offset = 0
        while (length > 0) {
            if (obj.pos < 8) {
                obj.plain[obj.pos++] = `in`[offset]
                length--
                offset++
            }
            if (obj.pos == 8) {
                obj.encrypt8Bytes()
            }
        }
        obj.padding = 1
        while (obj.padding <= 7) {
            if (obj.pos < 8) {
                obj.plain[obj.pos++] = 0
                obj.padding++
            }
            if (obj.pos == 8) {
                obj.encrypt8Bytes()
            }
        }
        return StringUtils.fromUtf8Bytes(Base64.encode(obj.out, Base64.NO_WRAP))
    }

    /**
     * Arrays are equal when their sizes match and every element matches. The fold visits all
     * indices from last to first without stopping early, and two empty arrays compare equal.
     */
    @JvmStatic
    fun arraysEqual(arr1: IntArray, arr2: IntArray): Boolean {
        return if (arr1.size != arr2.size) false else (arr1.size - 1 downTo 0).fold(
            true,
            { acc: Boolean, i: Int ->
                acc and (arr1[i] == arr2[i])
            }
        )
    }

    /**
     * Decides whether a track event may be recorded, returning the event with its rule applied or
     * null to drop it. With a non-empty rule map, an event whose group_id key has no rule is
     * dropped. Rules whose track type is neither 4 nor 2 are applied directly; for types 4 and 2,
     * the event passes only if that type is among the enabled track types. A surviving event then
     * faces hash-bucket sampling. With an empty rule map, the rule checks are skipped, but the
     * event is still sampled by the intervals it already carries.
     */
    @JvmStatic
    fun filterTrackEvent(it: TrackBean, appId: Long): TrackBean? {
        val nearXTrackApi = TrackApi.getInstance(appId)
        val checkResult = ContextManager.getTrackApi(appId).remoteConfig.configHolder.eventRuleMap
        var resultBean: TrackBean? = it
        if (checkResult.isNotEmpty()) {
            // Rules are keyed by event group and id joined with '_'; group "login" and id "click"
            // look up "login_click".
            val key = "${it.event_group}_${it.event_id}"
            val configCheck = checkResult[key] as EventRuleEntity?
            if (configCheck == null) {
                TrackLoggerHolder.logger.i(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event is not on the whitelist\"], data=[$it]"
                )
                resultBean = null
            } else if (configCheck.getTrackType() != 4 && configCheck.getTrackType() != 2) {
                applyEventRule(it, configCheck)
            } else {
                // When isOsVersion11_3 is set, the system track type is re-read for every event;
                // otherwise it is read once, the first time the enabled flag is found set, and the
                // flag is then cleared.
                if (TrackTypeHelper.isOsVersion11_3) {
                    TrackTypeHelper.trackTypeState = TrackTypeHelper.getSystemTrackTypeDecimalRealTime()
                } else {
                    val trackTypeEnabled = TrackTypeHelper.trackTypeEnabled
                    if (trackTypeEnabled.get()) {
                        TrackTypeHelper.trackTypeState = TrackTypeHelper.getSystemTrackTypeDecimalRealTime()
                        trackTypeEnabled.set(false)
                    }
                }
                TrackLoggerHolder.logger.d("TrackTypeHelper", "checkTrackType systemTrackType[${TrackTypeHelper.trackTypeState}]")
                // The effective mask keeps the user's bits plus the system bits outside the
                // initial mask. User 0b001, system 0b110 and initial 0b010 give 0b001 or (0b110
                // and not 0b010) = 0b101.
                val trackTypeDecimal = TrackTypeHelper.getUserTrackTypeDecimal() or
                        (TrackTypeHelper.trackTypeState and TrackTypeHelper.getInitialTrackTypeDecimal().inv())
                TrackTypeHelper.trackTypeName = TrackTypeHelper.appendTrackTypeToMaxFigures(Integer.toBinaryString(trackTypeDecimal))
                TrackLoggerHolder.logger.d("TrackTypeHelper", "checkTrackType trackTypeBinary[${TrackTypeHelper.trackTypeName}]")
                // The mask is computed again from a freshly read system value, and this second
                // binary string is the one parsed below.
                val systemDecimal = TrackTypeHelper.getSystemTrackTypeDecimalRealTime()
                val userDecimal = TrackTypeHelper.getUserTrackTypeDecimal()
                val binaryDecimal = systemDecimal and TrackTypeHelper.getInitialTrackTypeDecimal().inv() or userDecimal
                TrackTypeHelper.trackTypeName = TrackTypeHelper.appendTrackTypeToMaxFigures(Integer.toBinaryString(binaryDecimal))
                TrackLoggerHolder.logger.d("TrackTypeHelper", "getTrackTypeBinary trackTypeBinary[${TrackTypeHelper.trackTypeName}]")
                val trackTypeBinary = TrackTypeHelper.trackTypeName
                // 解析二进制数
                val trackTypes = ArrayList<Int>()
                // The padded binary string must have one digit per configured track type; on a
                // mismatch nothing is enabled, and the event is dropped below.
                if (trackTypeBinary.length != TrackTypeHelper.trackTypes.size) {
                    TrackLoggerHolder.logger.d("TrackTypeHelper", "parasTrackTypeList() sp binary length not match trackTypeArray size")
                } else {
                    // The rightmost digit maps to trackTypes[0]: for "101" and three items, index
                    // 2 gives item 0, index 1 is skipped, and index 0 gives item 2.
                    for (i in trackTypeBinary.length - 1 downTo 0) {
                        val bean: TrackTypeItem = TrackTypeHelper.trackTypes[trackTypeBinary.length - 1 - i]
                        if (trackTypeBinary[i].toString() == "1") {
                            trackTypes.add(bean.trackType)
                        }
                    }
                    TrackLoggerHolder.logger.d("TrackTypeHelper", "parasTrackTypeList() trackTypes=" + trackTypes)
                }
                if (trackTypes.isEmpty()) {
                    TrackLoggerHolder.logger.d("DataFilterList", "appId=[$appId] EventFilter: filterEventInternal() trackTypeList is empty,can not upload")
                    resultBean = null
                } else if (trackTypes.contains(configCheck.getTrackType())) {
                    applyEventRule(it, configCheck)
                } else {
                    TrackLoggerHolder.logger.i(
                        "TrackRecord",
                        "appId=[$appId], result=[success:false, msg:\"event is disabled by setTrackTypeEnable\"], data=[$it]"
                    )
                    resultBean = null
                }
            }
        }

        if (resultBean != null) {
            // Intervals come as text like "[0-500],[700-900]"; a blank value or exactly
            // "[0-100000]" skips sampling.
            val sampleIntervals = resultBean.event_sample_intervals.toString()
            if (!sampleIntervals.isBlank() && sampleIntervals != "[0-100000]") {
                val hashBucket = HashBucketHelper.getHashBucket(PhoneMsgUtil.getDuid().orEmpty())
                var isIn = false

                try {
                    // Each interval loses its first and last character and splits on '-', and
                    // reversed bounds are swapped. The event is kept once the device's hash bucket
                    // lies in any closed range: with "[0-500],[900-700]" and bucket 750, the
                    // second interval becomes 700..900 and matches. More than ten intervals, or a
                    // parse error, leaves isIn false and drops the event. When
                    // TrackSampleConfig.enabled is false, the event is kept.
                    if (TrackSampleConfig.enabled) {
                        TrackLoggerHolder.logger.d("TrackExt", "sample is true")
                        val list = sampleIntervals.split(",")
                        if (list.size <= 10) {
                            for (value in list) {
                                val interval = value.substring(1, value.length - 1).split("-")
                                var start = interval[0].toInt()
                                var end = interval[1].toInt()
                                if (start > end) {
                                    val t = start
                                    start = end
                                    end = t
                                }
                                isIn = hashBucket in (start..end)
                                if (isIn) {
                                    break
                                }
                            }
                        } else {
                            TrackLoggerHolder.logger.w("TrackExt", "sample interval more than 10")
                        }
                    } else {
                        TrackLoggerHolder.logger.d("TrackExt", "sample is false")
                        isIn = true
                    }
                } catch (e: java.lang.Exception) {
                    TrackLoggerHolder.logger.w("TrackExt", "sampleIntervals exception:$e")
                }
                if (!isIn) {
                    TrackLoggerHolder.logger.i(
                        "TrackRecord",
                        "appId=[$appId], result=[success:false, msg:\"event is not on the sample intervals\"], data=[$it]"
                    )
                    return null
                }
            }
        }

        return resultBean
    }

    /**
     * Builds the camera2 quirk list for one camera. For each quirk, a device condition is computed
     * and passed to QuirkSettings.shouldEnableQuirk as the default, so the quirk settings can
     * still force it on or off. Enabled quirks are added in the order checked here, wrapped in
     * Quirks and logged.
     */
    @JvmStatic
    fun buildCameraQuirks(characteristics: CameraCharacteristicsCompat): Quirks {
        val quirkSettings: QuirkSettings
        // Reading the settings waits on the holder's observable; a failure there is treated as
        // impossible and rethrown as AssertionError.
        quirkSettings = try {
            val holder = QuirkSettingsHolder.instance()
            holder.get()
        } catch (e: ExecutionException) {
            throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
        } catch (e: InterruptedException) {
            throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
        }
        val result: MutableList<Quirk> = ArrayList()
        // The device lists of the quirks are private to CameraX: its own builder tells which apply.
        val libraryQuirks = CameraQuirks.get("", characteristics)
        val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        // Several quirks below repeat this test: INFO_SUPPORTED_HARDWARE_LEVEL is present and
        // equals LEGACY. A missing value counts as not legacy.
        val isLegacyHardwareLevel = hardwareLevel != null && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        if (quirkSettings.shouldEnableQuirk(AeFpsRangeLegacyQuirk::class.java, isLegacyHardwareLevel)) {
            result.add(AeFpsRangeLegacyQuirk(characteristics))
        }
        // the hardware level is read, but this quirk is only enabled through the settings
        val hardwareLevelSupportedHardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        if (quirkSettings.shouldEnableQuirk(AspectRatioLegacyApi21Quirk::class.java, false)) {
            result.add(AspectRatioLegacyApi21Quirk())
        }
        if (quirkSettings.shouldEnableQuirk(
                JpegHalCorruptImageQuirk::class.java, libraryQuirks.contains(JpegHalCorruptImageQuirk::class.java)
            )
        ) {
            result.add(JpegHalCorruptImageQuirk())
        }
        // Both flags need the library's own answer for this quirk, and the second also needs a
        // front lens.
        val hasSpecialModel = (
                libraryQuirks.contains(JpegCaptureDownsizingQuirk::class.java)
                )
        val hasFrontCamera = hasSpecialModel && (
                characteristics.get(CameraCharacteristics.LENS_FACING)
                        == CameraCharacteristics.LENS_FACING_FRONT
                )
        if (quirkSettings.shouldEnableQuirk(JpegCaptureDownsizingQuirk::class.java, hasSpecialModel && hasFrontCamera)) {
            result.add(JpegCaptureDownsizingQuirk())
        }
        val level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val isLegacyLevel = level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        if (quirkSettings.shouldEnableQuirk(CamcorderProfileResolutionQuirk::class.java, isLegacyLevel)) {
            val quirk = CamcorderProfileResolutionQuirk(characteristics)
            characteristics.getStreamConfigurationMapCompat()
            result.add(quirk)
        }
        // This quirk is limited to two board names in Build.HARDWARE, compared case-insensitively,
        // and to back lenses.
        val hardwareIs7420 = ("samsungexynos7420".equals(
            Build.HARDWARE,
            ignoreCase = true
        ) || "universal7420".equals(Build.HARDWARE, ignoreCase = true))
        if (quirkSettings.shouldEnableQuirk(
                CaptureNoResponseQuirk::class.java,
                hardwareIs7420 && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            )
        ) {
            result.add(CaptureNoResponseQuirk())
        }

        val hardwareLevelTypeLegacy = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        val valueInfoSupportedHardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        // This quirk needs an SDK above M; the surface cleanup quirk below narrows that further to
        // below Q.
        val sdkIntHigher = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
        val isLegacyLevelLegacy = sdkIntHigher &&
                valueInfoSupportedHardwareLevel != null && valueInfoSupportedHardwareLevel == hardwareLevelTypeLegacy
        if (quirkSettings.shouldEnableQuirk(LegacyCameraOutputConfigNullPointerQuirk::class.java, isLegacyLevelLegacy)) {
            result.add(LegacyCameraOutputConfigNullPointerQuirk())
        }

        val legacyHardwareLevelType = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        val hardwareLevelIsLegacy = Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == legacyHardwareLevelType
        if (quirkSettings.shouldEnableQuirk(LegacyCameraSurfaceCleanupQuirk::class.java, hardwareLevelIsLegacy)) {
            result.add(LegacyCameraSurfaceCleanupQuirk())
        }

        // The model is upper-cased with Locale.US before the lookup in the quirk's own
        // BUILD_MODELS set, and only back lenses qualify.
        val isModelWashedOut = ImageCaptureWashedOutImageQuirk.BUILD_MODELS.contains(
            Build.MODEL.uppercase(Locale.US)
        )
        val isFacingBack = isModelWashedOut &&
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        if (quirkSettings.shouldEnableQuirk(ImageCaptureWashedOutImageQuirk::class.java, isModelWashedOut && isFacingBack)) {
            result.add(ImageCaptureWashedOutImageQuirk())
        }

        val isEnableFlashModel = CameraNoResponseWhenEnablingFlashQuirk.AFFECTED_MODELS.contains(
            Build.MODEL.uppercase(Locale.US)
        )
        val isEnableFlashFacingBack = isEnableFlashModel &&
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        if (quirkSettings.shouldEnableQuirk(CameraNoResponseWhenEnablingFlashQuirk::class.java, isEnableFlashModel &&
                    isEnableFlashFacingBack)) {
            result.add(CameraNoResponseWhenEnablingFlashQuirk())
        }

        // The YUV one-pixel shift applies to six brand and model pairs, each compared
        // case-insensitively, on any lens.
        val isMotoG3 = "motorola".equals(Build.BRAND, ignoreCase = true)
                && "MotoG3".equals(Build.MODEL, ignoreCase = true)
        val isSamsungSMG532F = "samsung".equals(Build.BRAND, ignoreCase = true)
                && "SM-G532F".equals(Build.MODEL, ignoreCase = true)
        val isSamsungSMJ700F =
            "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-J700F".equals(
                Build.MODEL,
                ignoreCase = true
            )
        val isSamsungSMA920F =
            "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-A920F".equals(
                Build.MODEL,
                ignoreCase = true
            )
        val isSamsungSMJ415F =
            "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-J415F".equals(
                Build.MODEL,
                ignoreCase = true
            )
        val isXiaomiMiA1 =
            "xiaomi".equals(Build.BRAND, ignoreCase = true) && "Mi A1".equals(
                Build.MODEL,
                ignoreCase = true
            )
        val needYuvImageOnePixelShifting = (isMotoG3 || isSamsungSMG532F || isSamsungSMJ700F
                || isSamsungSMA920F || isSamsungSMJ415F || isXiaomiMiA1)
        if (quirkSettings.shouldEnableQuirk(YuvImageOnePixelShiftQuirk::class.java, needYuvImageOnePixelShifting)) {
            result.add(YuvImageOnePixelShiftQuirk())
        }

        val isFlashTooSlow = libraryQuirks.contains(FlashTooSlowQuirk::class.java).let { s ->
            s &&
                    characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        }
        if (quirkSettings.shouldEnableQuirk(FlashTooSlowQuirk::class.java, isFlashTooSlow)) {
            result.add(FlashTooSlowQuirk())
        }

        // AF region flipping needs one brand, a front lens and an SDK level below TIRAMISU.
        val needFlip = "SAMSUNG".equals(Build.BRAND, true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        if (quirkSettings.shouldEnableQuirk(AfRegionFlipHorizontallyQuirk::class.java, needFlip)) {
            result.add(AfRegionFlipHorizontallyQuirk())
        }

        val hardwareLevelSupportedLegacy = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        val valueInfoSupportedHardwareLevelInfo = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val hardwareLevelSupported = (valueInfoSupportedHardwareLevelInfo != null
                && valueInfoSupportedHardwareLevelInfo == hardwareLevelSupportedLegacy)
        if (quirkSettings.shouldEnableQuirk(ConfigureSurfaceToSecondarySessionFailQuirk::class.java,
                hardwareLevelSupported)) {
            result.add(ConfigureSurfaceToSecondarySessionFailQuirk())
        }

        val hardwareLevelSupportedHardwareLevelInfo = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val hardwareLevelLegacy = hardwareLevelSupportedHardwareLevelInfo != null &&
                hardwareLevelSupportedHardwareLevelInfo == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        if (quirkSettings.shouldEnableQuirk(PreviewOrientationIncorrectQuirk::class.java, hardwareLevelLegacy)) {
            result.add(PreviewOrientationIncorrectQuirk())
        }

        val hardwareLevelSupportedHardwareLevelFull = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val sessionStuckLegacy = hardwareLevelSupportedHardwareLevelFull != null &&
                hardwareLevelSupportedHardwareLevelFull == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        if (quirkSettings.shouldEnableQuirk(CaptureSessionStuckQuirk::class.java, sessionStuckLegacy)) {
            result.add(CaptureSessionStuckQuirk())
        }

        val isFlashFrontModel = libraryQuirks.contains(ImageCaptureFlashNotFireQuirk::class.java) && characteristics.get(
            CameraCharacteristics.LENS_FACING
        ) == CameraCharacteristics.LENS_FACING_FRONT
        val isFlashModel = libraryQuirks.contains(ImageCaptureFlashNotFireQuirk::class.java)
        val isFlashSupport = isFlashFrontModel || isFlashModel
        if (quirkSettings.shouldEnableQuirk(ImageCaptureFlashNotFireQuirk::class.java, isFlashSupport)) {
            result.add(ImageCaptureFlashNotFireQuirk())
        }

        // Here the model is lower-cased before the lookup, unlike the upper-cased lookups above.
        val isUnderExposureModel = ImageCaptureWithFlashUnderexposureQuirk.BUILD_MODELS.contains(
            Build.MODEL.lowercase(Locale.US)
        )
        val isBackFacing = isUnderExposureModel &&
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        if (quirkSettings.shouldEnableQuirk(ImageCaptureWithFlashUnderexposureQuirk::class.java, isUnderExposureModel && isBackFacing)) {
            result.add(ImageCaptureWithFlashUnderexposureQuirk())
        }

        val isFailForAutoFlash = libraryQuirks.contains(ImageCaptureFailWithAutoFlashQuirk::class.java) && characteristics.get(
            CameraCharacteristics.LENS_FACING
        ) == CameraCharacteristics.LENS_FACING_FRONT
        if (quirkSettings.shouldEnableQuirk(ImageCaptureFailWithAutoFlashQuirk::class.java, isFailForAutoFlash)) {
            result.add(ImageCaptureFailWithAutoFlashQuirk())
        }

        val captureStateLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
        val captureStateLegacy = captureStateLevel != null &&
                captureStateLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        if (quirkSettings.shouldEnableQuirk(IncorrectCaptureStateQuirk::class.java, captureStateLegacy)) {
            result.add(IncorrectCaptureStateQuirk())
        }

        val isShouldUseTorchAsFlash = libraryQuirks.contains(TorchFlashRequiredFor3aUpdateQuirk::class.java).let { s ->
            s &&
                    characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        }
        if (quirkSettings.shouldEnableQuirk(TorchFlashRequiredFor3aUpdateQuirk::class.java, isShouldUseTorchAsFlash)) {
            result.add(TorchFlashRequiredFor3aUpdateQuirk(characteristics))
        }

        // && binds tighter than ||, so each manufacturer and model pair is a separate alternative,
        // and any one match enables the quirk.
        val stretchWhenVideoBoundQuirkCondition = ("HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true) &&
                "HUAWEI ALE-L04".equals(Build.MODEL, true))
                || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j320f".equals(
            Build.MODEL,
            ignoreCase = true
        )
                || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j700f".equals(
            Build.MODEL,
            ignoreCase = true
        )
                || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j111f".equals(
            Build.MODEL,
            ignoreCase = true
        )
                || "OPPO".equals(Build.MANUFACTURER, ignoreCase = true) && "A37F".equals(
            Build.MODEL,
            ignoreCase = true
        )
                || "Samsung".equals(Build.MANUFACTURER, ignoreCase = true) && "sm-j510fn".equals(
            Build.MODEL,
            ignoreCase = true
        )
        if (quirkSettings.shouldEnableQuirk(PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java, stretchWhenVideoBoundQuirkCondition)) {
            result.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
        }

        // The preview delay quirk depends on the manufacturer alone, for every model and lens.
        if (quirkSettings.shouldEnableQuirk(PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java, "Huawei".equals(
                Build.MANUFACTURER, ignoreCase = true
            ))) {
            result.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
        }

        // Each alternative is a brand and model pair, except one model that also needs SDK Q
        // exactly and one brand that matches either of two device names.
        val captureIsBoundQuirkCondition = ("blu".equals(Build.BRAND, ignoreCase = true) &&
                "studio x10".equals(Build.MODEL, ignoreCase = true)
                || "itel".equals(Build.BRAND, ignoreCase = true) &&
                "itel w6004".equals(Build.MODEL, ignoreCase = true)
                || "vivo".equals(Build.BRAND, ignoreCase = true) &&
                "vivo 1805".equals(Build.MODEL, ignoreCase = true)
                || "positivo".equals(Build.BRAND, ignoreCase = true) &&
                "twist 2 pro".equals(Build.MODEL, ignoreCase = true)
                || "pixel 4 xl".equals(Build.MODEL, ignoreCase = true) &&
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                || "motorola".equals(Build.BRAND, ignoreCase = true) &&
                "moto e13".equals(Build.MODEL, ignoreCase = true)
                || ("samsung".equals(Build.BRAND, ignoreCase = true) &&
                ("gta8".equals(Build.DEVICE, ignoreCase = true)
                        || "gta8wifi".equals(Build.DEVICE, ignoreCase = true)))
                )
        if (quirkSettings.shouldEnableQuirk(
                ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java, captureIsBoundQuirkCondition
            ))
        {
            result.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
        }

        // Temporal noise applies to a single model, and only to its front lens.
        val temporalNoiseCondition = ("Pixel 8".equals(Build.MODEL, ignoreCase = true)
                && (characteristics.get(CameraCharacteristics.LENS_FACING)
                == CameraCharacteristics.LENS_FACING_FRONT))

        if (quirkSettings.shouldEnableQuirk(TemporalNoiseQuirk::class.java, temporalNoiseCondition)) {
            result.add(TemporalNoiseQuirk())
        }

        // Any one of these enables the quirk: the library's answer, a given SoC manufacturer on S
        // or later, a hardware name starting with "ums", one brand with hardware starting with
        // "sp", or one brand and model pair. The SDK test comes first, so Build.SOC_MANUFACTURER,
        // which was added in S, is read only where it exists.
        val imageCaptureFailedForVideoSnapshotCondition = (libraryQuirks.contains(ImageCaptureFailedForVideoSnapshotQuirk::class.java)
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                "Spreadtrum".equals(Build.SOC_MANUFACTURER, ignoreCase = true)
                || Build.HARDWARE.lowercase(
            Locale.US
        ).startsWith("ums")
                || "itel".equals(Build.BRAND, ignoreCase = true) &&
                Build.HARDWARE.lowercase(Locale.US).startsWith("sp")
                || "HUAWEI".equals(Build.BRAND, ignoreCase = true) &&
                "FIG-LX1".equals(Build.MODEL, ignoreCase = true))
        if (quirkSettings.shouldEnableQuirk(ImageCaptureFailedForVideoSnapshotQuirk::class.java, imageCaptureFailedForVideoSnapshotCondition)) {
            result.add(ImageCaptureFailedForVideoSnapshotQuirk())
        }
        val quirks = Quirks(result)

        DebugLog.debug("CameraQuirks", "camera2 CameraQuirks = ${Quirks.toString(quirks)}")

        return quirks
    }

    /**
     * Maps a JCA-style name such as "SHA-256" to its AlgorithmIdentifier with explicit DER NULL
     * parameters. Names must match exactly, so "sha-256" or "SHA256" throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun getDigestAlgorithmIdentifier(digestAlgorithm: String): AlgorithmIdentifier {
        when (digestAlgorithm) {
            "SHA-1" -> {
                return AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE)
            }
            "SHA-224" -> {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha224, DERNull.INSTANCE)
            }
            "SHA-256" -> {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE)
            }
            "SHA-384" -> {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha384, DERNull.INSTANCE)
            }
            "SHA-512" -> {
                return AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512, DERNull.INSTANCE)
            }
            else -> throw IllegalArgumentException("unrecognised digest algorithm: $digestAlgorithm")
        }
    }

    /**
     * Inverse of getDigestAlgorithmIdentifier over the same five algorithms: it matches the OID
     * only, ignores the parameters, and returns a new digest instance on each call.
     */
    @JvmStatic
    fun createDigestFromIdentifier(digestAlgID: AlgorithmIdentifier): Digest {
        when {
            digestAlgID.algorithm == OIWObjectIdentifiers.idSHA1 -> return SHA1Digest()
            digestAlgID.algorithm == NISTObjectIdentifiers.id_sha224 -> return SHA224Digest()
            digestAlgID.algorithm == NISTObjectIdentifiers.id_sha256 -> return SHA256Digest()
            digestAlgID.algorithm == NISTObjectIdentifiers.id_sha384 -> return SHA384Digest()
            digestAlgID.algorithm == NISTObjectIdentifiers.id_sha512 -> return SHA512Digest()
            else -> throw IllegalArgumentException("unrecognised OID in digest algorithm identifier: ${digestAlgID.algorithm}")
        }
    }
}
