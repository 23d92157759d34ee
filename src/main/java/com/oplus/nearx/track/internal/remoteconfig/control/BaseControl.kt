/*
 * Base for cloud-config controllers: each subclass supplies a state listener and service classes,
 * and the first use of control builds a CloudConfigCtrl for this product from them, the global
 * track environment and app headers. checkUpdate limits refreshes to one per two minutes using
 * elapsed realtime. getVersion, setConfigValue and release all go through the same lazily built
 * controller, so any of them can trigger its construction.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import android.content.Context
import android.os.SystemClock
import com.jalrovik.executor.ConfigExecutor
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.jalrovik.listener.ConfigStateListener
import com.jalrovik.params.RequestParams
import com.jalrovik.remote.AppHeaderParams
import com.jalrovik.remote.CommonHeaderProvider
import com.jalrovik.retry.RetryPolicy
import com.jalrovik.tracklog.logger
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.Env
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import kotlin.math.abs

abstract class BaseControl(appId: Long, private val productId: String, private val enabled: Boolean = false) {

    /**
     * Elapsed-realtime milliseconds of the last check that passed the interval test; starting at 0
     * means the first call checks only if more than two minutes have passed since boot, e.g. at
     * 100000 ms it is skipped.
     */
    private var lastCheckTime: Long = 0L

    /**
     * Built on first access rather than in the constructor, so the abstract getListener and
     * getServiceClasses run after the subclass has finished initializing.
     */
    protected val control: CloudConfigCtrl by lazy {
        newCloudConfigCtrl(
            GlobalConfigHelper.context,
            productId,
            AppHeaderParams(appId),
            getListener(),
            *getServiceClasses().toTypedArray()
        )
    }

    // 将埋点环境映射为云控环境, 非测试环境均使用正式环境
    private fun getCloudEnv(): Env {
        return when (GlobalConfigHelper.getEnv()) {
            TrackEnv.TEST -> Env.TEST
            else -> Env.RELEASE
        }
    }

    private fun newCloudConfigCtrl(
        context: Context,
        productId: String,
        headers: AppHeaderParams,
        storageListener: ConfigStateListener,
        vararg service: Class<*>
    ): CloudConfigCtrl {
        val track = GlobalConfigHelper
        return CloudConfigCtrl.a().apply {
            a(getCloudEnv())
            j(LogLevel.LEVEL_VERBOSE)
            i(CommonHeaderProvider())
            m(productId)
            b(ConfigExecutor())
            f(storageListener, *service)
            // The OS version header falls back to an empty string when PhoneMsgUtil returns null.
            n(
                RequestParams(
                    brand = track.getBrand(),
                    extraCloudConfigHeader = mapOf("C_OS_VERSION" to (PhoneMsgUtil.getOsVersion() ?: ""))
                )
            )
            q(RetryPolicy(3, 30L))
            l(BaseControlSwitch())
            g(enabled)
            r(30419)

            if (track.isDebug()) {
                o()
            }

        }.p(headers).c(context)
    }

    abstract fun getListener(): ConfigStateListener

    abstract fun getServiceClasses(): List<Class<*>>

    /**
     * 检查更新
     */
    fun checkUpdate(): Boolean {
        var checkSuccess: Boolean
        val currentTime = SystemClock.elapsedRealtime()
        // Example: last check at 100000 ms and now 250000 ms gives an interval of 150000, above
        // 120000, so an update runs.
        val isTimeToUpdate = abs(currentTime.minus(lastCheckTime)) > UPDATE_TIME
        logger.realLog(
            "BaseControl",
            "[$productId] [" + javaClass.simpleName + "] checkUpdate lastCheckTime=$lastCheckTime" +
                ", interval =${abs(currentTime.minus(lastCheckTime))}, isTimeToUpdate=$isTimeToUpdate"
        )
        if (isTimeToUpdate) {
            // Stamped before the request, so a failed check still blocks further checks for the
            // next two minutes.
            lastCheckTime = currentTime
            checkSuccess = control.s()
            if (checkSuccess) {
                logger.realLog(
                    "BaseControl",
                    "[$productId] [" + javaClass.simpleName + "] checkUpdate productId of [$productId], checkUpdate success!"
                )
            } else {
                logger.realLog(
                    "BaseControl",
                    "[$productId] [" + javaClass.simpleName + "] checkUpdate productId of [$productId], checkUpdate fail!"
                )
            }
        } else {
            // A skipped check returns false just like a failed one, so callers cannot tell the two
            // apart.
            checkSuccess = false
        }
        return checkSuccess
    }

    /**
     * 获取版本号
     */
    fun getVersion(): Pair<String, Int> {
        return control.g0()
    }

    fun setConfigValue(productId: String, configVersion: Int) {
        // A version for another product leaves this controller untouched.
        if (this.productId == productId) {
            control.a0(configVersion)
        }
    }

    /**
     * Accessing control here builds the controller if no earlier call did.
     */
    open fun release() {
        control.A()
    }

    companion object {
        /**
         * 2 × 60 × 1000 = 120000 ms, the minimum gap between checks.
         */
        private const val UPDATE_TIME = 2 * 60L * 1000
    }
}
