/*
 * Collects process-wide helpers in one companion object. They cover HTTP request building and a
 * blocking JSON POST, response-header filtering, lazily created executor singletons, RxJava
 * serialized-emission helpers, camera rotation math, push intent dispatch, rounding and
 * combinatorics, array comparison and copying, and byte escaping. Most helpers are independent;
 * the shared state is the companion's mutable fields, where serialNumber caches the device serial
 * for getSerialNumber and appContext backs getAppContext. Each executor getter creates its
 * singleton on the first call under a class lock and returns the stored instance after that. The
 * Rx helpers expect the caller to pass the same AtomicInteger and AtomicThrowable for every call
 * on one consumer, because that counter decides which thread delivers and which terminates.
 */
package com.jalrovik.transfer2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.Surface
import com.bumptech.glide.load.EncodeStrategy
import com.jalrovik.common.TraceMaps
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.jalrovik.account.provider.AccountInfoProvider
import com.bumptech.glide.load.engine.cache.DiskCache.Writer
import com.bumptech.glide.load.engine.Resource
import androidx.camera.core.Logger
import com.jalrovik.k5.FileCacheHandler
import com.jalrovik.app.AppCommon
import retrofit2.Invocation
import com.jalrovik.nfc.rmcard.bean.WltDealConfig
import com.jalrovik.nfc.rmcard.bean.WltOpenResult
import com.jalrovik.nfc.rmcard.bean.WltQueryResult
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult
import com.jalrovik.executor.BackgroundExecutor
import com.jalrovik.executor.DirectExecutor
import com.jalrovik.executor.HandlerExecutor
import com.jalrovik.executor.MainExecutorHolder
import com.jalrovik.executor.WorkerExecutor
import com.jalrovik.ph.PushManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.jalrovik.log.Logger2
import com.jalrovik.pushlog.PushLogger
import com.jalrovik.v5.EncoderHook
import com.jalrovik.x1.IntentValueDecoder
import com.jalrovik.session.AccountSession
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.heytap.msp.push.callback.IDataMessageCallBackService
import com.heytap.msp.push.mode.BaseMode
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.internal.util.AtomicThrowable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import kotlin.reflect.KClass
import okhttp3.Request
import okhttp3.Response
import org.reactivestreams.Subscriber

class CommonUtils : FileCacheHandler, ResourceEncoder<GifDrawable>, EncoderHook {

    /**
     * The fields at the end of this object are mutable statics shared by every caller in the
     * process. The methods read and write them without any lock, except for the executor getters,
     * which lock on their own classes.
     */
    companion object {

        @JvmStatic
        fun buildClientIdHeaders(accountInfo: AccountInfoProvider?): ConcurrentHashMap<String, String> {
            val headers = ConcurrentHashMap<String, String>()
            // A null accountInfo gives an empty map. Otherwise the map gets the five X-Client
            // header keys, each mapped to an empty string, and accountInfo itself is never read.
            if (accountInfo != null) {
                TextUtils.isEmpty("")
                headers["X-Client-GUID"] = ""

                TextUtils.isEmpty("")
                headers["X-Client-OUID"] = ""

                TextUtils.isEmpty("")
                headers["X-Client-DUID"] = ""

                TextUtils.isEmpty("")
                headers["X-Client-AUID"] = ""

                TextUtils.isEmpty("")
                headers["X-Client-APID"] = ""
            }
            return headers
        }

        // kotlinx.coroutines library internal (the reusable cancellable continuation of a
        // DispatchedContinuation and its state fields are not public): left out.
        //@JvmStatic
        //fun takeOrCreateWaiter(delegate: TaskContinuation<Any?>): CancellableTask<Any?> {
        //    if (delegate !is ReusableDispatchedTask<*>) {
        //        return CancellableTask(1, delegate)
        //    }
        //    val reusable: ReusableDispatchedTask<*> = delegate
        //    var claimed: CancellableTask<Any?>? = null
        //    // Claims the delegate's reusable slot by swapping it to claimedMarker. A null slot
        //    // means there is nothing to reuse, so the slot is only marked. A slot holding a
        //    // CancellableTask is taken by compare-and-set. A slot that already holds the marker or
        //    // a Throwable is spun on until it changes. Any other value throws.
        //    claimLoop@ while (true) {
        //        val updater = ReusableDispatchedTask.reusableUpdater
        //        val state = updater.get(reusable)
        //        val marker = DispatchedTaskSymbols.claimedMarker
        //        if (state == null) {
        //            updater.set(reusable, marker)
        //            claimed = null
        //            break
        //        }
        //        if (state is CancellableTask<*>) {
        //            // Retries the compare-and-set only while the slot still holds the same task;
        //            // once it changes, the outer loop re-reads it and classifies the new value.
        //            do {
        //                if (updater.compareAndSet(reusable, state, marker)) {
        //                    @Suppress("UNCHECKED_CAST")
        //                    claimed = state as CancellableTask<Any?>
        //                    break@claimLoop
        //                }
        //            } while (updater.get(reusable) === state)
        //            continue
        //        }
        //        // spin while another claim is in progress
        //        if (state !== marker && state !is Throwable) {
        //            throw IllegalStateException("Inconsistent state $state")
        //        }
        //    }
        //    if (claimed != null) {
        //        val stateUpdater = CancellableTask.stateUpdater
        //        val current = stateUpdater.get(claimed)
        //        var reused: CancellableTask<Any?>? = null
        //        // A completed task that still carries a resume token cannot be reused, so its
        //        // child is detached and a new task is created below.
        //        if (current is CompletedState && current.resumeToken != null) {
        //            claimed.detachChild()
        //        } else {
        //            // reset the claimed task so it can be reused
        //            CancellableTask.decisionUpdater.set(claimed, 536870911)
        //            stateUpdater.set(claimed, ActiveState.instance)
        //            reused = claimed
        //        }
        //        if (reused != null) {
        //            return reused
        //        }
        //    }
        //    return CancellableTask(2, delegate)
        //}

        @JvmStatic
        fun countArrangements(numbs: IntArray, allowableGap: Int, isOpenAtFront: Boolean): Int {
            // Adds up, for each of the first size-1 groups and each interval from 1 to numbs[i]-1,
            // a binomial count minus two subtracted counts. Empty or single-element input skips
            // the outer loop and returns 0. Example: numbs=[3,1], allowableGap=2,
            // isOpenAtFront=false gives total 4. Interval 1 adds C(2,0)-0-1=0 and interval 2 adds
            // C(1,0)-0-0=1, so the result is 1.
            var totalNumb = numbs.sum()
            val groupsSize = numbs.size
            val groupsNumber = groupsSize - 1

            var result = 0
            var lastAdjacentTwoGroupsIndex = 0
            for (i in 0 until groupsNumber) {
                // Bit i is set here and cleared at the end of every interval pass, so it is still
                // set during the first interval of group i. arrangementAbove can only be non-zero
                // once no bit is set. That needs the second or later interval, and every earlier
                // group must have cleared its own bit, which a group with numbs[j] <= 1 never does
                // because its inner loop does not run.
                lastAdjacentTwoGroupsIndex = lastAdjacentTwoGroupsIndex or (1 shl i)

                for (interval in 1 until numbs[i]) {
                    val imageNumb = totalNumb - interval
                    // adjacentImageNumb is the number of groups from i to the end.
                    // imageContainerNumb is that count minus 2, and it is the lower argument of
                    // every binomial below.
                    val adjacentImageNumb = groupsSize - i
                    val imageContainerNumb = adjacentImageNumb - 2
                    val permutation = binomialCoefficient(imageNumb - 1, imageContainerNumb)
                    val arrangementAbove = if (isOpenAtFront && lastAdjacentTwoGroupsIndex == 0) {
                        // Zero when the items left after setting aside adjacentImageNumb-1 are
                        // fewer than adjacentImageNumb-1. Otherwise it is
                        // C(imageNumb-adjacentImageNumb, imageContainerNumb).
                        if ((imageNumb - (adjacentImageNumb - 1)) < (adjacentImageNumb - 1)) 0
                        else binomialCoefficient(imageNumb - adjacentImageNumb, imageContainerNumb)
                    } else {
                        0
                    }
                    // With three or more groups left, it sums C(imageNumb-j-1,
                    // adjacentImageNumb-3) for j from imageNumb-imageContainerNumb down to
                    // allowableGap+1, then multiplies by the groups still to process. The sum is 0
                    // when the start is not above allowableGap. With exactly two groups left, it
                    // is 1 only when imageNumb exceeds allowableGap.
                    val arrangementBelow = if (adjacentImageNumb - 1 > 1) {
                        var arrangementBelow = 0
                        for (j in imageNumb - imageContainerNumb downTo allowableGap + 1) {
                            arrangementBelow += binomialCoefficient(imageNumb - j - 1, adjacentImageNumb - 3)
                        }
                        arrangementBelow * (groupsNumber - i)
                    } else {
                        if (imageNumb > allowableGap) 1 else 0
                    }

                    result += permutation - arrangementAbove - arrangementBelow

                    lastAdjacentTwoGroupsIndex = lastAdjacentTwoGroupsIndex and 1.shl(i).inv()
                }

                // maxOf makes a zero-sized group still reduce the running total by 1. The next
                // group therefore always sees a smaller totalNumb.
                totalNumb -= maxOf(numbs[i], 1)
            }
            return result
        }

        @JvmStatic
        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean,
        ): Int {
            // Inputs are expected in 0..359. Opposite facing uses the difference: source 90 and
            // dest 270 give -180 + 360 = 180. Same facing uses the sum: 270 + 180 = 450 % 360 =
            // 90.
            val result = if (isOppositeFacing) {
                // Compute the reverse delta if it's opposite facing.
                val input = sourceRotationDegrees - destRotationDegrees
                // We need to get the positive value for modulo.
                // Ex: -270 % 360 = -270, however we want the result to be 90
                (input + 360) % 360
            } else {
                (sourceRotationDegrees + destRotationDegrees) % 360
            }
            // The message is only built when debug logging is on for this tag, so the usual call
            // skips the string concatenation.
            if (Logger.isDebugEnabled("CameraOrientationUtil")) {
                Logger.d(
                    "CameraOrientationUtil",
                    "getRelativeImageRotation: " +
                            "destRotationDegrees=" + destRotationDegrees + ", " +
                            "sourceRotationDegrees=" + sourceRotationDegrees + ", " +
                            "isOppositeFacing=" + isOppositeFacing + ", " +
                            "result=" + result
                )
            }
            return result
        }

        /**
         * Returns the device serial, cached in serialNumber after the first non-empty read.
         * Oversea accounts and the com.oplus.account package get an empty string and never touch
         * the cache.
         */
        @JvmStatic
        fun getSerialNumber(): String? {
            // 验证是否是海外包
            val context = AppCommon.Holder.INSTANCE.context
            // 海外环境或OPlus账号下不返回序列号
            if (AccountSession.isOverseaOp(context)
                || TextUtils.equals(
                    "com.oplus.account",
                    context.applicationContext.packageName
                )
            ) {
                Logger2.info("AcBackupRestoreUtil", "isOverseaOp or isOPlusAccount return null")
                // This early return leaves serialNumber unchanged. A later call from another
                // context can still fill the cache.
                return ""
            }
            // The cache is refilled whenever it is null or empty, so an empty serial from Build is
            // read again on the next call.
            if (TextUtils.isEmpty(serialNumber)) {
                try {
                    // Build.getSerial can throw SecurityException when the caller lacks the
                    // phone-state permission. Any Throwable here falls back to the legacy
                    // Build.SERIAL field.
                    serialNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Build.getSerial()
                    } else {
                        Build.SERIAL
                    }
                } catch (th: Throwable) {
                    serialNumber = Build.SERIAL
                }
            }
            return serialNumber
        }

        /**
         * Removes from the comma-separated TAP-APP-CONF-VER header every entry that contains the
         * key part of cloudHeader. Example: header "a:1,b:2" with cloudHeader "a:3" uses key "a",
         * drops "a:1" and returns a copy of the response whose header is "b:2". If the header ends
         * up empty it is removed. With no header, an empty key or no match, the original response
         * is returned unchanged.
         */
        @JvmStatic
        fun filterTapConfigHeader(cloudHeader: String, response: Response): Response {
            val mmHeaderList: ArrayList<String>?
            val headerList = response.header("TAP-APP-CONF-VER", null)?.let {
                it.split(",").toMutableList()
            }

            // The key is the text before the first colon. A cloudHeader of ":x" gives an empty
            // key, which the next check treats like no key.
            val headerKey = cloudHeader.takeIf { it.isNotEmpty() }?.
            split(":")?.firstOrNull()
            if (null != headerKey && headerKey.isNotEmpty()) {
                mmHeaderList = if (null != headerList) {
                    val returnList = ArrayList<String>()
                    for (item in headerList) {
                        // This is a substring test, so key "a" also matches an entry such as
                        // "ba:1".
                        if (item.contains(headerKey)) {
                            returnList.add(item)
                        }
                    }
                    returnList
                } else {
                    null
                }

                if (null != mmHeaderList && mmHeaderList.isNotEmpty()) {
                    val stringBuilder = StringBuilder()
                    // remove header key item
                    headerList!!.removeAll(mmHeaderList)
                    return if (headerList.isNotEmpty()) {
                        for (item in headerList) {
                            stringBuilder.append(",")
                            stringBuilder.append(item)
                        }
                        // Every item was prefixed with a comma, so dropping the first comma turns
                        // ",b:2,c:3" into "b:2,c:3".
                        val headerVal =  stringBuilder.toString().replaceFirst(",", "")
                        val newResponse = response.newBuilder().also {
                            it.header("TAP-APP-CONF-VER", headerVal)
                        }.build()
                        newResponse
                    } else {
                        val newResponse = response.newBuilder().also {
                            it.removeHeader("TAP-APP-CONF-VER")
                        }.build()
                        return newResponse
                    }
                }
            }
            return response
        }

        /**
         * Double-checked lazy singleton. The unlocked read returns an existing instance quickly,
         * and the locked block re-checks so that threads racing on the first call create only one
         * WorkerExecutor.
         */
        @JvmStatic
        fun getWorkerExecutor(): WorkerExecutor? {
            var executor: WorkerExecutor? = null
            if (WorkerExecutor.instance != null) {
                return WorkerExecutor.instance
            }
            synchronized(WorkerExecutor::class.java) {
                if (WorkerExecutor.instance == null) {
                    WorkerExecutor.instance = WorkerExecutor()
                }
                executor = WorkerExecutor.instance
            }
            return executor
        }

        @JvmStatic
        fun logOauthInfo(msg: String) {
            Log.i("third_oauth", msg)
        }

        /**
         * Follows the same double-checked creation as getWorkerExecutor, locking on
         * BackgroundExecutor's own class.
         */
        @JvmStatic
        fun getBackgroundExecutor(): BackgroundExecutor? {
            var executor: BackgroundExecutor? = null
            if (BackgroundExecutor.instance != null) {
                return BackgroundExecutor.instance
            }
            synchronized(BackgroundExecutor::class.java) {
                if (BackgroundExecutor.instance == null) {
                    BackgroundExecutor.instance = BackgroundExecutor()
                }
                executor = BackgroundExecutor.instance
            }
            return executor
        }

        /**
         * Lazily wraps a Handler on the main looper, so tasks given to the returned executor run
         * on the main thread. It is stored in MainExecutorHolder.instance and uses the same
         * double-checked creation as the other getters.
         */
        @JvmStatic
        fun getHandlerInstance(): HandlerExecutor? {
            var executor: HandlerExecutor? = null
            if (MainExecutorHolder.instance != null) {
                return MainExecutorHolder.instance
            }
            synchronized(MainExecutorHolder::class.java) {
                if (MainExecutorHolder.instance == null) {
                    MainExecutorHolder.instance = HandlerExecutor(Handler(Looper.getMainLooper()))
                }
                executor = MainExecutorHolder.instance
            }
            return executor
        }

        /**
         * Terminal signal for a serialized emitter. Only the caller that raises the counter from 0
         * terminates the subscriber directly. If an emission is in progress, the emitter sees a
         * non-zero count after its own decrement and terminates it there instead.
         */
        @JvmStatic
        fun drainAndTerminateConsumer(subscriber: Subscriber<*>, n: AtomicInteger, e: AtomicThrowable) {
            if (n.getAndIncrement() == 0) {
                e.tryTerminateConsumer(subscriber)
            }
        }

        @JvmStatic
        fun drainAndTerminateObserver(observer: Observer<*>, n: AtomicInteger, e: AtomicThrowable) {
            if (n.getAndIncrement() == 0) {
                e.tryTerminateConsumer(observer)
            }
        }

        /**
         * Records the error in e first. Only when it is accepted does this race for the counter
         * like drainAndTerminateConsumer. A rejected error goes through tryAddThrowableOrReport's
         * own reporting path, and nothing else happens here.
         */
        @JvmStatic
        fun addErrorAndTerminateConsumer(
            subscriber: Subscriber<*>,
            ex: Throwable,
            n: AtomicInteger,
            e: AtomicThrowable
        ) {
            if (e.tryAddThrowableOrReport(ex)) {
                if (n.getAndIncrement() == 0) {
                    e.tryTerminateConsumer(subscriber)
                }
            }
        }

        /**
         * Observer counterpart of addErrorAndTerminateConsumer, with the same accept-then-race
         * order on n.
         */
        @JvmStatic
        fun addErrorAndTerminateObserver(
            observer: Observer<*>,
            ex: Throwable,
            n: AtomicInteger,
            e: AtomicThrowable
        ) {
            if (e.tryAddThrowableOrReport(ex)) {
                if (n.getAndIncrement() == 0) {
                    e.tryTerminateConsumer(observer)
                }
            }
        }

        /**
         * Delivers the value passed as error through onNext, only when no other emission or
         * termination holds the counter. The get() before compareAndSet avoids a failing CAS when
         * the counter is already busy.
         */
        @JvmStatic
        fun <T : Any> emitToObserver(
            observer: Observer<in T>, error: T, n: AtomicInteger, e: AtomicThrowable
        ) {
            if (n.get() == 0 && n.compareAndSet(0, 1)) {
                observer.onNext(error)
                // A non-zero count after the decrement means a terminal call arrived during onNext
                // and left the work to this thread, so it terminates the observer now.
                if (n.decrementAndGet() != 0) {
                    e.tryTerminateConsumer(observer)
                }
            }
        }

        /**
         * Returns true only when the value was delivered and no terminal signal arrived meanwhile.
         * It returns false both when the emission was skipped and when this thread had to
         * terminate the subscriber afterwards.
         */
        @JvmStatic
        fun <T> emitToConsumer(subscriber: Subscriber<in T>, v: T, n: AtomicInteger, e: AtomicThrowable)
        : Boolean {
            if (n.get() == 0 && n.compareAndSet(0, 1)) {
                subscriber.onNext(v)
                if (n.decrementAndGet() == 0) {
                    return true
                }
                e.tryTerminateConsumer(subscriber)
            }
            return false
        }

        /**
         * A stored -1 is read as null. Any other long becomes a Date at that many milliseconds
         * since the epoch.
         */
        @JvmStatic
        fun readDate(parcel: Parcel): Date? {
            val date = parcel.readLong()
            return if (date != -1L) Date(date) else null
        }

        @JvmStatic
        fun roundDoubleToInt(x: Double): Int {
            if (x.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Clamping happens before rounding because Math.round(double) returns a long.
            // Converting an out-of-range long to Int would keep only its low bits. For example,
            // 3.0e9 returns Int.MAX_VALUE here.
            if (x > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE
            } else if (x < Integer.MIN_VALUE) {
                return Integer.MIN_VALUE
            }
            // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
            return Math.round(x).toInt()
        }

        @JvmStatic
        fun roundFloatToInt(x: Float): Int {
            if (x.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Math.round(float) already returns an Int and saturates at Int.MIN_VALUE and
            // Int.MAX_VALUE, so this needs no explicit clamp.
            return Math.round(x)
        }

        /**
         * The whole build runs under the HttpRequestFactory class lock, so concurrent calls fill
         * store.headers one at a time. An empty URL, or one that fails urlPattern, returns a new
         * empty TransferTask.
         */
        @JvmStatic
        fun createRequest(store: CloudTransferStore): TransferTask {
            return synchronized(HttpRequestFactory::class.java) {
                var request = TransferTask()
                val url = store.url
                if (!TextUtils.isEmpty(url)) {
                    if (HttpRequestFactory.urlPattern.matcher(url).matches()) {
                        // Default headers are added only when the caller supplied none. A non-null
                        // headers map is sent exactly as given.
                        if (store.headers == null) {
                            val headers : ArrayMap<String, String> = ArrayMap()
                            // A file upload gets octet-stream content with a JSON Accept header. A
                            // store with only a body gets no default headers.
                            if (store.file != null) {
                                //file
                                headers["Connection"] = "Keep-Alive"
                                headers["Charset"] = "UTF-8"
                                headers["Content-Type"] =
                                    "application/octet-stream"
                                headers["Accept"] = "application/json"
                            } else if (!TextUtils.isEmpty(null)) {
                                //json
                                headers[
                                        "Content-Type"
                                ] = "application/json"
                                headers["Accept"] = "application/json"
                            } else if (store.body != null) {
                                //byte
                            } else {
                                //json
                                headers["Accept"] = "application/json"
                            }
                            if (store.headers == null) {
                                store.headers = ArrayMap()
                            }
                            store.headers!!.putAll(headers)
                        }
                        // The https test must come first because every "https" URL also contains
                        // "http". Both tests are substring checks on the whole URL, not scheme
                        // checks.
                        if (url!!.contains("https")) {
                            request = HttpRequestFactory.requestHttps(store)
                        } else if (url.contains("http")) {
                            request = HttpRequestFactory.requestHttp(store)
                        }
                    } else {
                        Log.e("", "url format error, show : $url")
                    }
                }
                request
            }
        }

        /**
         * Converts the Surface.ROTATION_* constants to degrees in 0..270, the range
         * getRelativeImageRotation expects. Any other value throws.
         */
        @JvmStatic
        fun surfaceRotationToDegrees(rotation: Int): Int {
            return when (rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
            }
        }

        @JvmStatic
        fun parseIntent(context: Context?, intent: Intent?, callback: IDataMessageCallBackService?) {
            // Each missing argument is logged and the call returns without dispatching anything.
            if (context == null) {
                PushLogger.e("context is null , please check param of parseIntent()")
                return
            }
            if (intent == null) {
                PushLogger.e("intent is null , please check param of parseIntent()")
                return
            }
            if (callback == null) {
                PushLogger.e("callback is null , please check param of parseIntent()")
                return
            }
            if (PushManager.Holder.instance.isSupportPush(context)) {
                val type = try {
                    // The "type" extra is decoded by IntentValueDecoder before it is parsed as an
                    // integer. A missing, undecodable or non-numeric value falls to the catch.
                    Integer.parseInt(IntentValueDecoder.decode(intent.getStringExtra("type")))
                } catch (e: Exception) {
                    PushLogger.e("MessageParser--getMessageByIntent--Exception:" + e.message)
                    // 解析失败时使用默认类型
                    4096
                }

                PushLogger.d("MessageParser--getMessageByIntent--type:$type")
                val modeList: MutableList<BaseMode> = ArrayList()
                // Every non-null parser gets the same context, type and intent, and each non-null
                // result is collected.
                for (parser in PushManager.Holder.instance.parsers) {
                    if (parser != null) {
                        val mode = parser.parse(context, type, intent)
                        if (mode != null) {
                            modeList.add(mode)
                        }
                    }
                }

                // Each collected mode is passed to every non-null processor in list order. Two
                // modes and three processors therefore give six process calls, all with the same
                // callback.
                for (mode in modeList) {
                    for (processor in PushManager.Holder.instance.processors) {
                        if (processor != null) {
                            processor.process(context, mode, callback)
                        }
                    }
                }
            } else {
                PushLogger.e("push is null ,please check system has push")
            }
        }

        /**
         * Kotlin's asList returns a fixed-size list backed by the array, so writes to the array
         * show through the list.
         */
        @JvmStatic
        fun <T> asList(a: Array<T>): List<T> {
            return a.asList()
        }

        /**
         * Each call builds a new failure result with a fixed code, message and an empty wallet
         * link.
         */
        @JvmStatic
        fun createErrorOpenResult(): WltOpenResult {
            val wltOpenResult = WltOpenResult()
            wltOpenResult.setMsg("Wlt service is error")
            wltOpenResult.setCode(50013)
            wltOpenResult.setStatus("fail")
            wltOpenResult.setWalletLink("")
            return wltOpenResult
        }

        /**
         * The attached WltDealConfig has -1 minimum and maximum deal seconds and an empty wallet
         * link.
         */
        @JvmStatic
        fun createErrorQueryResult(): WltQueryResult {
            val wltQueryResult = WltQueryResult()
            wltQueryResult.setCode(50003)
            wltQueryResult.setMsg("Wlt service is error")
            wltQueryResult.setStatus("fail")
            val dealConfig = WltDealConfig()
            wltQueryResult.setConfig(dealConfig)
            dealConfig.setMinDealSeconds(-1)
            dealConfig.setMaxDealSeconds(-1)
            dealConfig.setWalletLink("")
            return wltQueryResult
        }

        @JvmStatic
        fun createErrorRemoveResult(): WltRemoveResult {
            val wltRemoveResult = WltRemoveResult("removeAllFinish", "fail", "Wlt service is error")
            wltRemoveResult.setCode(50012)
            return wltRemoveResult
        }

        /**
         * Only checks the type and returns nothing. A null value is never an instance, so it
         * throws too.
         */
        @JvmStatic
        fun <T : Any> castTo(klass: KClass<T>, value: Any?) {
            if (!klass.isInstance(value)) {
                throw ClassCastException("Value cannot be cast to " + klass.qualifiedName)
            }
        }

        /**
         * Computes C(n, r) by multiplying from n down to the larger of r and n-r, dividing by 1,
         * 2, 3 in between. Example: C(5,2) gives k=3 and const=2; j=5 gives 5/1=5, j=4 gives
         * 20/2=10, and the result is 10. The running product is an Int, so it must stay within Int
         * range for the result to hold.
         */
        @JvmStatic
        fun binomialCoefficient(n: Int, r: Int): Int {
            val k: Int
            val const: Int
            // Picking the larger of r and n-r as the stop point keeps the loop and the divisor
            // count at the smaller one.
            if (n - r > r) {
                k = n - r
                const = r
            } else {
                k = r
                const = n - r
            }

            var res = 1
            var i = 1
            // Each division is exact: after m multiplications the product is m consecutive
            // integers, which is always divisible by m!.
            for (j in n downTo k + 1) {
                res *= j
                if (i <= const) {
                    res /= i++
                }
            }
            // Divides by whatever divisors remain when there were fewer multiplications than
            // divisors.
            while (i <= const) {
                res /= i++
            }
            return res
        }

        /**
         * Compares two arrays element by element, recursing into nested object arrays and
         * comparing primitive and unsigned arrays by content. Two nulls count as equal through the
         * identity check. Arrays of different lengths, or elements of different array types such
         * as IntArray against LongArray, fall through to != and are not equal.
         */
        @JvmStatic
        fun deepEquals(a: Array<out Any?>?, a2: Array<out Any?>?): Boolean {
            if (a === a2) {
                return true;
            } else if (a != null && a2 != null && a.size == a2.size) {
                for (i in a.indices) {
                    val o1 = a[i]
                    val o2 = a2[i]
                    // Identical references skip all further checks, which also makes two null
                    // elements equal.
                    if (o1 !== o2) {
                        if (o1 == null || o2 == null) {
                            return false;
                        }

                        if (o1 is Array<*> && o2 is Array<*>) {
                            if (!deepEquals(o1, o2)) {
                                return false;
                            }
                        } else if (o1 is ByteArray && o2 is ByteArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is ShortArray && o2 is ShortArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is IntArray && o2 is IntArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is LongArray && o2 is LongArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is FloatArray && o2 is FloatArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is DoubleArray && o2 is DoubleArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is CharArray && o2 is CharArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is BooleanArray && o2 is BooleanArray) {
                            if (!o1.contentEquals(o2)) {
                                return false;
                            }
                        } else if (o1 is UByteArray && o2 is UByteArray) {
                            // Unsigned arrays are compared through the signed array that backs
                            // them, which has the same bits, so content equality carries over.
                            val uA: ByteArray? = o1.asByteArray()
                            val uA2: ByteArray? = o2.asByteArray()

                            if (!Arrays.equals(uA, uA2)) {
                                return false;
                            }
                        } else if (o1 is UShortArray && o2 is UShortArray) {
                            val uA: ShortArray? = o1.asShortArray()
                            val uA2: ShortArray? = o2.asShortArray()
                            if (!Arrays.equals(uA, uA2)) {
                                return false;
                            }
                        } else if (o1 is UIntArray && o2 is UIntArray) {
                            val uA: IntArray? = o1.asIntArray()
                            val uA2: IntArray? = o2.asIntArray()
                            if (!Arrays.equals(uA, uA2)) {
                                return false;
                            }

                        } else if (o1 is ULongArray && o2 is ULongArray) {
                            val uA: LongArray? = o1.asLongArray()
                            val uA2: LongArray? = o2.asLongArray()
                            if (!Arrays.equals(uA, uA2)) {
                                return false;
                            }

                        } else if (o1 != o2) {
                            // Elements that are not arrays use their own equals.
                            return false;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns text unchanged when every UTF-8 byte fits into a char buffer of the same length.
         * The catch branch instead decodes the bytes again with malformed and unmappable input
         * replaced.
         */
        @JvmStatic
        fun sanitizeUtf8(text: String): String {
            val textBytes = text.toByteArray(StandardCharsets.UTF_8)
            val byteBuffer: ByteBuffer = ByteBuffer.wrap(textBytes)
            // The buffer has one slot per byte, so the loop can fill it exactly without
            // overflowing.
            val textBuffer: CharBuffer = CharBuffer.allocate(textBytes.size)
            try {
                while (byteBuffer.hasRemaining()) {
                    textBuffer.put(byteBuffer.get().toInt().toChar())
                }
                return text
            } catch (e: Exception) {
                val decoder: CharsetDecoder = StandardCharsets.UTF_8.newDecoder()
                decoder.onMalformedInput(CodingErrorAction.REPLACE)
                decoder.onUnmappableCharacter(CodingErrorAction.REPLACE)
                val buffer: ByteBuffer =
                    ByteBuffer.wrap(text.toByteArray(StandardCharsets.UTF_8))
                val out = CharBuffer.allocate(text.length)
                decoder.decode(buffer, out, true)
                decoder.flush(out)
                // flip sets the limit to the chars written so far and rewinds, so toString returns
                // only the decoded part. The cast to Buffer selects Buffer's flip method.
                return (out as Buffer).flip().toString()
            }
        }

        /**
         * Copies src[srcPos until endPos] into dest starting at destPos. For example, srcPos 2 and
         * endPos 5 copy three bytes. Note the parameter order: destPos comes before srcPos, and
         * dest comes after them.
         */
        @JvmStatic
        fun copyBytes(src: ByteArray, destPos: Int, srcPos: Int, dest: ByteArray, endPos: Int) {
            System.arraycopy(src, srcPos, dest, destPos, endPos - srcPos)
        }

        /**
         * Same half-open copy as copyBytes, but the parameters are ordered src, destPos, dest,
         * srcPos, endPos.
         */
        @JvmStatic
        fun copyObjects(src: Array<Any>, destPos: Int, dest: Array<Any>, srcPos: Int, endPos: Int) {
            System.arraycopy(src, srcPos, dest, destPos, endPos - srcPos)
        }

        /**
         * Checks toIndex first because Arrays.copyOfRange allows toIndex beyond the array and pads
         * with zeros. With the check, a toIndex past the end throws instead of padding.
         */
        @JvmStatic
        fun copyOfRangeBytes(fromIndex: Int, toIndex: Int, original: ByteArray): ByteArray {
            checkToIndex(toIndex, original.size)
            return Arrays.copyOfRange(original, fromIndex, toIndex)
        }

        /**
         * Only the upper bound is checked here; a negative or reversed range is left to the
         * caller's own copy call.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        /**
         * Same double-checked lazy creation as getWorkerExecutor, locking on DirectExecutor's
         * class.
         */
        @JvmStatic
        fun getDirectExecutor(): DirectExecutor? {
            var directExecutor: DirectExecutor? = null
            if (DirectExecutor.instance != null) {
                return DirectExecutor.instance
            }
            synchronized(DirectExecutor::class.java) {
                if (DirectExecutor.instance == null) {
                    DirectExecutor.instance = DirectExecutor()
                }
                directExecutor = DirectExecutor.instance!!
            }
            return directExecutor
        }

        @JvmStatic
        fun logOauthError(msg: String) {
            Log.e("third_oauth", msg)
        }

        /**
         * Renders bytes as C-style escaped text. Named escapes cover control and quote characters,
         * printable ASCII is copied as is, and every other byte becomes a three-digit octal
         * escape.
         */
        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            // The initial capacity assumes one char per byte. Escapes take more room, so the
            // builder grows as needed.
            val result = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                val b = input.byteAt(i)
                when (b) {
                    '\n'.toByte() -> result.append("\\n")
                    '\r'.toByte() -> result.append("\\r")
                    '\t'.toByte() -> result.append("\\t")
                    '\b'.toByte() -> result.append("\\b")
                    '\u000B'.toByte() -> result.append("\\v")
                    '\u000C'.toByte() -> result.append("\\f")
                    '\u0007'.toByte() -> result.append("\\a")
                    '\''.toByte() -> result.append("\\'")
                    '\"'.toByte() -> result.append("\\\"")
                    '\\'.toByte() -> result.append("\\\\")
                    else -> // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
                        // printable.  Other byte values must be escaped.
                        if (b >= 0x20 && b <= 0x7e) {
                            result.append(b.toInt().toChar())
                        } else {
                            result.append('\\')
                            // Bytes are signed, so values from 0x80 up are negative and fail the
                            // printable test. The masks still give the right digits: 0xFF, stored
                            // as -1, yields 3, 7 and 7, which prints as \377, and 0x01 prints as
                            // \001.
                            result.append((0x30 + (b.toInt() ushr 6 and 3)).toChar())
                            result.append((0x30 + (b.toInt() ushr 3 and 7)).toChar())
                            result.append((0x30 + (b.toInt() and 7)).toChar())
                        }
                }
            }
            return result.toString()
        }

        /**
         * Builds the attribute map for an exit event, with fixed tag, type and scene values plus
         * the caller's result id, code and message.
         */
        @JvmStatic
        fun buildVerifyEvent(
            resultId: String,
            code: String,
            msg: String
        ): Map<String, String> {
            // The map returned by TraceMaps must accept new keys, because the lines below add five
            // entries to it.
            val attrs = TraceMaps.newMap(
                "log_tag", "sdk_verify", 7,
                "event_id", "exit"
            )
            attrs["type"] = "h5"
            attrs["verify_scen"] = "old_verify_sys"
            attrs["result_id"] = resultId
            attrs["err_code"] = code
            attrs["err_msg"] = msg
            // Callers get a read-only view, so an attempt to change the event attributes throws.
            return Collections.unmodifiableMap(attrs)
        }

        /**
         * Sends body as a blocking JSON POST and returns the raw response bytes. Any exception
         * while connecting, writing or reading is logged and leads to a null return, so it must
         * not run on the main thread.
         */
        @JvmStatic
        fun postJson(urlStr: String, body: String?): ByteArray? {
            var out: ByteArrayOutputStream? = null
            var inputStream: InputStream? = null
            var connection: HttpsURLConnection? = null
            try {
                val url: URL
                try {
                    url = URL(urlStr)
                    // The cast requires an https URL. A plain http URL fails here and ends in a
                    // null return.
                    val conn = url.openConnection() as HttpsURLConnection
                    connection = conn
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.doInput = true
                    conn.useCaches = false
                    conn.readTimeout = 1000 * 60
                    conn.connectTimeout = 1000 * 60
                    // Chunk length 0 asks for the default chunk size, so the body is streamed and
                    // not buffered.
                    conn.setChunkedStreamingMode(0)
                    conn.setRequestProperty("Connection", "Keep-Alive")
                    conn.setRequestProperty("Charset", "UTF-8")
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    conn.setRequestProperty("accept", "application/json")
                    // A null or empty body sends no request body at all.
                    if (body != null && !TextUtils.isEmpty(body)) {
                        val send = body.toByteArray()
                        conn.setRequestProperty("Content-Length", send.size.toString())
                        val output: OutputStream = conn.outputStream
                        try {
                            output.write(send)
                            output.flush()
                        } finally {
                            output.close()
                        }
                    }
                    val responseCode = conn.responseCode
                    Logger2.debug("HttpMultipartRequest", "responseCode=$responseCode")
                    // Codes 200, 201 and 202 read the normal stream. Every other status reads the
                    // error body, so the caller gets the error bytes and cannot tell them from a
                    // success payload.
                    inputStream = when (responseCode) {
                        202, 201, 200 -> conn.inputStream
                        else -> conn.errorStream
                    }
                    out = ByteArrayOutputStream()
                    var ch: Int
                    // Reads one byte at a time until end of stream (-1) and buffers everything in
                    // memory.
                    while (inputStream.read().also { ch = it } != -1) {
                        out.write(ch)
                    }
                    conn.disconnect()
                    return out.toByteArray()
                } catch (e: Exception) {
                    Logger2.error("HttpMultipartRequest", "exceptionInfo：$e")
                }
            } finally {
                // Closing runs on every path, including after the early return, and a failed close
                // is only logged.
                try {
                    out?.close()
                    inputStream?.close()
                } catch (e: Exception) {
                    Logger2.error("HttpMultipartRequest", "exceptionInfo：$e")
                }
                // Disconnecting again after the success path's own disconnect is allowed, so the
                // connection is always released.
                connection?.disconnect()
            }
            return null
        }

        /**
         * Fills the half-open range from fromIndex to toIndex. Arrays.fill throws when the range
         * is reversed or outside the array.
         */
        @JvmStatic
        fun fillRange(x: Array<Any?>, value: Any?, fromIndex: Int, toIndex: Int) {
            Arrays.fill(x, fromIndex, toIndex, value)
        }

        @JvmStatic
        fun findAnnotation(okRequest: Request?, annotationType: Class<*>): Annotation? {
            if (okRequest != null) {
                // The request must carry a retrofit2 Invocation tag, otherwise this throws. Only the
                // invoked method's own annotations are searched, and the first one whose class
                // matches exactly is returned.
                val method = okRequest.tag(Invocation::class.java)!!.method()
                if (method != null) {
                    val annotations = method.declaredAnnotations
                    for (annotation in annotations) {
                        val type = annotation.annotationClass.java
                        if (type == annotationType) {
                            return annotation
                        }
                    }
                }
            }
            return null
        }

        /**
         * Returns whatever was last stored in appContext, which stays null until something assigns
         * it.
         */
        @JvmStatic
        fun getAppContext(): Context? {
            return appContext
        }

        /**
         * Creates the directory and any missing parents. It returns null when mkdirs fails, and
         * returns an existing path as is, whether it is a directory or a file.
         */
        @JvmStatic
        fun ensureDirectory(dir: String): File? {
            val path = File(dir)
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    return null
                }
            }
            return path
        }

        /**
         * Cache for getSerialNumber. It stays null until the first read outside the oversea or
         * OPlus case.
         */
        @JvmField
        var serialNumber: String? = null
        @JvmField
        var flagB = false
        @JvmField
        var counterC = 0
        @JvmField
        var flagD = false
        @JvmField
        var flagE = false
        @JvmField
        var flagF = false
        @JvmField
        var region = "CN"
        /**
         * Backing field for getAppContext. Nothing in this class assigns it.
         */
        @JvmField
        var appContext: Context? = null
    }

    override fun onLoadComplete(key: Key, writer: Writer) {

    }

    /**
     * Always returns null, so no fallback file is offered for any key.
     */
    override fun getFallbackFile(key: Key): File? {
        return null
    }

    /**
     * SOURCE matches encode, which writes the original GIF bytes instead of re-encoding frames.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Writes the GIF's original encoded bytes from its buffer straight to the file, matching the
     * SOURCE strategy. It returns false after an IOException.
     */
    override fun encode(data: Resource<GifDrawable>, fileR: File, options: Options): Boolean {
        val gif = data.get()
        val rst: Boolean =
            try {
                ByteBufferUtil.toFile(gif.buffer, fileR)
                true
            } catch (e: IOException) {
                // The warning is only logged when the GifEncoder tag allows WARN, but false is
                // returned either way.
                if (Log.isLoggable("GifEncoder", Log.WARN)) {
                    Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
                }
                false
            }
        return rst
    }

}
