/*
 * Collects static helpers for the cloud account code, plus an instance side that serves Glide and
 * upload bookkeeping. The companion offers reflection wrappers that log failures and return null,
 * phone and email masking, GF(2) polynomial arithmetic, ECDSA signature checks, X.500 name
 * rendering and comparison through valueToString and canonicalize, and many builders of analytics
 * event maps. Each event builder seeds a map through AuthCallbackHelper.newHashMap with its tag
 * and event id, adds its own keys and returns a read-only view. createCloudService wires header,
 * token, response and logging interceptors into an OkHttp client behind a Retrofit
 * CloudInnerService. Shared state lives in the companion flags, which gate logDebug, cache
 * checkOplusOs and feed formatWithTemplate, and in the InstanceHolder and DbAdapter singletons
 * created on first use.
 */
package com.jalrovik.cloud.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.bumptech.glide.load.EncodeStrategy
import com.jalrovik.account.provider.AccountInfoProvider
import com.jalrovik.account.util.AccountUtils
import com.jalrovik.util.CommonUtils
import com.jalrovik.misc.AppHelper
import org.spongycastle.asn1.ASN1Encodable
import org.spongycastle.asn1.ASN1Primitive
import org.spongycastle.asn1.ASN1String
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.asn1.DERUniversalString
import com.bumptech.glide.util.ByteBufferUtil
import com.jalrovik.cache.DbAdapter
import com.jalrovik.compat.CallbackAdapter
import com.jalrovik.compat.MiscCompatUtils
import org.spongycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.spongycastle.crypto.params.ECDomainParameters
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.jalrovik.common.AuthCallbackHelper
import org.spongycastle.util.encoders.Hex
import com.jalrovik.interceptor.HeaderInterceptor
import com.jalrovik.interceptor.ResponseInterceptor
import com.jalrovik.interceptor.TokenInterceptor
import com.platform.account.net.NetRequestManager
import com.jalrovik.netlog.LogSink
import com.squareup.wire.ProtoReader
import com.bumptech.glide.load.engine.Resource
import retrofit2.Retrofit
import com.jalrovik.singleton.InstanceHolder
import com.jalrovik.track.Encoder
import com.jalrovik.util.StringUtils
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import org.spongycastle.asn1.x500.RDN
import org.spongycastle.asn1.x500.AttributeTypeAndValue
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.platform.account.net.app.AppConfig
import com.platform.account.net.app.AppEnv
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import com.platform.account.net.netrequest.service.CloudInnerService
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.ByteString
import org.spongycastle.util.Strings

/**
 * Instances hold no fields. getEncodeStrategy and encode implement Glide's ResourceEncoder for
 * WebP drawables, and the two upload-record overrides write rows through DbAdapter. Everything
 * else lives in the companion and needs no instance.
 */
class CloudUtil : LogSink, ResourceEncoder<WebpDrawable>, Encoder {

    companion object {
        /**
         * Read by logDebug on every call. While it is false, logDebug neither formats nor logs, so
         * its callers pay only for evaluating their arguments.
         */
        @JvmField
        var debugEnabled: Boolean = false

        /**
         * Holds the answer cached by checkOplusOs and is meaningful only once oplusChecked is
         * true. checkOplusOs writes it before oplusChecked, so a thread that sees oplusChecked
         * true also sees the final value here.
         */
        @Volatile
        @JvmField
        var oplusVersionOk = false

        /**
         * Set by checkOplusOs after its first completed lookup. From then on, checkOplusOs returns
         * oplusVersionOk without reflection, and nothing in this class resets the flag.
         */
        @Volatile
        @JvmField
        var oplusChecked = false

        // Base64 text whose first two characters build the format argument
        @JvmField
        var formatTemplate: String? = null

        /**
         * Flips bit 3 of every byte of the string's default-charset encoding by XOR with 8. For
         * ASCII text, 'A' (0x41) becomes 'I' (0x49), and a second call restores the input. Null or
         * empty input returns an empty string rather than null.
         */
        fun xorBytes(rawInputString: String?): String {
            if (TextUtils.isEmpty(rawInputString)) {
                return ""
            }
            val rawBytes: ByteArray = rawInputString!!.toByteArray()
            for (i in rawBytes.indices) {
                rawBytes[i] = (rawBytes[i].toInt() xor 8).toByte()
            }
            return String(rawBytes)
        }

        /**
         * Integer sum of the elements. It is 0 for an empty array and wraps around on Int
         * overflow.
         */
        fun sum(valueArr: IntArray): Int {
            return valueArr.sum()
        }

        /**
         * Builds one string from several int arrays. Each element is XORed with 0x11 and narrowed
         * to its low byte, and the bytes of all arrays are joined in argument order, then decoded
         * with the default charset. For example, the element 0x50 gives 0x41, 'A'. With no arrays,
         * or only empty ones, the result is empty.
         */
        fun concatToString(vararg values: IntArray): String {
            // The first pass sizes the output, so the second pass can copy each array's bytes
            // straight into place without growing a buffer.
            var totalSize = 0
            for (arr in values) {
                totalSize += arr.size
            }
            val decodedBytes = ByteArray(totalSize)
            var bytesAdded = 0
            for (array in values) {
                val encodedArray = ByteArray(array.size)
                // 与 0x11 进行异或操作
                for (i in array.indices) {
                    encodedArray[i] = (array[i] xor 0x11).toByte()
                }
                // bytesAdded is the write offset into decodedBytes. It advances by each array's
                // length, so the arrays land back to back with no gaps.
                System.arraycopy(encodedArray, 0, decodedBytes, bytesAdded, array.size)
                bytesAdded += array.size
            }
            return String(decodedBytes)
        }

        /**
         * Throws NullPointerException carrying message when o is null, and returns normally
         * otherwise. requireNonNull is the fixed-message form of this check.
         */
        fun checkNotNull(o: Any?, message: String) {
            if (o == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Throws IllegalArgumentException with errorMessage when expression is false.
         */
        fun checkArgument(expression: Boolean, errorMessage: String) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        fun requireNonNull(obj: Any?) {
            checkNotNull(obj, "Argument must not be null")
        }

        /**
         * Rounds half away from zero: 0.5 is added or subtracted by sign, and toInt truncates
         * toward zero. So 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2. Values past the Int range
         * clamp to Int.MIN_VALUE or Int.MAX_VALUE, and NaN gives 0, as Kotlin's Float.toInt does.
         */
        fun round(value: Float) : Int {
            return (value + if (value < 0f) {
                -0.5f
            } else {
                0.5f
            }).toInt()
        }

        /**
         * Any value that is not positive is multiplied by -1, so -3.5 gives 3.5, and a positive
         * value is returned as is.
         */
        fun abs(num: Float) : Float {
            return if (num > 0f) {
                num
            } else {
                -1 * num
            }
        }

        /**
         * Euclidean distance computed in Double and narrowed to Float. For (0,0) and (3,4), dx is
         * -3 and dy is -4, so the result is 5.0.
         */
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float) : Float {
            val dx = (x1 - x2).toDouble()
            val dy = (y1 - y2).toDouble()
            return kotlin.math.sqrt(dy * dy + dx * dx).toFloat()
        }

        /**
         * Int overload of the same formula. The coordinate differences are taken in Int and only
         * then widened to Double.
         */
        fun distance(x1: Int, y1: Int, x2: Int, y2: Int) : Float {
            val dx = (x1 - x2).toDouble()
            val dy = (y1 - y2).toDouble()
            return kotlin.math.sqrt(dy * dy + dx * dx).toFloat()
        }

        /**
         * Closes closeable the way Kotlin's use block does. With no pending cause, a close failure
         * propagates to the caller. With a cause, the close failure is handed to
         * AccountUtils.addSuppressed together with cause and swallowed here, so the original error
         * stays the one the caller sees. A null closeable is ignored.
         */
        fun closeResource(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeError: Throwable) {
                        AccountUtils.addSuppressed(cause, closeError)
                    }
                }
            }
        }

        /**
         * Checks sign over content with SHA1withECDSA, using an EC public key built from the X.509
         * key bytes that AppHelper.toKeyBytes returns for publicKey. A well-formed but wrong
         * signature returns false. Any exception, such as bad key bytes, an unavailable algorithm
         * or a malformed signature encoding, is rethrown as RuntimeException with the cause
         * attached, so a failure to verify is not a plain false.
         */
        fun insideVerify(publicKey: String, content: ByteArray, sign: ByteArray): Boolean {
            return try {
                val key: PublicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(AppHelper.toKeyBytes(publicKey)))
                val signature1: Signature = Signature.getInstance("SHA1withECDSA")
                // initVerify has to precede update and verify. The Signature object is created per
                // call, so calls share no signing state.
                signature1.initVerify(key)
                signature1.update(content)
                signature1.verify(sign)
            } catch (e: Exception) {
                throw RuntimeException("verify sign with ecdsa error", e)
            }
        }

        /**
         * Index of the highest set bit, which is the degree of the value read as a GF(2)
         * polynomial. It is found by shifting right until the value is zero: 11 (binary 1011)
         * gives 3, 1 gives 0 and 0 gives -1. Because ushr shifts in zeros, every negative value
         * gives 31.
         */
        @JvmStatic
        fun highestBitIndex(value: Int): Int {
            var res = -1
            var value = value
            while (value != 0) {
                res++
                value = value ushr 1
            }
            return res
        }

        /**
         * Remainder of dividend divided by divisor, both read as GF(2) polynomials in which bit i
         * is the coefficient of x^i. Example: 11 (1011) mod 3 (11) computes 1011 xor 1100 = 0111,
         * then 0111 xor 0110 = 0001, so the result is 1. A zero dividend returns 0 at once. A
         * divisor of 1 always yields 0. A zero divisor prints to stderr and returns 0.
         */
        @JvmStatic
        fun polyModulo(dividend: Int, divisor: Int): Int {
            var dividend = dividend
            var divisor = divisor
            if (divisor == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            // Each XOR lines the divisor's top bit up with the dividend's and clears that bit. The
            // dividend's degree therefore drops every pass, which ends the loop after at most 32
            // passes, and the degrees are recomputed each time.
            while (highestBitIndex(dividend) >= highestBitIndex(divisor)) {
                dividend = dividend xor (divisor shl highestBitIndex(dividend) - highestBitIndex(
                    divisor
                ))
            }
            return dividend
        }

        /**
         * Multiplies two elements of GF(2^n), where n is the degree of irreduciblePoly, by
         * shift-and-add. For each set bit of multiplicand, from the lowest up, the current
         * multiplier is XORed into sum. The multiplier then shifts left and is reduced when it
         * reaches degree n. Both operands are first reduced modulo the polynomial, so inputs wider
         * than the field are accepted.
         */
        @JvmStatic
        fun gfMultiply(multiplicand: Int, multiplier: Int, irreduciblePoly: Int): Int {
            var multiplicand = multiplicand
            var multiplier = multiplier
            var sum = 0
            multiplicand = polyModulo(multiplicand, irreduciblePoly)
            multiplier = polyModulo(multiplier, irreduciblePoly)
            // A zero multiplier skips the loop and returns 0. This also covers a zero polynomial,
            // for which polyModulo returns 0.
            if (multiplier != 0) {
                // maxMcd is x^n. Once the shifted multiplier reaches it, XOR with the polynomial
                // removes that term. Example with polynomial 7 (x^2+x+1), computing 2 times 2: bit
                // 0 of 2 is clear, and the multiplier 2 becomes 4, reduced to 3. Bit 1 is set, so
                // sum becomes 3, matching x*x = x+1.
                val maxMcd = 1 shl highestBitIndex(irreduciblePoly)
                while (multiplicand != 0) {
                    if ((multiplicand and 1) == 1) {
                        sum = sum xor multiplier
                    }
                    multiplicand = multiplicand ushr 1
                    multiplier = multiplier shl 1
                    if (multiplier >= maxMcd) {
                        multiplier = multiplier xor irreduciblePoly
                    }
                }
            }
            return sum
        }

        /**
         * Decodes formatTemplate from Base64 as UTF-8 and takes its first two characters, a and b.
         * It then passes the four-character string abba as the only argument to
         * String.format(format, ...); decoded text starting with xy gives xyyx. A null or empty
         * template returns an empty string without using format. The decoded text needs at least
         * two characters, or the indexing throws.
         */
        @JvmStatic
        fun formatWithTemplate(format: String): String {
            if (TextUtils.isEmpty(formatTemplate)) {
                return ""
            }
            val decoded = String(
                Base64.decode(formatTemplate, Base64.NO_WRAP),
                Charset.forName("UTF-8")
            )
            val first = decoded[0]
            val second = decoded[1]
            return String.format(format, "" + first + second + second + first)
        }

        /**
         * Creates an object through the declared constructor of className that matches
         * parameterTypes; non-public constructors work because it is made accessible. Null
         * parameterTypes and args both mean the no-argument constructor. Any failure, from a
         * missing class to an exception thrown inside the constructor, is logged through
         * AuthCallbackHelper.logException under CloudReflectUtil and turns into null.
         */
        fun newInstance(className: String, parameterTypes: Array<Class<*>>?, args: Array<Any?>?): Any? {
            return try {
                val constructor = Class.forName(className).getDeclaredConstructor(*(parameterTypes ?: emptyArray()))
                constructor.setAccessible(true)
                constructor.newInstance(*(args ?: emptyArray()))
            } catch (e: Exception) {
                AuthCallbackHelper.logException(e, StringBuilder("newInstance exception "), "CloudReflectUtil")
                null
            }
        }

        /**
         * Numbers longer than five characters keep their first three and last two characters and
         * get one '*' for each character between. So 12345678901 (eleven characters) becomes
         * 123******01 with six stars. Shorter or empty input is not masked. Either way the result
         * goes through StringUtils.wrapUnicodeBidi, as formatPhone's does.
         */
        @JvmStatic
        fun maskPhone(phone: String?): String {
            var tmp = phone
            if (!TextUtils.isEmpty(phone)) {
                val len = phone!!.length
                if (len > 5) {
                    // 16 is only the builder's starting capacity; longer numbers grow it.
                    val sb = StringBuilder(16)
                    sb.append(phone.substring(0, 3))
                    for (i in 0 until len - 5) {
                        sb.append("*")
                    }
                    sb.append(phone.substring(len - 2))
                    tmp = sb.toString()
                }
            }
            return StringUtils.wrapUnicodeBidi(tmp)
        }

        /** A phone number as shown in full, kept left-to-right in right-to-left text. */
        @JvmStatic
        fun formatPhone(phone: String?): String = StringUtils.wrapUnicodeBidi(phone ?: "")

        @JvmStatic
        fun maskEmail(email: String?): String {
            var tmp = email
            if (!TextUtils.isEmpty(tmp)) {
                val atIndex = tmp!!.indexOf("@")
                if (atIndex > 0) {
                    tmp = MiscCompatUtils.concatThree(
                        if (atIndex > 2) tmp.substring(0, 2) else tmp.substring(0, atIndex),
                        "***", tmp.substring(atIndex)
                    )
                }
            }
            return StringUtils.wrapUnicodeBidi(tmp)
        }

        // Resolves the static field on the class with the given name
        private fun getFieldValue(className: String, fieldName: String): Any? {
            // getDeclaredField finds only a field declared on that exact class, and field[null]
            // reads it as a static field. Any failure, including a field that is not static, is
            // logged and gives null.
            try {
                val field = Class.forName(className).getDeclaredField(fieldName)
                field.isAccessible = true
                return field[null]
            } catch (e: Exception) {
                AuthCallbackHelper.logException(e, StringBuilder("getFieldValue exception "), "CloudReflectUtil")
            }
            return null
        }

        /**
         * Reports whether the running OS version, from OplusBuild.getOplusOSVERSION, is at least
         * the value of the OplusBuild.OplusOS_11_3 constant; both are read by reflection. The
         * first completed call caches the answer. Concurrent first calls may each run the lookup,
         * but they write the same values. When the constant cannot be read, the answer is false
         * and is cached as well.
         */
        fun checkOplusOs(): Boolean {
            if (oplusChecked) {
                return oplusVersionOk
            }
            val currentFieldValue = getFieldValue(
                "com.oplus.os.OplusBuild", "OplusOS_11_3"
            ) as Int?
            if (currentFieldValue == null) {
                oplusChecked = true
                oplusVersionOk = false
                return oplusVersionOk
            }
            val currentVersion = invokeStaticMethod(
                "com.oplus.os.OplusBuild", "getOplusOSVERSION", null, null
            ) as Int
            // oplusVersionOk is only ever raised here. A lower version leaves it at its default of
            // false.
            if (currentVersion >= currentFieldValue) {
                oplusVersionOk = true
            }
            oplusChecked = true
            return oplusVersionOk
        }

        /** The maker's own OS build: its region mark property of the plain (pure) form is set. */
        @JvmStatic
        fun checkPureOs(): Boolean = !TextUtils.isEmpty(invokeStaticMethod("android.os.SystemProperties", "get",
                arrayOf(String::class.java, String::class.java), arrayOf("ro.vendor.oplus.regionmark", "")) as String?)

        /**
         * Calls a static method declared directly on className, passing null as the receiver;
         * getDeclaredMethod does not find inherited methods. Null parameterTypes and args mean a
         * no-argument method. A failure is logged and returns null. Callers cannot tell that null
         * apart from a method that returned null or has no return value.
         */
        @JvmStatic
        fun invokeStaticMethod(className: String, methodName: String, parameterTypes: Array<Class<*>>?, args: Array<Any?>?): Any? {
            return try {
                val method = Class.forName(className).getDeclaredMethod(methodName, *(parameterTypes ?: emptyArray()))
                method.setAccessible(true)
                method.invoke(null, *(args ?: emptyArray()))
            } catch (e: Exception) {
                AuthCallbackHelper.logException(e, StringBuilder("invokeStaticMethod1 exception "), "CloudReflectUtil")
                null
            }
        }

        /**
         * Calls a method on obj by name, looking its class up again by the runtime class name.
         * getDeclaredMethod searches only that class, so a method declared in a superclass is not
         * found, and the call logs and returns null. Because the method is made accessible first,
         * private methods of that class can be reached.
         */
        @JvmStatic
        fun invokeMethod(obj: Any, methodName: String, parameterTypes: Array<Class<*>>?, args: Array<Any?>?): Any? {
            var result: Any?
            try {
                val clazz = Class.forName(obj.javaClass.name)
                val method = clazz.getDeclaredMethod(methodName, *(parameterTypes ?: emptyArray()))
                method.setAccessible(true)
                result = method.invoke(obj, *(args ?: emptyArray()))
            } catch (e: Exception) {
                AuthCallbackHelper.logException(e, StringBuilder("invokeMethod exception "), "CloudReflectUtil")
                result = null
            }
            return result
        }

        fun toApiException(status: Status): ApiException {
            // The resolvable subtype is produced only when the status has a resolution. Callers that test for
            // ResolvableApiException rely on this branch.
            return if (status.resolution != null) {
                ResolvableApiException(status)
            } else ApiException(status)
        }

        /**
         * Looks up a GOST R 34.10 curve by name first and, failing that, by reading gostNames as a
         * dotted OID. Text that is not a valid OID makes ASN1ObjectIdentifier throw, which returns
         * null, and an unknown OID also returns null. On success, the spec keeps gostNames
         * unchanged as its name and carries the curve, base point, order, cofactor and seed.
         */
        fun getNamedCurveParams(gostNames: String): ECNamedCurveParameterSpec? {
            val spec: ECNamedCurveParameterSpec
            var params: ECDomainParameters? = ECGOST3410NamedCurves.getByName(gostNames)
            if (params == null) {
                try {
                    params = ECGOST3410NamedCurves.getByOID(ASN1ObjectIdentifier(gostNames))
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            if (params == null) {
                return null
            } else {
                val seed = params.seed
                spec = ECNamedCurveParameterSpec(gostNames, params.curve, params.g, params.n, params.h, seed)
                return spec
            }
        }

        /**
         * Like every event builder below, it returns a read-only view over a fresh map, so a
         * caller's put throws UnsupportedOperationException. This one is a page_life event of type
         * view, carrying the calling activity and the status.
         */
        @JvmStatic
        fun logPageLife(callingActivity: String?, status: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 5, "event_id", "page_life")
            map["type"] = "view"
            map["calling_activity"] = callingActivity
            map["status"] = status
            return Collections.unmodifiableMap(map)
        }

        /**
         * Unlike most builders, it starts from the method_id feedback_upload pair and adds
         * event_id afterwards. The event is a help_icon click, tagged with icon_scene.
         */
        @JvmStatic
        fun logHelpIconClick(iconScene: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("method_id", "feedback_upload", 5, "log_tag", "account_login_register")
            map["event_id"] = "help_icon"
            map["type"] = "click"
            map["icon_scene"] = iconScene
            return Collections.unmodifiableMap(map)
        }

        /**
         * The five values fill main_type, verify_type, other_type, result_id and error_msg, in
         * that order, by position rather than by parameter name.
         */
        @JvmStatic
        fun logNewRegisterClick(
            mainType: String?, operation_dream: String?, operationReason: String?,
            operationStatus: String?, operationErrorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 8, "event_id", "new_register_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = operation_dream
            map["other_type"] = operationReason
            map["result_id"] = operationStatus
            map["error_msg"] = operationErrorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * By position, the four values fill main_type, verify_type, real_flow and btn_text. So
         * btnText lands in verify_type and parseDate in btn_text.
         */
        @JvmStatic
        fun logRegisterDialogClick(
            mainType: String?, btnText: String?, dateOffset: String?, parseDate: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "register_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = btnText
            map["real_flow"] = dateOffset
            map["btn_text"] = parseDate
            return Collections.unmodifiableMap(map)
        }

        /**
         * Same key layout as logRegisterDialogClick, under the event id audiing_dialog_btn. Here
         * defaultBehavior fills main_type and mainType fills verify_type.
         */
        @JvmStatic
        fun logAuditingDialogClick(
            defaultBehavior: String?, mainType: String?, dateOffset: String?,
            parseDate: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "audiing_dialog_btn")
            map["type"] = "click"
            map["main_type"] = defaultBehavior
            map["verify_type"] = mainType
            map["real_flow"] = dateOffset
            map["btn_text"] = parseDate
            return Collections.unmodifiableMap(map)
        }

        /**
         * Same layout again, for freeze_dialog_btn, with section filling verify_type.
         */
        @JvmStatic
        fun logFreezeDialogClick(
            mainType: String?, section: String?, dateOffset: String?,
            parseDate: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "freeze_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = section
            map["real_flow"] = dateOffset
            map["btn_text"] = parseDate
            return Collections.unmodifiableMap(map)
        }

        /**
         * Three positional values fill main_type, verify_type and btn_text. Unlike the other
         * dialog events, there is no real_flow.
         */
        @JvmStatic
        fun logPrivacyDialogClick(
            defaultTagValue: String?, value: String?, value1: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 6, "event_id", "privacy_dialog_btn")
            map["type"] = "click"
            map["main_type"] = defaultTagValue
            map["verify_type"] = value
            map["btn_text"] = value1
            return Collections.unmodifiableMap(map)
        }

        /**
         * Formats only while debugEnabled is true, so a bad format string throws only in that
         * mode. Output goes to Log.v under the dmg_sdk_Wrapper tag.
         */
        @JvmStatic
        fun logDebug(format: String, vararg args: Any?) {
            if (debugEnabled) {
                Log.v("dmg_sdk_Wrapper", String.format(format, *args))
            }
        }

        /**
         * Error events like this one carry only type error and the message. choose_other_fail
         * below differs only in its event id.
         */
        @JvmStatic
        fun logChooseVerifyTypeFail(error: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 4, "event_id", "choose_verify_type_fail")
            map["type"] = "error"
            map["error_msg"] = error
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logChooseOtherFail(error: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 4, "event_id", "choose_other_fail")
            map["type"] = "error"
            map["error_msg"] = error
            return Collections.unmodifiableMap(map)
        }

        /**
         * Besides the four positional values, the map always carries the fixed error_code -318076.
         */
        @JvmStatic
        fun logChainStartError(
            mainType: String?, verifyType: String?, otherType: String?, errorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 8, "event_id", "chain_start_error")
            map["type"] = "error"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["other_type"] = otherType
            map["error_msg"] = errorMsg
            map["error_code"] = "-318076"
            return Collections.unmodifiableMap(map)

        }

        /**
         * By position, mainType goes to error_msg, verifyType to calling_activity and otherType to
         * entry_param.
         */
        fun logEntryParseError(
            mainType: String?,
            verifyType: String?,
            otherType: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 6, "event_id", "entry_parse_error")
            map["type"] = "error"
            map["error_msg"] = mainType
            map["calling_activity"] = verifyType
            map["entry_param"] = otherType
            return Collections.unmodifiableMap(map)
        }

        /**
         * Background event. The third value fills result_id and the fourth fills error_msg.
         */
        @JvmStatic
        fun logCheckPresenterResult(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            errorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "check_presenter_result")
            map["type"] = "background"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = otherType
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Same four keys as logCheckPresenterResult, but typed network and named check_step_start;
         * logCheckStart below differs only in its event id.
         */
        fun logCheckStepStart(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            errorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "check_step_start")
            map["type"] = "network"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = otherType
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Web event. otherType fills real_flow, followed by result_id and error_msg.
         */
        @JvmStatic
        fun logWebInvalidStart(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 8, "event_id", "web_invalid_start")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = otherType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logCheckStart(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            errorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "check_start")
            map["type"] = "network"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = otherType
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * errorMsg fills result_id, while resultErrorCode and resultErrorMsg fill error_code and
         * error_msg.
         */
        @JvmStatic
        fun logWebInvalidResult(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            errorMsg: String?,
            resultErrorCode: String?,
            resultErrorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 9, "event_id", "web_invalid_result")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = otherType
            map["result_id"] = errorMsg
            map["error_code"] = resultErrorCode
            map["error_msg"] = resultErrorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * There is no main_type here. The six values fill result_id, is_use_cache, error_type,
         * server_code, error_msg and loading_time, in order.
         */
        fun logLoadConfigResult(
            mainType: String?, verifyType: String?, otherType: String?, errorMsg: String?,
            extra1: String?,
            extra2: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 9, "event_id", "load_config_result")
            map["type"] = "background"
            map["result_id"] = mainType
            map["is_use_cache"] = verifyType
            map["error_type"] = otherType
            map["server_code"] = errorMsg
            map["error_msg"] = extra1
            map["loading_time"] = extra2
            return Collections.unmodifiableMap(map)
        }

        /**
         * Typed sdk. The four values fill main_type, verify_type, result_id and error_msg;
         * logCaptchaStart uses the same keys under captcha_start.
         */
        @JvmStatic
        fun logCaptchaResult(
            resultKey: String?,
            operation: String?,
            networkType: String?,
            eventType1: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "captcha_result")
            map["type"] = "sdk"
            map["main_type"] = resultKey
            map["verify_type"] = operation
            map["result_id"] = networkType
            map["error_msg"] = eventType1
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logCaptchaStart(
            resultKey: String?,
            operation: String?,
            networkType: String?,
            eventType1: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "captcha_start")
            map["type"] = "sdk"
            map["main_type"] = resultKey
            map["verify_type"] = operation
            map["result_id"] = networkType
            map["error_msg"] = eventType1
            return Collections.unmodifiableMap(map)
        }

        /**
         * The three values fill method, presenter and scene.
         */
        @JvmStatic
        fun logPresenterProcess(paramStr: String?, s: String?, key: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 6, "event_id", "presenter_process")
            map["type"] = "background"
            map["method"] = paramStr
            map["presenter"] = s
            map["scene"] = key
            return Collections.unmodifiableMap(map)
        }

        /**
         * Web event. brand fills h5_url_type and actionUrl fills h5_url, between the two type keys
         * and the result keys.
         */
        @JvmStatic
        fun logOplusJump(
            operationType: String?,
            windowSource: String?,
            actionUrl: String?,
            brand: String?,
            resultId: String?,
            resultErrorMsg: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 9, "event_id", "oplus_jump")
            map["type"] = "web"
            map["main_type"] = operationType
            map["verify_type"] = windowSource
            map["h5_url"] = actionUrl
            map["h5_url_type"] = brand
            map["result_id"] = resultId
            map["error_msg"] = resultErrorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * apiname-style names aside, the single value fills result_id. The two builders after it
         * add error_msg from their second value.
         */
        @JvmStatic
        fun logPkVerifyDialogClick(dateA: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 4, "event_id", "pk_verify_dialog_click")
            map["type"] = "click"
            map["result_id"] = dateA
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logPkVerifyResult(apiname: String?, errorCode: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 5, "event_id", "pk_verify_result")
            map["type"] = "web"
            map["result_id"] = apiname
            map["error_msg"] = errorCode
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logPkAuthFinalResult(apiname: String?, errorCode: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 5, "event_id", "pk_auth_final_result")
            map["type"] = "network"
            map["result_id"] = apiname
            map["error_msg"] = errorCode
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logPkPresenterNull(): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap(
                "log_tag", "account_login_register", 3, "event_id",
                "pk_presenter_iprovider_null"
            )
            map["type"] = "error"
            return Collections.unmodifiableMap(map)
        }

        /**
         * The view and the click of the exist dialog share main_type, verify_type, is_second and
         * real_flow. Only the click adds btn_text.
         */
        @JvmStatic
        fun logExistDialogView(
            defaultTagValue: String?, mainType: String?, key: String?, intent: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "exist_dialog")
            map["type"] = "view"
            map["main_type"] = defaultTagValue
            map["verify_type"] = mainType
            map["is_second"] = key
            map["real_flow"] = intent
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logExistDialogClick(
            defaultChannel: String?, value: String?, key: String?, intent: String?, resId: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 8, "event_id", "exist_dialog_btn")
            map["type"] = "click"
            map["main_type"] = defaultChannel
            map["verify_type"] = value
            map["is_second"] = key
            map["real_flow"] = intent
            map["btn_text"] = resId
            return Collections.unmodifiableMap(map)
        }

        /**
         * resultId fills is_openweb, not result_id. logWebCompletionResult below carries
         * result_id, error_code and error_msg.
         */
        fun logWebCompletionStart(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            resultId: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 7, "event_id", "web_completion_start")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = otherType
            map["is_openweb"] = resultId
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logWebCompletionResult(
            mValue: String?,
            vValue: String?,
            rValue: String?,
            resultErrorCode: String?,
            resultStatus: String?,
            resultError: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 9, "event_id", "web_completion_result")
            map["type"] = "web"
            map["main_type"] = mValue
            map["verify_type"] = vValue
            map["real_flow"] = rValue
            map["result_id"] = resultErrorCode
            map["error_code"] = resultStatus
            map["error_msg"] = resultError
            return Collections.unmodifiableMap(map)
        }

        /**
         * Starts from method_id token_upload and log_tag 101, with the fixed event_id 101308,
         * version 2.0 and channel dcs_channel. The six values fill loginToken, hasLoginToken,
         * primaryToken, idToken, accessToken and refreshToken in order, whatever the parameter
         * names.
         */
        fun logTokenUpload(
            let: String?,
            key: String?,
            s: String?,
            value: String?,
            tag: String?,
            value1: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("method_id", "token_upload", 11, "log_tag", "101")
            map["event_id"] = "101308"
            map["version"] = "2.0"
            map["channel"] = "dcs_channel"
            map["loginToken"] = let
            map["hasLoginToken"] = key
            map["primaryToken"] = s
            map["idToken"] = value
            map["accessToken"] = tag
            map["refreshToken"] = value1
            return Collections.unmodifiableMap(map)
        }

        /**
         * Background event carrying enableAdb and reason.
         */
        @JvmStatic
        fun logPageReason(enableAdb: String?, reason: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 5, "event_id", "page_reason")
            map["type"] = "background"
            map["enableAdb"] = enableAdb
            map["reason"] = reason
            return Collections.unmodifiableMap(map)
        }

        /**
         * Tagged third_auth_bind instead of the sign-in tag. log_tag is added last because the map
         * starts from event_id and type. logBindResult follows the same pattern.
         */
        fun logBindButtonClick(
            defaultTagValue: String?, mainType: String?, key: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("event_id", "bind_btn", 8, "type", "click")
            map["event_result"] = "page"
            map["page_mode"] = "native_page"
            map["btn_text"] = defaultTagValue
            map["third_id"] = mainType
            map["source"] = key
            map["log_tag"] = "third_auth_bind"
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun logBindResult(
            dataType: String?, key: String?, intent: String?, source: String?
        ): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("event_id", "bind_result", 9, "type", "request")
            map["event_result"] = "empty"
            map["page_mode"] = "native_page"
            map["type_id"] = dataType
            map["result_id"] = key
            map["third_id"] = intent
            map["source"] = source
            map["log_tag"] = "third_auth_bind"
            return Collections.unmodifiableMap(map)
        }

        /**
         * Uses the login_security_page tag, and errorMsg fills content.
         */
        @JvmStatic
        fun logSecurityVerifyTabClick(errorMsg: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "login_security_page", 6, "event_id", "security_verify_tab")
            map["type"] = "click"
            map["event_result"] = "page"
            map["page_mode"] = "native_page"
            map["content"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /** The sign-in page could not read its intent: why, the activity stack and the extras. */
        @JvmStatic
        fun logIntentError(reason: String?, stackInfo: String?, extras: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 6, "event_id", "intent_error")
            map["type"] = "background"
            map["error_msg"] = reason
            map["stack_info"] = stackInfo
            map["extras"] = extras
            return Collections.unmodifiableMap(map)
        }

        /** The end of a validation step: the types, the step, the process token and the result. */
        @JvmStatic
        fun buildValidEvent(mainType: String?, verifyType: String?, step: String?, processToken: String?, resultId: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "account_login_register", 8, "event_id", "valid_result")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["step"] = step
            map["process_token"] = processToken
            map["result_id"] = resultId
            return Collections.unmodifiableMap(map)
        }

        /** The page-view event of a security page, named by the page's title. */
        @JvmStatic
        fun buildPageEvent(pageTitle: String?): Map<String, String> {
            val map = AuthCallbackHelper.newHashMap("log_tag", "login_security_page", 4, "event_id", "page_view")
            map["type"] = "view"
            map["page_title"] = pageTitle
            return Collections.unmodifiableMap(map)
        }

        /**
         * Builds a new Retrofit CloudInnerService for realUrl, with a fresh OkHttpClient on every
         * call, so repeated calls share no connection pool. Settings come from NetRequestManager's
         * context and config. A missing config still yields a client, with the fallback header
         * provider and basic logging. Retrofit's baseUrl throws for a null or malformed URL.
         */
        @JvmStatic
        fun createCloudService(realUrl: String?): Any? {
            // Double-checked creation of the InstanceHolder singleton. The unlocked check skips
            // the lock once the holder exists, and the check inside the lock stops two threads
            // from each creating one.
            if (InstanceHolder.INSTANCE == null) {
                synchronized(InstanceHolder::class.java) {
                    if (InstanceHolder.INSTANCE == null) {
                        InstanceHolder.INSTANCE = InstanceHolder()
                    }
                }
            }
            val interceptors: MutableList<Interceptor> = ArrayList()
            val appContext = NetRequestManager.getInstance().context
            var bizHeaderProvider: AccountInfoProvider? =
                NetRequestManager.getInstance().config?.bizHeaderManager
            // Falls back to a CommonUtils header provider when there is no config or the config
            // sets no bizHeaderManager.
            if (bizHeaderProvider == null) {
                bizHeaderProvider = CommonUtils()
            }
            val initHeaderInterceptor = HeaderInterceptor(
                appContext,
                bizHeaderProvider
            )
            val initTokenInterceptor = TokenInterceptor()
            val initResponseInterceptor = ResponseInterceptor()
            val loggingInterceptor = HttpLoggingInterceptor(CallbackAdapter(20))
            val appConfig: AppConfig? = NetRequestManager.getInstance().config
            // Full bodies are logged only when a config is present and its environment is not
            // RELEASE. Without a config, BASIC applies, as in release.
            if (appConfig != null && appConfig.appEnv != AppEnv.RELEASE) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            }
            // Order matters, because OkHttp runs application interceptors in the order they are
            // added. The logging interceptor, added last, sees each request after the header,
            // token and response interceptors have passed it on, and sees each response before
            // they do.
            interceptors.add(initHeaderInterceptor)
            interceptors.add(initTokenInterceptor)
            interceptors.add(initResponseInterceptor)
            interceptors.add(loggingInterceptor)
            val builder = OkHttpClient.Builder()
            val mOkHttpClientConfig = NetRequestManager.getInstance().config?.okHttpClientConfig
            // Connect, read and write timeouts are each 30 seconds.
            builder.connectTimeout((30 * 1000).toLong(), TimeUnit.MILLISECONDS)
            builder.readTimeout((30 * 1000).toLong(), TimeUnit.MILLISECONDS)
            builder.writeTimeout((30 * 1000).toLong(), TimeUnit.MILLISECONDS)
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            val mOkHttpClient = builder.build()
            val mBuilder = Retrofit.Builder()
            mBuilder.baseUrl(realUrl)
            mBuilder.client(mOkHttpClient)
            val mRetrofitConfig = NetRequestManager.getInstance().config?.retrofitConfig
            // Only the Gson converter is registered, so service methods need body types that Gson
            // can map.
            mBuilder.addConverterFactory(GsonConverterFactory.create())
            return mBuilder.build().create(CloudInnerService::class.java)
        }

        /**
         * Same check as checkNotNull, under another name.
         */
        fun requireNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Walks one message with Wire's ProtoReader. beginMessage returns a token that endMessage
         * needs to close the same message, and nextTag returns -1 once the message ends. The
         * action is called once per field tag and has to consume that field's value before the
         * loop asks for the next tag.
         */
        fun forEachTag(source: ProtoReader, action: Function1<Int, Unit>): ByteString {
            val pos = source.beginMessage()
            while (true) {
                val tag: Int = source.nextTag()
                if (tag != -1) {
                    action.invoke(tag)
                } else {
                    break
                }
            }
            source.endMessage(pos)
            return ByteString.EMPTY
        }

        fun skipUnknownField(source: ProtoReader) {
        }

        /**
         * Writes one relative distinguished name. A multi-valued RDN becomes its type=value pairs
         * joined by '+', as in cn=a+ou=b. A single-valued RDN becomes its first pair, and nothing
         * is written when there is no pair.
         */
        fun appendRdn(buffer: StringBuffer, rdn: RDN, oidSymbols: Hashtable<Any?, Any?>) {
            if (rdn.isMultiValued()) {
                val typesAndValues = rdn.getTypesAndValues()
                var first = true
                for (i in typesAndValues.indices) {
                    if (first) {
                        first = false
                    } else {
                        buffer.append('+')
                    }
                    appendTypeAndValue(buffer, typesAndValues[i], oidSymbols)
                }
            } else if (rdn.getFirst() != null) {
                appendTypeAndValue(buffer, rdn.getFirst(), oidSymbols)
            }
        }

        fun appendTypeAndValue(buffer: StringBuffer, typeAndValue: AttributeTypeAndValue, oidSymbols: Hashtable<Any?, Any?>) {
            val symbol = oidSymbols.get(typeAndValue.type) as String?
            if (symbol != null) {
                buffer.append(symbol)
            } else {
                buffer.append(typeAndValue.type.id)
            }
            buffer.append('=')
            buffer.append(valueToString(typeAndValue.value))
        }

        /**
         * Equal when both are the same reference, or when both are non-null with equal type OIDs
         * and values that match after valueToString and canonicalize. Case and runs of spaces
         * therefore do not matter, so the values Foo  Bar and foo bar compare equal.
         */
        fun typeAndValueEquals(first: AttributeTypeAndValue?, second: AttributeTypeAndValue?): Boolean {
            if (first === second) {
                return true
            }
            if (first == null) {
                return false
            }
            if (second == null) {
                return false
            }
            if (!first.type.equals(second.type)) {
                return false
            }
            if (!canonicalize(valueToString(first.value)).equals(canonicalize(valueToString(second.value)))) {
                return false
            }
            return true
        }

        /**
         * Normalizes an escaped value string for comparison, lowercasing it first. A value in hex
         * form (#...) is decoded from DER; if it holds a string type, that string replaces it,
         * lowercased, and other types keep the lowercase hex. Escaped spaces at either end are
         * then dropped and runs of spaces collapse to one. Empty input returns an empty string.
         */
        fun canonicalize(value: String): String {
            var result = Strings.toLowerCase(value)
            if (result.length > 0 && result[0] == '#') {
                val decoded: ASN1Primitive
                try {
                    // Bytes that are not valid DER end as IllegalStateException, so callers
                    // comparing names see that exception instead of false.
                    decoded = ASN1Primitive.fromByteArray(Hex.decode(result.substring(1)))
                } catch (e: IOException) {
                    throw IllegalStateException("unknown encoding in name: $e")
                }
                if (decoded is ASN1String) {
                    result = Strings.toLowerCase(decoded.getString())
                }
            }
            if (result.length > 1) {
                // trim escaped spaces at both ends
                var start = 0
                // Example: for the eight characters backslash, space, backslash, space, a, b,
                // backslash, space, start moves from 0 to 4 and end from 7 to 5, leaving ab.
                while (start + 1 < result.length && result[start] == '\\' && result[start + 1] == ' ') {
                    start += 2
                }
                var end = result.length - 1
                // The end - 1 > 0 bound keeps the trailing scan from reading index 0, so it never
                // consumes the first character.
                while (end - 1 > 0 && result[end - 1] == '\\' && result[end] == ' ') {
                    end -= 2
                }
                if (start > 0 || end < result.length - 1) {
                    result = result.substring(start, end + 1)
                }
            }
            // collapse runs of spaces into a single one
            val buffer = StringBuffer()
            if (result.length != 0) {
                var last = result[0]
                buffer.append(last)
                var index = 1
                while (index < result.length) {
                    val current = result[index]
                    // A space is dropped only when the previous character was also a space, so a
                    // b becomes a b. last advances on every character, whether kept or dropped.
                    if (last != ' ' || current != ' ') {
                        buffer.append(current)
                    }
                    index++
                    last = current
                }
            }
            return buffer.toString()
        }

        /**
         * Renders an attribute value as escaped string text. String types other than
         * DERUniversalString give their text, and text starting with '#' gets a leading backslash
         * so it is not read back as hex form. Every other value becomes '#' followed by the hex of
         * its DER encoding. Special characters are then backslash-escaped, as are leading and
         * trailing spaces.
         */
        fun valueToString(value: ASN1Encodable): String {
            val buffer = StringBuffer()
            var start = 0
            if (value is ASN1String && value !is DERUniversalString) {
                val text = value.getString()
                if (text.length > 0 && text[0] == '#') {
                    buffer.append("\\" + text)
                } else {
                    buffer.append(text)
                }
            } else {
                try {
                    // A failure to DER-encode is rethrown as IllegalArgumentException.
                    val encoded = value.toASN1Primitive().getEncoded("DER")
                    val hex = Hex.encode(encoded, 0, encoded.size)
                    val chars = CharArray(hex.size)
                    for (i in chars.indices) {
                        // Hex.encode returns the hex digits as bytes. Masking with 0xff maps each
                        // byte to the matching char without sign extension.
                        chars[i] = (hex[i].toInt() and 0xff).toChar()
                    }
                    buffer.append("#" + String(chars))
                } catch (e: IOException) {
                    throw IllegalArgumentException("Other value has no encoded form")
                }
            }
            // escape special characters, skipping an escaped leading '#'
            var length = buffer.length
            // Starting at 2 after a leading backslash and '#' keeps that backslash from being
            // escaped a second time.
            var index = if (buffer.length >= 2 && buffer[0] == '\\' && buffer[1] == '#') 2 else 0
            while (index != length) {
                val ch = buffer[index]
                if (ch == ',' || ch == '"' || ch == '\\' || ch == '+' || ch == '=' || ch == '<'
                    || ch == '>' || ch == ';'
                ) {
                    // After an insert, index and length both grow by one. The extra index step
                    // moves onto the original character, the final index++ passes it, and length
                    // keeps the loop end in step with the longer buffer. For example, a,b becomes
                    // a\,b.
                    buffer.insert(index, "\\")
                    index++
                    length++
                }
                index++
            }
            // escape leading and trailing spaces
            if (buffer.length > 0) {
                // Each leading space gets a backslash in front of it, and start jumps by 2 to pass
                // both. Two leading spaces before x give backslash, space, backslash, space, x.
                while (buffer.length > start && buffer[start] == ' ') {
                    buffer.insert(start, "\\")
                    start += 2
                }
            }
            var end = buffer.length - 1
            // Scanning back from the end, a backslash goes in front of each trailing space.
            // Inserting at end shifts that space right, so end - 1 is the next character to test.
            // An x followed by two spaces becomes x, backslash, space, backslash, space.
            while (end >= 0 && buffer[end] == ' ') {
                buffer.insert(end, '\\')
                end--
            }
            return buffer.toString()
        }

    }

    /**
     * SOURCE tells Glide to cache the original encoded data rather than re-encoding the decoded
     * image, which matches what encode writes.
     */
    override fun getEncodeStrategy(encodeOptions: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Writes the drawable's backing byte buffer, the encoded WebP data, to file through
     * ByteBufferUtil.toFile. An IOException is logged only when the WebpEncoder tag allows WARN,
     * and returns false so Glide treats the cache write as failed. Other exceptions propagate.
     */
    override fun encode(resourceResource: Resource<WebpDrawable>, file: File, encodeOptions: Options): Boolean {
        val webpDrawable = resourceResource.get()
        return try {
            ByteBufferUtil.toFile(
                webpDrawable.buffer,
                file
            )
            true
        } catch (e: IOException) {
            if (Log.isLoggable("WebpEncoder", Log.WARN)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e)
            }
            false
        }
    }

    /**
     * Inserts a row of appId, dataType, uploadType and insertSize at the store's insertUri and
     * returns the Int from insertValues. The shared DbAdapter instance is created on first use
     * from GlobalConfigHelper.context and its package name, and recordUploadResult reuses it.
     */
    override fun insertUploadRecord(dataType: Int, uploadType: Int, insertSize: Int, appId: Long): Int {
        val context: Context = GlobalConfigHelper.context
        val packageName = context.packageName
        if (DbAdapter.instance == null) {
            DbAdapter.instance = DbAdapter(context, packageName)
        }
        val adapter = DbAdapter.instance
        val values = ContentValues()
        values.put("appId", appId)
        values.put("dataType", dataType)
        values.put("uploadType", uploadType)
        values.put("insertSize", insertSize)
        // insertUri has to be a Uri, since the cast throws otherwise.
        return adapter.writer.insertValues(adapter.store.insertUri as Uri, values)
    }

    /**
     * Writes the same row without insertSize to the store's recordUri. The Int returned by
     * insertValues is discarded.
     */
    override fun recordUploadResult(dataType: Int, uploadType: Int, appId: Long) {
        val context: Context = GlobalConfigHelper.context
        val packageName = context.packageName
        if (DbAdapter.instance == null) {
            DbAdapter.instance = DbAdapter(context, packageName)
        }
        val adapter = DbAdapter.instance
        val values = ContentValues()
        values.put("appId", appId)
        values.put("dataType", dataType)
        values.put("uploadType", uploadType)
        adapter.writer.insertValues(adapter.store.recordUri as Uri, values)
    }

}
