package com.oplus.nearx.track.internal.common.content

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.oplus.nearx.track.internal.common.TrackEnv
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The telemetry SDK's process-wide settings. A storage provider's onCreate, when the SDK is not set
 * up yet, hands in the context; the other fields are its switches.
 */
@SuppressLint("StaticFieldLeak")
object GlobalConfigHelper {

    /** Database files of the SDK start with this prefix. */
    const val DB_PREFIX = "nearx_"

    lateinit var context: Context

    /** True once the SDK was set up. */
    @Volatile
    var initialized = false

    val isInit: Boolean
        get() = initialized

    /** Each process keeps its own database files and writes them directly. */
    var isMultiProcess = false

    /** Uploads run in a dedicated upload process instead of the calling one. */
    var enableUploadProcess = false

    /** The current process may upload. */
    var isUploadProcess = true

    /** The user accepted the network notice; nothing is uploaded before. */
    var isCtaOpen = true

    /** Uploads are allowed at all. */
    var allowUpload = true

    var isTestDevice = false

    var env: TrackEnv = TrackEnv.RELEASE

    @JvmField
    var debugEnabled = false

    @JvmField
    var traceEnabled = false

    /** A network reconnect schedules a flush. */
    var networkChangeEnabled = true

    /** Record tasks read the app config from the TrackApi cache before the database. */
    var useContextCache = true

    var cloudConfigEnabled = true

    /** The region code events and config requests carry. */
    var region: String = ""

    /** The region the remote configuration modules are read for. */
    var feedbackRegion: String = ""

    var appName: String = ""

    /** Runs the SDK's background work, one task at a time. */
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /** The handler of the SDK's worker thread, for delayed work. */
    val postHandler: Lazy<Handler> = lazy {
        val thread = HandlerThread("track_work").apply { start() }
        Handler(thread.looper) { message ->
            (message.obj as? Runnable)?.run()
            true
        }
    }

    @JvmName("regionCode")
    fun getRegion(): String = region

    @JvmName("appLabel")
    fun getAppName(): String = appName.ifEmpty {
        context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    @JvmName("currentEnv")
    fun getEnv(): TrackEnv = env

    fun isCloudConfigEnabled(): Boolean = cloudConfigEnabled
}
