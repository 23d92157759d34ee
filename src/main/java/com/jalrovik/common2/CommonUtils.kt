/*
 * Collects unrelated static helpers in one Kotlin object: analytics maps for login, verification,
 * push and device-migration events, verification results sent to another process over a Messenger,
 * activity navigation from pushes, network and screen queries, byte and short array conversions,
 * an IPv4 literal parser, and coroutine Job helpers. Most methods are independent and keep no
 * state. The one shared field these methods read is cloudServerConfig, which getCloudServerConfig
 * fills lazily under a lock. The send*Result methods all go through sendThirdCallbackMessage. Each
 * build*Log method seeds a map through TraceMaps.newMap, adds its own keys and returns a read-only
 * view.
 */
package com.jalrovik.common2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.jalrovik.common.TraceMaps
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.jalrovik.cloud.util.InputPatterns
import com.platform.account.base.utils.os.OSVersionUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.jalrovik.webext.CommonHelper
import com.jalrovik.netlog.CloudNetLogger
import androidx.savedstate.SavedStateRegistryOwner
import com.jalrovik.log.Logger2
import com.jalrovik.ue.ServerConfigLoader
import com.jalrovik.router.Router
import com.jalrovik.cloudlog.CloudLogger
import com.jalrovik.retry.AddressFilter
import com.jalrovik.we.ServiceFactory
import com.jalrovik.y4.MessageEntryAgent
import com.platform.account.base.utils.activity.ActivityManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.heytap.cloudkit.libcommon.config.CloudConfig
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.mode.MessageStat
import com.oplus.account.R
import com.platform.usercenter.sdk.UCVerifyResultEntity
import java.math.BigDecimal
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext

object CommonUtils : AddressFilter {

    /** Whether the list is null or holds nothing. */
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    /** Whether the find-phone app is installed and enabled here. */
    @JvmStatic
    fun isFindPhoneAvailable(context: Context): Boolean =
        com.platform.account.base.utils.app.AppInfoUtil.isPkgExistAndEnabled(
            context, com.platform.account.base.constant.PackageConstant.HT_FINDPHONE_PKGNAME)
    /**
     * Volatile so that the unlocked null check in getCloudServerConfig sees a value written by
     * another thread; the double-checked lock there depends on it.
     */
    @Volatile
    @JvmField
    var cloudServerConfig: CloudServerConfig? = null

    /**
     * Joins the parts by plain concatenation with no separator handling: ("/data", "x", "db1")
     * gives "/data/x/.sysdir/db1", and an entrance ending in a slash yields a doubled slash.
     */
    @JvmStatic
    fun buildSysDirPath(entrance: String, p: String, db: String): String {
        return entrance + "/" + p + "/.sysdir/" + db
    }
    @JvmField
    var appContext: Context? = null

    @JvmField
    var cloudAppExtra: String? = null

    /**
     * Null returns false. All whitespace, including whitespace inside the text, is stripped before
     * matching, so "a b" is tested as "ab"; matchesPlainPattern instead matches the raw text.
     */
    @JvmStatic
    fun matchesCompactPattern(text: String?): Boolean {
        if (text == null) {
            return false
        }
        return InputPatterns.COMPACT_PATTERN.matcher(Regex("\\s").replace(text, "")).matches()
    }

    @JvmStatic
    fun matchesPlainPattern(text: String?): Boolean {
        if (text == null) {
            return false
        }
        return InputPatterns.PLAIN_PATTERN.matcher(text).matches()
    }

    /**
     * True if either check passes; null fails both and returns false. The compact check runs first
     * and short-circuits the plain one.
     */
    @JvmStatic
    fun matchesEitherPattern(text: String?): Boolean {
        return matchesCompactPattern(text) || matchesPlainPattern(text)
    }

    /**
     * Reads the per-type NetworkInfo for the mobile network. Null (no such network on the device)
     * and any state other than CONNECTED, such as CONNECTING, give false.
     */
    @JvmStatic
    fun isMobileConnected(context: Context): Boolean{
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
            true
        } else {
            false
        }
    }

    /**
     * Same test as isMobileConnected, applied to the Wi-Fi network type.
     */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean{
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return if (networkInfo != null && networkInfo.state == NetworkInfo.State.CONNECTED) {
            true
        } else {
            false
        }
    }

    /**
     * Returns the very list it is given, with no filtering and no copy, so the caller gets the
     * same CopyOnWriteArrayList instance typed as MutableList.
     */
    override fun filterIpv4Addresses(ipv4Addresses: CopyOnWriteArrayList<InetAddress>): MutableList<InetAddress> {
        return ipv4Addresses
    }

    /**
     * Collections.singletonList yields an immutable list of exactly one element; null is accepted
     * as that element when T is nullable.
     */
    @JvmStatic
    fun <T> toSingletonList(element: T): List<T> {
        return Collections.singletonList(element)
    }

    @JvmStatic
    fun buildMoveHomeBackupLog(method: String?, isQuickSetup: String?, result: String?): Map<String, String> {
        // In every build*Log method of this object, the number passed to TraceMaps.newMap equals
        // the count of entries the finished map holds; here two seeded keys plus four added ones
        // make 6. Keep the two in step when adding or removing keys.
        val map = TraceMaps.newMap("log_tag", "account_move_home", 6, "event_id", "move_home_backup")
        map.put("type", "background")
        map.put("method", method)
        map.put("isQuickSetup", isQuickSetup)
        map.put("result", result)
        // The returned view throws UnsupportedOperationException on put or remove. It is backed by
        // map, which no other code holds once this method returns.
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildMoveHomeRestoreLog(method: String?, isQuickSetup: String?, result: String?): Map<String, String> {
        // Same shape as buildMoveHomeBackupLog; only the event_id value differs.
        val map = TraceMaps.newMap("log_tag", "account_move_home", 6, "event_id", "move_home_restore")
        map.put("type", "background")
        map.put("method", method)
        map.put("isQuickSetup", isQuickSetup)
        map.put("result", result)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildNotReceiveCodeClickLog(btnText: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "account_login_register", 4, "event_id", "not_receive_code_page_btn")
        map.put("type", "click")
        map.put("btn_text", btnText)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildRegisterSdkResponseLog(resultId: String?, errorCode: String?, errorMsg: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "account_login_guide", 6, "event_id", "pk_register_sdk_response")
        map.put("type", "network")
        map.put("result_id", resultId)
        map.put("error_code", errorCode)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    /**
     * Adds an empty animator lasting as long as the longest delay plus duration,
     * then plays all animators together.
     */
    @JvmStatic
    fun playTogetherWithDelay(animatorSet: AnimatorSet, currentTasks: ArrayList<Animator>) {
        var totalDuration: Long = 0
        for (i in currentTasks.indices) {
            val anim = currentTasks[i]
            totalDuration = totalDuration.coerceAtLeast(anim.startDelay + anim.duration)
        }

        val holdingAnim = ValueAnimator.ofInt(0, 0)
        holdingAnim.duration = totalDuration
        currentTasks.add(0, holdingAnim)

        animatorSet.playTogether(currentTasks)
    }

    @JvmStatic
    fun buildProtocolFailLog(result: String?, className: String?): Map<String, String> {
        // Seeds method_id and log_tag and adds event_id afterwards, the same order used by
        // buildSettingFunctionClickLog and the builders tagged "106" or "100". The account_* and
        // trust_device_code builders instead seed log_tag first.
        val map = TraceMaps.newMap("method_id", "protocol_fail", 6, "log_tag", "106")
        map.put("event_id", "10607100001")
        map.put("type", "protocol_fail")
        map.put("result", result)
        map.put("className", className)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildQueryValidateResultLog(queryValidateResult: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "query_validate_result", 4, "log_tag", "106")
        map.put("event_id", "90000001")
        map.put("queryValidateResult", queryValidateResult)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildReceiveCodeNetResultLog(validCodeType: String?, resultId: String?, serverCode: String?, errorCode: String?, errorMsg: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "account_login_register", 8, "event_id", "receive_code_net_result")
        map.put("type", "network")
        map.put("validcode_type", validCodeType)
        map.put("result_id", resultId)
        map.put("server_code", serverCode)
        map.put("error_code", errorCode)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildParsePushMessageLog(messageTraceId: String?, messagePushId: String?, messageType: String?, messageOperateResult: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "trust_device_code", 7, "event_id", "receive_parse_push_message")
        map.put("type", "push")
        map.put("message_trace_id", messageTraceId)
        map.put("message_push_id", messagePushId)
        map.put("message_type", messageType)
        map.put("message_operate_result", messageOperateResult)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildTrustDeviceNetStatusLog(messageTraceId: String?, errorCode: String?, errorMsg: String?, proxyResult: String?, vpnResult: String?, pingResult: String?): Map<String, String> {
        // Seeds log_tag and method_id, then sets event_id to the value that
        // buildTrustDeviceCodeRequestLog uses for both its method_id and its event_id; the map
        // holds 10 entries in total.
        val map = TraceMaps.newMap("log_tag", "trust_device_code", 10, "method_id", "report_net_status")
        map.put("event_id", "request_truse_device_code")
        map.put("type", "network")
        map.put("message_trace_id", messageTraceId)
        map.put("error_code", errorCode)
        map.put("error_msg", errorMsg)
        map.put("proxy_result", proxyResult)
        map.put("vpn_result", vpnResult)
        map.put("ping_result", pingResult)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildLogoutAfterVerifyPwdLog(afterPwd: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "request_logout_after_verify_pwd", 4, "log_tag", "106")
        map.put("event_id", "90000001")
        map.put("afterPwd", afterPwd)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildTrustDeviceCodeRequestLog(messageTraceId: String?, resultId: String?, errorCode: String?, errorMsg: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "trust_device_code", 8, "method_id", "request_truse_device_code")
        map.put("event_id", "request_truse_device_code")
        map.put("type", "network")
        map.put("message_trace_id", messageTraceId)
        map.put("result_id", resultId)
        map.put("error_code", errorCode)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildSafeVerificationInitLog(operateKey: String?, requestCode: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "safe_verification_container_init_data", 5, "log_tag", "106")
        map.put("event_id", "90000001")
        map.put("operateKey", operateKey)
        map.put("requestCode", requestCode)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun sendCancelResult(
        cancelResultBuilder: String?,
        verifyResultEntity: UCVerifyResultEntity?,
        replyMessenger: Messenger?) {
        // A non-null entity is changed in place, so the caller's object afterwards carries the
        // cancel fields; null gets a fresh entity. ticketNo is blanked and isSuccess is cleared
        // before sending.
        val result = verifyResultEntity ?: UCVerifyResultEntity()
        result.resultMessage = cancelResultBuilder
        result.isSuccess = false
        result.ticketNo = ""
        result.errorCode = "VERIFY_RESULT_CODE_CANCEL"
        sendThirdCallbackMessage(result, replyMessenger)
    }

    @JvmStatic
    fun sendFailedResult(
        failedResultBuilder: String?,
        verifyResultEntity: UCVerifyResultEntity?,
        replyMessenger: Messenger?) {
        // Same steps as sendCancelResult but with the failed error code; the caller's entity is
        // likewise overwritten.
        val result = verifyResultEntity ?: UCVerifyResultEntity()
        result.resultMessage = failedResultBuilder
        result.isSuccess = false
        result.ticketNo = ""
        result.errorCode = "VERIFY_RESULT_CODE_FAILED"
        sendThirdCallbackMessage(result, replyMessenger)
    }

    @JvmStatic
    fun sendTokenInvalidResult(tokenInvalidResultBuilder: String?,
                               verifyResultEntity: UCVerifyResultEntity?,
                               replyMessenger: Messenger?) {
        // Same steps as sendCancelResult but with the token-invalid error code; the caller's
        // entity is overwritten here too.
        val result = verifyResultEntity ?: UCVerifyResultEntity()
        result.resultMessage = tokenInvalidResultBuilder
        result.isSuccess = false
        result.ticketNo = ""
        result.errorCode = "VERIFY_RESULT_CODE_TOKEN_INVALID"
        sendThirdCallbackMessage(result, replyMessenger)
    }

    @JvmStatic
    fun sendThirdCallbackMessage(
        verifyResultEntity: UCVerifyResultEntity?,
        replyMessenger: Messenger?) {
        // Null is replaced by a default entity, so a payload is still built and logged. Nothing is
        // sent when replyMessenger is null.
        val result = verifyResultEntity ?: UCVerifyResultEntity()
        Logger2.logMessage("sendThirdCallbackMsg = $result")
        // The whole entity travels as one JSON string under a single Bundle key, so the receiver
        // must read it back under that same key.
        val extra = Bundle()
        extra.putString(
            "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR",
            result.toJson()
        )
        if (replyMessenger != null) {
            // Message.obtain reuses a pooled Message instead of allocating a new one.
            val msg = Message.obtain()
            msg.data = extra
            // RemoteException, for example when the receiving process has died, is printed and
            // swallowed, so callers get no signal that delivery failed.
            try {
                replyMessenger.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun buildSendValidCodeResumeErrorLog(mainType: String?, verifyType: String?, validCodeType: String?, resultId: String?, errorMsg: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "account_login_register", 8, "event_id", "send_validcode_presenter_resume")
        map.put("type", "error")
        map.put("main_type", mainType)
        map.put("verify_type", verifyType)
        map.put("validcode_type", validCodeType)
        map.put("result_id", resultId)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun buildSendValidCodeStartLog(mainType: String?, verifyType: String?, validCodeType: String?, resultId: String?, errorMsg: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "account_login_register", 8, "event_id", "send_validcode_presenter_start")
        map.put("type", "background")
        map.put("main_type", mainType)
        map.put("verify_type", verifyType)
        map.put("validcode_type", validCodeType)
        map.put("result_id", resultId)
        map.put("error_msg", errorMsg)
        return Collections.unmodifiableMap(map)
    }

    @JvmStatic
    fun setViewSavedStateRegistryOwner(view: View, owner: SavedStateRegistryOwner?) {
        // Stores the owner as a view tag under the resource id
        // view_tree_saved_state_registry_owner; passing null clears that tag.
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    @JvmStatic
    fun reportPushMessageStat(ctx: Context, event: String?, dataMsg: DataMessage?) {
        // Always reports exactly one MessageStat. Without a DataMessage, only the app package and
        // event are filled in. With one, its type, ids and extras are copied, and null is passed
        // in the sixth argument position.
        val statList = ArrayList<MessageStat>()
        val appPackage = ctx.packageName
        if (dataMsg == null) {
            statList.add(MessageStat(appPackage, event))
        } else {
            statList.add(
                MessageStat(
                    dataMsg.messageType,
                    appPackage,
                    dataMsg.globalId,
                    dataMsg.taskID,
                    event,
                    null,
                    dataMsg.statisticsExtra,
                    dataMsg.dataExtra
                )
            )
        }
        CommonHelper.reportMessageStats(ctx, statList)
    }

    @JvmStatic
    fun setResultOrApiException(status: Status, result: Any?, source: TaskCompletionSource<Any?>) {
        // Success completes the task with result, which may be null; any other status becomes an
        // ApiException built from it. TaskCompletionSource throws IllegalStateException if its
        // task is already complete, so call this at most once per source.
        if (status.isSuccess) {
            source.setResult(result)
            return
        }
        val exception: ApiException = ApiExceptionUtil.fromStatus(status)
        source.setException(exception)
    }

    @JvmStatic
    fun buildAuthSilentLoginLog(triggerScenario: String?, loginType: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "auth_silent_login", 6, "event_id", "auth_silent_trigger")
        map.put("type", "background")
        map.put("trigger_scenario", triggerScenario)
        // token_type is fixed to AccessToken, whatever the inputs.
        map.put("token_type", "AccessToken")
        map.put("login_type", loginType)
        return Collections.unmodifiableMap(map)
    }
    @JvmStatic
    fun buildSettingFunctionClickLog(event: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "setting_function_click", 6, "log_tag", "self_setup_page")
        map.put("event_id", "ability_btn")
        map.put("type", "click")
        map.put("event_result", "page")
        map.put("btn_ability_id", event)
        return Collections.unmodifiableMap(map)
    }
    @JvmStatic
    fun buildShowVerifyCodePageLog(captchaSource: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "show_verify_code_page", 4, "log_tag", "100")
        map.put("event_id", "100101")
        map.put("captcha_source", captchaSource)
        return Collections.unmodifiableMap(map)
    }
    @JvmStatic
    fun buildGetVerifyCaptchaLog(resultId: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "get_verify_captcha", 4, "log_tag", "100")
        map.put("event_id", "100102")
        map.put("result_id", resultId)
        return Collections.unmodifiableMap(map)
    }
    @JvmStatic
    fun buildDialogOperateLog(messageTraceId: String?, dialogType: String?, dialogOperate: String?): Map<String, String> {
        val map = TraceMaps.newMap("log_tag", "trust_device_code", 6, "event_id", "dialog_operate")
        map.put("type", "click")
        map.put("message_trace_id", messageTraceId)
        map.put("dialog_type", dialogType)
        map.put("dialog_operate", dialogOperate)
        return Collections.unmodifiableMap(map)
    }
    @JvmStatic
    fun buildIRequestTaskCallbackLog(logout: String?, result: String?): Map<String, String> {
        val map = TraceMaps.newMap("method_id", "irequest_task_callback", 5, "log_tag", "106")
        map.put("event_id", "90000001")
        map.put("logout", logout)
        map.put("result", result)
        return Collections.unmodifiableMap(map)
    }

    /**
     * Returns the cached server config; when absent, triggers a request which is expected to fill it in.
     */
    @JvmStatic
    fun getCloudServerConfig(): CloudServerConfig? {
        // The first check avoids taking the lock once a config exists. The second check, inside
        // the lock, stops two threads that both saw null from issuing two requests.
        if (cloudServerConfig == null) {
            // Locks on the CloudServerConfig class object, so any other code synchronizing on that
            // class contends with this call.
            synchronized(CloudServerConfig::class.java) {
                if (cloudServerConfig == null) {
                    CloudLogger.debug("CloudAppContext", "getCloudServerConfigByRequest requestConfig")
                    // The method then returns whatever cloudServerConfig holds. That is still null
                    // unless something has assigned the field by the time requestConfig returns,
                    // so callers must handle null.
                    ServerConfigLoader.requestConfig("CloudAppContext", ServiceFactory.create(CloudCommonService::class.java), "")
                }
            }
        }
        return cloudServerConfig
    }
    @JvmField
    var cloudConfig: CloudConfig? = null

    /**
     * Builds a CSS-style rgba() string, with the alpha channel scaled to 0..1 and rounded half-up
     * to two decimals.
     */
    @JvmStatic
    fun colorToRgbaString(color: Int): String {
        val alpha = Color.alpha(color)
        // For 0x80FF0000, alpha 128 / 255 = 0.50196... rounds to 0.50, giving "rgba(255,0,0,0.5)"
        // because Float.toString drops the trailing zero. Alpha 255 gives 1.0 and alpha 0 gives
        // 0.0.
        val alphaBigDecimal: BigDecimal =
            BigDecimal((alpha / 255.0f).toDouble())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
        val alphaFloat = alphaBigDecimal.toFloat()
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + alphaFloat + ")"
    }

    /**
     * Null or empty input returns an empty string. Otherwise the text is encoded with the platform
     * default charset, each byte is XORed, and the bytes are decoded again with that same charset.
     */
    @JvmStatic
    fun xorEncodeString(data: String?): String {
        var encodeString = ""

        if (!TextUtils.isEmpty(data)) {
            val strByteArray = data!!.toByteArray()

            for (i in strByteArray.indices) {
                // XOR with 0x08 flips a single bit in each byte, so ASCII input stays ASCII; 'A'
                // (0x41) becomes 'I' (0x49).
                strByteArray[i] = (strByteArray[i].toInt() xor 0x08).toByte()
            }
            encodeString = String(strByteArray)
        }
        return encodeString
    }

    @JvmStatic
    fun jumpToIntent(context: Context, jumpIntent: Intent) {
        // resolveActivity returns null when no activity handles the intent. In that case the
        // method only logs and returns, so nothing is started and nothing is thrown.
        val component = jumpIntent.resolveActivity(context.packageManager)
        if (component == null) {
            Logger2.log("DelayJumpHandler", "jumpIntent:不存在")
            return
        }
        // Intents that resolve into this app are marked as coming from a push and routed below.
        // Intents for other apps are started unchanged.
        if (TextUtils.equals(context.packageName, component.packageName)) {
            // 添加跳转标志
            if (!jumpIntent.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                jumpIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", true)
            }
            // The size of ActivityManager.mCreatActivityMap picks the route. With at least one
            // entry the intent is started directly; with none it is handed to the splash route
            // instead.
            val count: Int = ActivityManager.mCreatActivityMap.size()
            if (count > 0) {
                // On Android, starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task.
                if (context !is Activity) {
                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // Any exception from startActivity, such as ActivityNotFoundException or
                // SecurityException, is logged and swallowed.
                try {
                    context.startActivity(jumpIntent)
                } catch (e: Exception) {
                    Logger2.e("DelayJumpHandler", e)
                }
            } else {
                // needBackMain is added only when absent, so a value the caller already set is
                // kept.
                if (!jumpIntent.hasExtra("needBackMain")) {
                    jumpIntent.putExtra(
                        "needBackMain",
                        true
                    )
                }
                Router.getInstance()
                // The intent, including the extras added above, is serialized with
                // URI_INTENT_SCHEME into the targetIntent string. It can then travel as plain text
                // and be restored with Intent.parseUri.
                Router.build("/Vip/splash").withString("targetIntent", jumpIntent.toUri(Intent.URI_INTENT_SCHEME))
                    .navigation()
            }
        } else {
            if (context !is Activity) {
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            try {
                context.startActivity(jumpIntent)
            } catch (e: Exception) {
                Logger2.e("DelayJumpHandler", e)
            }
        }
    }

        @JvmStatic
        fun deleteMessagesByPackage(context: Context, packageName: String) {
        // Does nothing when OSVersionUtil.hasQ() is false. Otherwise it deletes this package's
        // message rows through the content provider.
        if (OSVersionUtil.hasQ()) {
            Logger2.logInfo("deleteAllMessageByQ $packageName")
            try {
                val resolver: ContentResolver = context.contentResolver
                // The package name is bound to the ? placeholder rather than concatenated into the
                // selection, so quotes or other SQL characters in it are treated as data.
                val selection: String = "package_name = ?"
                val where = arrayOf(packageName)
                resolver.delete(MessageEntryAgent.CONTENT_URI, selection, where)
            } catch (e: Exception) {
                Logger2.d("MessageEntryAgent.deleteMessage does not function")
                Logger2.logException(e)
            }
        }
    }

    /**
     * Throws IllegalArgumentException with no message when condition is false; true returns
     * normally.
     */
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Rethrows errors that must never be swallowed.
     */
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        // VirtualMachineError covers OutOfMemoryError and StackOverflowError. ThreadDeath and
        // LinkageError (for example NoClassDefFoundError) are rethrown as well. Every other
        // Throwable returns normally, so the caller can handle or log it.
        if (error is VirtualMachineError) {
            throw error
        }
        if (error is ThreadDeath) {
            throw error
        }
        if (error is LinkageError) {
            throw error
        }
    }

    /**
     * toByte keeps only the low 8 bits, so 255 becomes -1 and 300 becomes 44. Values outside
     * 0..255 therefore do not survive a round trip through byteArrayToShortArray.
     */
    @JvmStatic
    fun shortArrayToByteArray(shortArray: ShortArray): ByteArray {
        val byteArray = ByteArray(shortArray.size)
        for (i in shortArray.indices) {
            byteArray[i] = shortArray[i].toByte()
        }
        return byteArray
    }

    @JvmStatic
    fun toDebugString(value: Continuation<*>): String {
        // A DispatchedContinuation is printed with its own toString. Any other continuation gets
        // its toString plus "@" and the hex identity hash, falling back to the class name if
        // toString throws.
        return if (value.javaClass.name == "kotlinx.coroutines.internal.DispatchedContinuation") return value.toString() else try {
            "$value@${hexIdentityHash(value)}"
        } catch (th: Throwable) {
            "${value.javaClass.name}@${hexIdentityHash(value)}"
        }
    }

    @JvmStatic
    fun byteArrayToShortArray(byteArray: ByteArray): ShortArray {
        // Masking with 0xFF reads each byte as unsigned, so -1 becomes 255. This undoes
        // shortArrayToByteArray for inputs in 0..255.
        val shortArray = ShortArray(byteArray.size)
        for (i in byteArray.indices) {
            shortArray[i] = (byteArray[i].toInt() and 0xFF).toShort()
        }
        return shortArray
    }

    /**
     * The output is sized from the outer length and the width of row 0, and the inner loop walks
     * row 0's indices. An empty outer array throws IndexOutOfBoundsException, a shorter row
     * throws, and extra elements in a longer row are dropped. Each element keeps its low 8 bits,
     * as in shortArrayToByteArray.
     */
    @JvmStatic
    fun short2DToByte2D(shortArray: Array<ShortArray>): Array<ByteArray?> {
        val byteArray: Array<ByteArray?>
        val h = shortArray.size
        val w = shortArray[0].size
        byteArray = arrayOfNulls(h)
        for (i in shortArray.indices) {
            byteArray[i] = ByteArray(w)
        }
        for (i in shortArray.indices) {
            for (j in shortArray[0].indices) {
                byteArray[i]!![j] = shortArray[i][j].toByte()
            }
        }
        return byteArray
    }

    /**
     * Mirror of short2DToByte2D with the same row-0 sizing rules; each byte is widened as
     * unsigned, 0..255.
     */
    @JvmStatic
    fun byte2DToShort2D(byteArray: Array<ByteArray>): Array<ShortArray?> {
        val shortArray: Array<ShortArray?>
        val h = byteArray.size
        val w = byteArray[0].size
        shortArray = arrayOfNulls(h)
        for (i in byteArray.indices) {
            shortArray[i] = ShortArray(w)
        }
        for (i in byteArray.indices) {
            for (j in byteArray[0].indices) {
                shortArray[i]!![j] = (byteArray[i][j].toInt() and 0xFF).toShort()
            }
        }
        return shortArray
    }

    /**
     * Every slice and row is sized from shortArray[0] and shortArray[0][0], so the input must be a
     * full block of equal-sized slices and rows. An empty first or second level throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun short3DToByte3D(shortArray: Array<Array<ShortArray>>): Array<Array<ByteArray?>?> {
        val byteArray: Array<Array<ByteArray?>?>
        val c = shortArray.size
        val h = shortArray[0].size
        val w = shortArray[0][0].size
        byteArray = arrayOfNulls(c)
        for (i in shortArray.indices) {
            byteArray[i] = arrayOfNulls(h)
            for (j in shortArray[0].indices) {
                byteArray[i]!![j] = ByteArray(w)
            }
        }
        for (i in shortArray.indices) {
            for (j in shortArray[0].indices) {
                for (k in shortArray[0][0].indices) {
                    byteArray[i]!![j]!![k] = shortArray[i][j][k].toByte()
                }
            }
        }
        return byteArray
    }

    /**
     * Same block-shape rules as short3DToByte3D, with each byte widened as unsigned.
     */
    @JvmStatic
    fun byte3DToShort3D(byteArray: Array<Array<ByteArray>>): Array<Array<ShortArray?>?> {
        val shortArray: Array<Array<ShortArray?>?>
        val c = byteArray.size
        val h = byteArray[0].size
        val w = byteArray[0][0].size
        shortArray = arrayOfNulls(c)
        for (i in byteArray.indices) {
            shortArray[i] = arrayOfNulls(h)
            for (j in byteArray[0].indices) {
                shortArray[i]!![j] = ShortArray(w)
            }
        }
        for (i in byteArray.indices) {
            for (j in byteArray[0].indices) {
                for (k in byteArray[0][0].indices) {
                    shortArray[i]!![j]!![k] = (byteArray[i][j][k].toInt() and 0xFF).toShort()
                }
            }
        }
        return shortArray
    }

    /**
     * Compares every element without stopping early.
     */
    @JvmStatic
    fun shortArrayEquals(array1: ShortArray, array2: ShortArray): Boolean {
        // Arrays of different lengths return false at once; only equal-length arrays take the full
        // pass.
        if (array1.size != array2.size) {
            return false
        }
        var isEqual = true
        for (i in array1.indices.reversed()) {
            // "and" is the non-short-circuit Boolean operator, so each comparison runs even after
            // a mismatch. Walking in reverse does not change the result.
            isEqual = isEqual and (array1[i] == array2[i])
        }
        return isEqual
    }

    /**
     * Outer sizes must match. Each row pair is then compared by shortArrayEquals; rows of
     * different lengths only make that pair false and do not end the loop. Two empty outer arrays
     * are equal.
     */
    @JvmStatic
    fun short2DArrayEquals(array1: Array<ShortArray>, array2: Array<ShortArray>): Boolean {
        if (array1.size != array2.size) {
            return false
        }
        var isEqual = true
        for (l in array1.indices.reversed()) {
            isEqual = isEqual and shortArrayEquals(array1[l], array2[l])
        }
        return isEqual
    }

    /**
     * Parses a dotted IPv4 literal with one to four parts; the last part fills the remaining bytes.
     */
    @JvmStatic
    fun parseIpv4Address(input: String): ByteArray? {
        var host = input
        var component = 0
        var value: Long = 0
        var fieldLength = 0
        val addressBytes = ByteArray(4)

        if (host.length == 0 || host.length > 15) return null

        while (component < host.length) {
            val c = host[component]
            when (c) {
                '.' -> {
                    // Rejects a leading dot and two dots in a row. Each finished part must be
                    // 0..255, and at most three parts may end in a dot, so a fourth dot returns
                    // null.
                    if (component == 0 || host[component - 1] == '.') return null
                    if (value < 0 || value > 255) return null
                    if (fieldLength == 3) return null
                    addressBytes[fieldLength++] = (value and 0xff).toByte()
                    value = 0
                }
                else -> {
                    // Character.digit accepts any Unicode decimal digit, not only ASCII 0-9;
                    // signs, spaces and letters give -1 and thus null. With 15 characters at most,
                    // value stays far below Long overflow.
                    val digit = Character.digit(c, 10)
                    if (digit < 0) return null
                    value = value * 10 + digit
                }
            }
            component++
        }

        // A trailing dot is rejected, so "1.2.3." returns null.
        if (host[host.length - 1] == '.') return null

        if (value < 0 || value >= 1L shl 8 * (4 - fieldLength)) return null
        when (fieldLength) {
            0 -> {
                addressBytes[0] = (value shr 24 and 0xff).toByte()
                addressBytes[1] = (value shr 16 and 0xff).toByte()
                addressBytes[2] = (value shr 8 and 0xff).toByte()
                addressBytes[3] = (value and 0xff).toByte()
            }
            1 -> {
                addressBytes[1] = (value shr 16 and 0xff).toByte()
                addressBytes[2] = (value shr 8 and 0xff).toByte()
                addressBytes[3] = (value and 0xff).toByte()
            }
            2 -> {
                addressBytes[2] = (value shr 8 and 0xff).toByte()
                addressBytes[3] = (value and 0xff).toByte()
            }
            3 -> addressBytes[3] = (value and 0xff).toByte()
        }

        return addressBytes
    }

    @JvmStatic
    fun getRealScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var screenWidth = 0

        screenWidth = if (OSVersionUtil.hasR()) {
            wm.maximumWindowMetrics.bounds.width()
        } else {
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            point.x
        }

        CloudNetLogger.logError("DisplayUtil", "realScreenWidth = $screenWidth")
        return screenWidth
    }

    @JvmStatic
    fun getRealScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var screenHeight = 0

        screenHeight = if (OSVersionUtil.hasR()) {
            wm.maximumWindowMetrics.bounds.height()
        } else {
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            point.y
        }

        CloudNetLogger.logError("DisplayUtil", "realScreenHeight = $screenHeight")
        return screenHeight
    }

    @JvmStatic
    fun requireJob(context: CoroutineContext): Job {
        // checkNotNull throws IllegalStateException with this message when the context holds no
        // Job.
        return checkNotNull(context[Job.Key]) { "Current context doesn't contain Job in it: $context" }
    }

    @JvmStatic
    fun cancelJob(context: CoroutineContext, cause: CancellationException?) {
        // A context without a Job is ignored. A null cause lets the Job create a default
        // CancellationException.
        val parentJob = context[Job.Key]
        if (parentJob != null) {
            parentJob.cancel(cause)
        }
    }

    @JvmStatic
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun ensureActive(context: CoroutineContext) {
        val job = context[Job.Key]
        // isActive is false for completed Jobs as well as cancelled ones, so a Job that finished
        // normally also makes this throw. A context with no Job never throws.
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
    }

    @JvmStatic
    fun hexIdentityHash(obj: Any?): String {
        // identityHashCode ignores any overridden hashCode, so two equal objects usually print
        // different values; null gives "0".
        return Integer.toHexString(System.identityHashCode(obj))
    }
}
