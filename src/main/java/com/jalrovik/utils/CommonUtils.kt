/*
 * Collects unrelated static helpers in one companion object, plus an instance method that lets the
 * class act as a Glide transcoder from a GIF drawable to its raw bytes. The groups are: Intent
 * extra readers that fall back to defaults and log, read-only event maps for tracking, level-gated
 * logging, byte, stream, hex, Base64 and gzip utilities, and OpenGL texture-matrix transforms. The
 * helpers share only the mutable companion fields. debugLogEnabled decides whether logD, logI and
 * logV print anything, and appContext is what currentContext hands back, so both must be set
 * before those calls. No helper calls another, except sha256Hex, which uses bytesToHex, and
 * readAllBytes, which uses copyStream.
 */
package com.jalrovik.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.opengl.Matrix
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Toast
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import com.jalrovik.app.AppCommon
// com.jalrovik.buffer.ByteBufferUtils: a kotlinx.coroutines internal, its users are left as comments
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.engine.Resource
// com.jalrovik.functions.BinaryFunction: a kotlinx.coroutines internal, its users are left as comments
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.jalrovik.common.TraceMaps as MapOutlines
import com.jalrovik.helper.StringOutlines
import com.jalrovik.log.Logger2 as IntentLog
// com.jalrovik.jobs.CompletedExceptionally: a kotlinx.coroutines internal, its users are left as comments
// com.jalrovik.jobs.JobStates: a kotlinx.coroutines internal, its users are left as comments
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import com.bumptech.glide.load.Options
import com.jalrovik.log.Logger2 as AccountLog
import com.jalrovik.log.Logger2 as NetLog
import com.jalrovik.outline.LogOutlines
import kotlin.reflect.KClass
import com.jalrovik.requesttag.RequestTag
import io.reactivex.rxjava3.plugins.RxJavaPlugins
// com.jalrovik.scopes.ConcurrentLists: a kotlinx.coroutines internal, its users are left as comments
// com.jalrovik.scopes.ScopeCoroutine: a kotlinx.coroutines internal, its users are left as comments
// com.jalrovik.scopes.Segment: a kotlinx.coroutines internal, its users are left as comments
import com.jalrovik.tracklog.TrackLoggerHolder as TrackLog
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.jalrovik.widget.HintProvider
import com.oplus.nearx.track.internal.utils.Logger
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import io.reactivex.rxjava3.exceptions.ProtocolViolationException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import okhttp3.Request

class CommonUtils : ResourceTranscoder<GifDrawable, ByteArray> {

    companion object {
        @JvmField
        var context: Context? = null

        @JvmField
        var isEnabled: Boolean? = null

        /**
         * Only decrementCounter changes this here, and it never moves it below zero.
         */
        @JvmField
        var counter: Int = 0

        /**
         * Stays false until set, so by default logD, logI and logV drop their messages while logW
         * still prints.
         */
        @JvmField
        var debugLogEnabled: Boolean = false

        /**
         * Read back by currentContext; stays null until assigned.
         */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var toast: Toast? = null

        /**
         * Maps the three known string codes to fixed enum codes and otherwise parses originCode as
         * the result. For example, code "OTHER" with originCode "1003" gives 1003. A null or
         * non-numeric originCode makes Integer.parseInt throw NumberFormatException, which is
         * logged and turned into AUTH_VERIFY_ERROR.
         */
        @JvmStatic
        fun mapResponseCode(code: String, originCode: String?): Int {
            AccountLog.log("ResponseHelper", "code: " + code)
            AccountLog.log("ResponseHelper", "originCode: " + originCode)
            return when (code) {
                "COMPLETE_RESULT_CODE_EXIST" -> ResponseEnum.COMPLETE_RESULT_CODE_EXIST.code
                "COMPLETE_RESULT_CODE_CANCEL" -> ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.code
                "VERIFY_RESULT_CODE_CANCEL" -> ResponseEnum.VERIFY_RESULT_CODE_CANCEL.code
                else -> try {
                    Integer.parseInt(originCode)
                } catch (e: NumberFormatException) {
                    AccountLog.exception(e)
                    ResponseEnum.AUTH_VERIFY_ERROR.code
                }
            }
        }

//        @JvmStatic
//        fun toSegment(value: Any?): Segment<*> {
//            // The closed marker is rejected here with this message, so it never reaches the cast.
//            check(value !== ConcurrentLists.CLOSED) { "Does not contain segment" }
//            return value as Segment<*>
//        }

        @JvmStatic
        fun getStringExtraSafe(intent: Intent, key: String, defaultValue: String?): String? {
            // A blank key skips both the lookup and the debug log and returns defaultValue
            // directly.
            if (key.isBlank()) {
                return defaultValue
            }
            // runCatching guards the read because getStringExtra can throw while unparcelling
            // extras. Failures are logged and replaced by defaultValue.
            val result = runCatching { intent.getStringExtra(key) }
            val throwable = result.exceptionOrNull()
            val value = if (throwable == null) {
                // A missing key yields null here, not defaultValue, because only a thrown
                // exception switches to the default.
                result.getOrNull()
            } else {
                LogOutlines.logJoined("getStringExtraSafe, got an exception: ", throwable.message, "IntentExt")
                defaultValue
            }
            IntentLog.debug("IntentExt", "getStringExtraSafe, key: $key, value: $value")
            return value
        }

        /**
         * Returns the TLS alert description name followed by its numeric code.
         */
        @JvmStatic
        fun alertDescriptionText(code: Short): String {
            // Codes missing from this table, including negative shorts, fall through to "UNKNOWN".
            val name = when (code.toInt()) {
                0 -> "close_notify"
                10 -> "unexpected_message"
                20 -> "bad_record_mac"
                21 -> "decryption_failed"
                22 -> "record_overflow"
                30 -> "decompression_failure"
                40 -> "handshake_failure"
                41 -> "no_certificate"
                42 -> "bad_certificate"
                43 -> "unsupported_certificate"
                44 -> "certificate_revoked"
                45 -> "certificate_expired"
                46 -> "certificate_unknown"
                47 -> "illegal_parameter"
                48 -> "unknown_ca"
                49 -> "access_denied"
                50 -> "decode_error"
                51 -> "decrypt_error"
                60 -> "export_restriction"
                70 -> "protocol_version"
                71 -> "insufficient_security"
                80 -> "internal_error"
                86 -> "inappropriate_fallback"
                90 -> "user_canceled"
                100 -> "no_renegotiation"
                110 -> "unsupported_extension"
                111 -> "certificate_unobtainable"
                112 -> "unrecognized_name"
                113 -> "bad_certificate_status_response"
                114 -> "bad_certificate_hash_value"
                115 -> "unknown_psk_identity"
                else -> "UNKNOWN"
            }
            // Example: 40 gives "handshake_failure(40)", and 7 gives "UNKNOWN(7)".
            return StringBuilder().append(name).append("(").append(code.toInt()).append(")").toString()
        }

        /**
         * This compares by identity: only the CLOSED instance itself counts, not an equal object.
         */
//        @JvmStatic
//        fun UNSET(value: Any?): Boolean = value === ConcurrentLists.CLOSED

        @JvmStatic
        fun otherAccountLoginClickEvent(mainType: String, btnText: String): Map<String, String> {
            // Each event builder starts from the map MapOutlines.newMap builds from these
            // arguments and adds its own fields. It returns an unmodifiable view, so callers
            // cannot add or change keys.
            val map = MapOutlines.newMap("log_tag", "account_login_register", 5, "event_id", "login_other_account_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun crashMonitorEvent(errorMsg: String): Map<String, String> {
            val map = MapOutlines.newMap("log_tag", "account_monitor", 6, "event_id", "monitor_event")
            map["type"] = "error"
            // error_code is always sent as an empty string, and only error_msg carries the
            // caller's detail.
            map["error_code"] = ""
            map["error_msg"] = errorMsg
            map["scene"] = "crash"
            return Collections.unmodifiableMap(map)
        }

        /**
         * Fills the editor hint from the nearest parent that provides one.
         */
        @JvmStatic
        fun applyHintFromParent(connection: InputConnection?, info: EditorInfo, view: View) {
            // Does nothing when there is no connection or when a hint is already set, so an
            // existing hint is never overwritten.
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                // The walk stops at the first parent that is not a View, such as the view root,
                // leaving the hint unset. It also stops at the closest HintProvider, so outer
                // providers are ignored.
                while (parent is View) {
                    if (parent is HintProvider) {
                        info.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun applyRotationMatrix(value: Float, matrix: FloatArray) {
            // translateM and rotateM post-multiply, so a point is first shifted by -0.5, then
            // rotated by value degrees about z, then shifted back, which rotates around the centre
            // of the unit square. Example with 90 degrees: (1, 0.5) becomes (0.5, 0), then (0,
            // 0.5), then (0.5, 1).
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
            Matrix.rotateM(matrix, 0, value, 0f, 0f, 1f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
        }

        @JvmStatic
        fun applyFlipMatrix(matrix: FloatArray) {
            // Same shift-transform-shift pattern as applyRotationMatrix: y is mirrored about 0.5,
            // so y becomes 1 - y. For example, 0.2 becomes 0.8, while x is unchanged.
            Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f)
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
            Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f)
        }

        /**
         * Read all remaining bytes from input stream.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(stream: InputStream): ByteArray {
            // The buffer starts at 8192 bytes or at available(), whichever is larger, and grows as
            // needed. The stream is read to its end but not closed here.
            val byteArrayOutput = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, byteArrayOutput)
            return byteArrayOutput.toByteArray()
        }

        @JvmStatic
        fun reportMultipleSubscription(consumer: Class<*>) {
            // The class name appears twice in the message so the error names the consumer type.
            val name = consumer.name
            // The violation goes to RxJavaPlugins.onError instead of being thrown, so the caller
            // keeps running and the global Rx error handler decides what happens.
            RxJavaPlugins.onError(
                ProtocolViolationException(
                    StringOutlines.concat(
                        "It is not allowed to subscribe with a(n) ",
                        name,
                        " multiple times. Please create a fresh instance of ",
                        name,
                        " and subscribe that to the target source instead.",
                    )
                )
            )
        }

        @JvmStatic
        fun sha256Hex(data: ByteArray): String? {
            return try {
                // Any failure, such as the algorithm being unavailable, is caught below and turned
                // into a null result.
                val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(data)
                val digest = messageDigest.digest()
                // A SHA-256 digest is 32 bytes, so a successful result is 64 hex characters.
                bytesToHex(digest).lowercase(Locale.getDefault())
            } catch (e: Exception) {
                TrackLog.logger.d("TrackExt", LogOutlines.joinWithThrowable("SHA encode error: ", e))
                null
            }
        }

        /**
         * Runs [block] directly in the current thread and returns its result,
         * or [COROUTINE_SUSPENDED] when it suspends or children are still running.
         */
//        @JvmStatic
//        fun runUndispatched(
//            coroutine: ScopeCoroutine<*>,
//            receiver: ScopeCoroutine<*>,
//            block: BinaryFunction<ScopeCoroutine<*>, ScopeCoroutine<*>, Any?>,
//        ): Any? {
//            val result: Any? = try {
//                block.invoke(receiver, coroutine)
//            } catch (e: Throwable) {
//                // A throw from the block is wrapped rather than propagated, so it goes through
//                // makeCompletingOnce like any other result and is rethrown below only if the
//                // coroutine settles into that failed state.
//                CompletedExceptionally(e, false)
//            }
//            // A suspended block is passed straight back before makeCompletingOnce, so the
//            // coroutine is only completed once the block has produced a real value or failed.
//            if (result === COROUTINE_SUSPENDED) {
//                return COROUTINE_SUSPENDED
//            }
//            val state = coroutine.makeCompletingOnce(result)
//            // The result was accepted, but child jobs are still running; the caller must treat
//            // this as suspended, and the final state is delivered later.
//            if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
//                return COROUTINE_SUSPENDED
//            }
//            if (state is CompletedExceptionally) {
//                throw state.cause
//            }
//            // A normal completion is unwrapped from its stored job-state form into the plain
//            // value.
//            return JobStates.unboxState(state)
//        }

        @JvmStatic
        fun parseIntOrDefault(defaultValue: Int, s: String?): Int {
            // A null string, a non-numeric string, or one out of Int range falls back to
            // defaultValue. For example, "42" gives 42, while "4x" and "3000000000" both give the
            // default.
            return runCatching { s?.toIntOrNull() ?: defaultValue }.getOrDefault(defaultValue)
        }

        @JvmStatic
        fun parseLongOrDefault(defaultValue: Long, s: String?): Long {
            // Same rule as parseIntOrDefault, but the range checked is Long.
            return runCatching { s?.toLongOrNull() ?: defaultValue }.getOrDefault(defaultValue)
        }

        /**
         * XORs every UTF-8 byte of [s] with 8; applying it twice restores the input.
         */
        @JvmStatic
        fun xorEncodeString(s: String): String {
            // Empty input returns at once without encoding.
            if (s.isEmpty()) {
                return ""
            }
            val bytes = s.toByteArray(Charsets.UTF_8)
            for (i in bytes.indices) {
                // Example: 'A' (0x41) becomes 0x49, which is 'I'.
                bytes[i] = (bytes[i].toInt() xor 8).toByte()
            }
            return String(bytes, Charsets.UTF_8)
        }

        /**
         * Writes value as four little-endian bytes from offset. For example, 0x12345678 becomes 78
         * 56 34 12. The buffer needs at least offset + 4 bytes, or an
         * ArrayIndexOutOfBoundsException is thrown.
         */
        @JvmStatic
        fun writeIntLE(value: Int, offset: Int, buffer: ByteArray) {
            buffer[offset] = value.toByte()
            buffer[offset + 1] = (value ushr 8).toByte()
            buffer[offset + 2] = (value ushr 16).toByte()
            buffer[offset + 3] = (value ushr 24).toByte()
        }

        @JvmStatic
        fun readIntLE(offset: Int, buffer: ByteArray): Int {
            // Masking with 0xFF stops sign extension. Without it, byte 0xFF would become -1 and
            // corrupt the higher bytes when ORed in.
            val b0 = buffer[offset].toInt() and 0xFF
            val b1 = buffer[offset + 1].toInt() and 0xFF
            val b2 = buffer[offset + 2].toInt() and 0xFF
            val b3 = buffer[offset + 3].toInt() and 0xFF
            // Example: bytes 78 56 34 12 rebuild 0x12345678, the reverse of writeIntLE.
            return b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24)
        }

        @JvmStatic
        fun logD(tag: String, message: String) {
            // Every log helper writes under one fixed tag and puts the caller's tag in front of
            // the message. Debug, info and verbose output appear only when debugLogEnabled is
            // true.
            if (debugLogEnabled) {
                Log.d("SauAar", "$tag: $message")
            }
        }

        @JvmStatic
        fun decodeBase64String(s: String): String {
            if (s.isEmpty()) {
                return ""
            }
            val result = runCatching {
                // Malformed Base64 makes decode throw IllegalArgumentException, which is logged
                // below, and the function returns "". Byte sequences that are not valid UTF-8 do
                // not throw; String replaces them.
                val bytes = Base64.decode(s, Base64.DEFAULT)
                String(bytes, StandardCharsets.UTF_8)
            }
            val throwable = result.exceptionOrNull()
            if (throwable != null) {
                TrackLog.logger.d("TrackExt", TrackLog.stackTraceString(throwable))
            }
            return result.getOrDefault("")
        }

        @JvmStatic
        fun bioEncryptParamErrorEvent(): Map<String, String> {
            val map = MapOutlines.newMap("log_tag", "account_biometric", 3, "event_id", "bio_encrypt_param_error")
            map["type"] = "error"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun bioRecordListResponseEvent(resultId: String): Map<String, String> {
            val map = MapOutlines.newMap("log_tag", "account_login_register", 4, "event_id", "bio_record_list_response")
            map["type"] = "background"
            map["result_id"] = resultId
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logI(tag: String, message: String) {
            if (debugLogEnabled) {
                Log.i("SauAar", "$tag: $message")
            }
        }

        /**
         * Gzips the UTF-8 bytes of [s]; compression errors are ignored and
         * whatever was written so far is returned.
         */
        @JvmStatic
        fun gzipCompress(s: String): ByteArray {
            // Empty input returns an empty array with no gzip header at all, unlike a non-empty
            // string.
            if (s.isEmpty()) {
                return "".toByteArray(Charsets.UTF_8)
            }
            val outputStream = ByteArrayOutputStream()
            // The outer use closes the GZIPOutputStream before outputStream is read, so the
            // deflater is finished and the gzip trailer is written into the returned bytes.
            GZIPOutputStream(outputStream).runCatching {
                use { gzip ->
                    ByteArrayInputStream(s.toByteArray(Charsets.UTF_8)).runCatching {
                        use { stream ->
                            val buffer = ByteArray(1024)
                            var n: Int
                            // Copies the input in 1024-byte chunks until read returns -1.
                            while (stream.read(buffer).also { n = it } > 0) {
                                gzip.write(buffer, 0, n)
                                gzip.flush()
                            }
                        }
                    }.getOrNull()
                }
            }
            return outputStream.toByteArray()
        }

        @JvmStatic
        fun continueBindClickEvent(resultId: String): Map<String, String> {
            // Unlike the other builders, log_tag is added after creation instead of being passed
            // to newMap.
            val map = MapOutlines.newMap("event_id", "continue_bind_btn", 5, "event_result", "page")
            map["type"] = "click"
            map["result_id"] = resultId
            map["log_tag"] = "login_safe"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val sb = StringBuilder("")
            for (i in bytes.indices) {
                // Bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, byte -1
                // becomes 255, which gives "ff".
                var v: Int = bytes[i].toInt()
                if (v < 0) {
                    v += 256
                }
                // Values below 16 get a leading zero so each byte always takes two characters. For
                // example, 10 gives "0a", and an empty array gives "".
                if (v < 16) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(v))
            }
            return sb.toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(stream: InputStream, os: ByteArrayOutputStream) {
            // Reads in 8192-byte chunks until read returns -1 and leaves both streams open.
            val buffer = ByteArray(8192)
            var read = stream.read(buffer)
            while (read >= 0) {
                os.write(buffer, 0, read)
                read = stream.read(buffer)
            }
        }

        @JvmStatic
        fun toCameraUnavailableException(exception: CameraAccessExceptionCompat): CameraUnavailableException {
            // Reasons 1 to 5 keep their number, 10001 becomes 6, and every other reason becomes 0.
            // The original exception is kept as the cause.
            val error = when (exception.reason) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                10001 -> 6
                else -> 0
            }
            return CameraUnavailableException(
                /* error = */ error,
                /* throwable = */ exception,
            )
        }

        @JvmStatic
        fun logV(tag: String, message: String) {
            if (debugLogEnabled) {
                Log.v("SauAar", "$tag: $message")
            }
        }

        @JvmStatic
        fun logW(tag: String, message: String) {
            // Unlike logD, logI and logV, warnings are not gated by debugLogEnabled.
            Log.w("SauAar", "$tag: $message")
        }

        @JvmStatic
        fun decrementCounter() {
            var value = counter
            // At zero the counter is left alone, so it never goes negative through this call.
            if (value > 0) {
                value--
                counter = value
            }
        }

        @JvmStatic
        fun entranceViewEvent(entType: String, entValue: String): Map<String, String> {
            val map = MapOutlines.newMap("method_id", "entrance_stat", 6, "log_tag", "ent_stat")
            map["event_id"] = "ent_view"
            map["type"] = "invoke"
            map["ent_type"] = entType
            map["ent_val"] = entValue
            return Collections.unmodifiableMap(map)
        }

        /**
         * Returns appContext, not the context field, and is null until appContext has been
         * assigned.
         */
        @JvmStatic
        fun currentContext(): Context? = appContext

        /**
         * Uses OkHttp's typed tag lookup, which gives null when the request carries no RequestTag.
         */
        @JvmStatic
        fun getRequestTag(request: Request): RequestTag? = request.tag(RequestTag::class.java)

        @JvmStatic
        fun getBooleanExtraSafe(intent: Intent, key: String): Boolean? {
            // Blank key, missing key and a thrown exception all end up as false, so the nullable
            // return type is never actually null here.
            val defaultValue = false
            if (key.isBlank()) {
                return defaultValue
            }
            val result = runCatching { intent.getBooleanExtra(key, false) }
            val throwable = result.exceptionOrNull()
            val value = if (throwable == null) {
                result.getOrDefault(defaultValue)
            } else {
                LogOutlines.logJoined("getBooleanExtraSafe, got an exception: ", throwable.message, "IntentExt")
                defaultValue
            }
            IntentLog.debug("IntentExt", "getBooleanExtraSafe, key: $key, value: $value")
            return value
        }

        @JvmStatic
        fun getBackgroundFadeDurationMultiplier(intent: Intent): Float? {
            // The default of 1.0 is used both when the extra is absent and when reading it throws.
            val defaultValue = 1.0f
            if ("background_fade_duration_multiplier".isBlank()) {
                return defaultValue
            }
            val result = runCatching { intent.getFloatExtra("background_fade_duration_multiplier", 1.0f) }
            val throwable = result.exceptionOrNull()
            val value = if (throwable == null) {
                result.getOrDefault(defaultValue)
            } else {
                LogOutlines.logJoined("getFloatExtraSafe, got an exception: ", throwable.message, "IntentExt")
                defaultValue
            }
            IntentLog.debug("IntentExt", "getFloatExtraSafe, key: background_fade_duration_multiplier, value: $value")
            return value
        }

        @JvmStatic
        fun getProgressTotal(intent: Intent): Int? {
            // The default of 7 is used both when the extra is absent and when reading it throws.
            val defaultValue = 7
            if ("progress_total".isBlank()) {
                return defaultValue
            }
            val result = runCatching { intent.getIntExtra("progress_total", 7) }
            val throwable = result.exceptionOrNull()
            val value = if (throwable == null) {
                result.getOrDefault(defaultValue)
            } else {
                LogOutlines.logJoined("getIntExtraSafe, got an exception: ", throwable.message, "IntentExt")
                defaultValue
            }
            IntentLog.debug("IntentExt", "getIntExtraSafe, key: progress_total, value: $value")
            return value
        }

        /**
         * The cast throws ClassCastException when kClass is not a ClassBasedDeclarationContainer.
         */
        @JvmStatic
        fun api(kClass: KClass<*>): Class<*> = (kClass as ClassBasedDeclarationContainer).jClass

        /**
         * Like [api], but primitive types are mapped to their wrapper classes.
         */
        @JvmStatic
        fun cursor(kClass: KClass<*>): Class<*> {
            // The cast throws ClassCastException when kClass is not a ClassBasedDeclarationContainer. For example,
            // int gives Integer and void gives Void, while non-primitive types come back
            // unchanged.
            val type = (kClass as ClassBasedDeclarationContainer).jClass
            if (!type.isPrimitive) {
                return type
            }
            return when (type.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> type
            }
        }

        @JvmStatic
        fun getBackgroundFadeDuration(intent: Intent): Long? {
            // The default of 300 is used both when the extra is absent and when reading it throws.
            val defaultValue = 300L
            if ("background_fade_duration".isBlank()) {
                return defaultValue
            }
            val result = runCatching { intent.getLongExtra("background_fade_duration", 300L) }
            val throwable = result.exceptionOrNull()
            val value = if (throwable == null) {
                result.getOrDefault(defaultValue)
            } else {
                LogOutlines.logJoined("getLongExtraSafe, got an exception: ", throwable.message, "IntentExt")
                defaultValue
            }
            IntentLog.debug("IntentExt", "getLongExtraSafe, key: background_fade_duration, value: $value")
            return value
        }

        /**
         * Returns the active network type in upper case (the APN for mobile
         * networks when known), or "0" when there is no active network.
         */
        @JvmStatic
        fun getNetworkTypeName(): String {
            var typeName = "0"
            try {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Any exception here,
                // for example from a missing context or permission, is logged and the current
                // typeName is returned.
                val activeNetworkInfo = (AppCommon.Holder.INSTANCE.context.getSystemService("connectivity") as ConnectivityManager)
                    .activeNetworkInfo
                if (activeNetworkInfo != null) {
                    // Example: a Wi-Fi connection gives "WIFI".
                    typeName = activeNetworkInfo.typeName.uppercase(Locale.getDefault())
                    if ("MOBILE".equals(typeName, ignoreCase = true)) {
                        val extraInfo = activeNetworkInfo.extraInfo
                        // For mobile data, a non-empty extra info string replaces the type name,
                        // in upper case. When it is empty, "MOBILE" stays.
                        if (!TextUtils.isEmpty(extraInfo)) {
                            typeName = extraInfo.uppercase(Locale.getDefault())
                        }
                    }
                }
            } catch (e: Exception) {
                NetLog.log("NetInfoHelper", e.toString())
            }
            return typeName
        }
    }

    override fun transcode(resource: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        // Reads the GIF's backing ByteBuffer through a read-only view so the drawable's own buffer
        // position and limit are not changed.
        val buffer = resource.get().buffer.asReadOnlyBuffer()
        val safeArray = if (!buffer.isReadOnly && buffer.hasArray()) {
            Triple(buffer.arrayOffset(), buffer.limit(), buffer.array())
        } else {
            null
        }
        val bytes = if (safeArray != null && safeArray.first == 0 && safeArray.second == safeArray.third.size) {
            buffer.array()
        } else {
            // Copies bytes from position 0 up to the limit into a new array, so the resource owns
            // its own bytes whatever the position of the source buffer.
            val readOnly = buffer.asReadOnlyBuffer()
            ByteArray(readOnly.limit()).also { tmp ->
                (readOnly as Buffer).position(0)
                readOnly.get(tmp)
            }
        }
        // BytesResource wraps the array so Glide can cache and release it like any other resource.
        return BytesResource(bytes)
    }

    fun onResult(code: Int, message: String?) {
        throw NullPointerException()
    }

    fun onProgress(name: String?, current: Long, total: Long) {
        throw NullPointerException()
    }
}
