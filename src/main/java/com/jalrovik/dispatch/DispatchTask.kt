/*
 * Runs one job picked by an integer task number, so many different background and UI steps can
 * share a single Runnable type. The constructor stores the number and three untyped slots, and
 * run() casts target, argument and extra to whatever the chosen branch expects. Jobs include
 * finishing a logout step after a user info refresh, uploading an avatar and saving it locally,
 * cancelling a protect request or a QR code login, refreshing the HTTP DNS server host list,
 * removing biometric bindings, checking a third-party bind, loading online devices and setting an
 * icon background. Results leave through callbacks, LiveData posts or follow-up runnables on the
 * main executor. Blocking network and database calls run on whichever thread runs this task.
 */
package com.jalrovik.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.emoji2.text.EmojiCompatInitializer
import com.jalrovik.session.LogoutContext
import com.jalrovik.misc.AppHelper
import com.jalrovik.avatar.AvatarModifyViewModel
import com.jalrovik.avatar.AvatarResponseCallback
import com.jalrovik.dp.DebugLog
import com.platform.account.base.constant.CodeConstant
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants
import com.jalrovik.dns.DnsServerResult
import com.jalrovik.dns.DnsServerUrlBuilder
import com.jalrovik.dnsdb.ServerHostListUpdate
import com.jalrovik.dnslog.DnsCacheProvider
import com.jalrovik.executor.ExecutorProvider
import com.jalrovik.identity.FileToBase64Helper
import com.jalrovik.livedata.ResultLiveData
import com.jalrovik.bootreg.transition.SurfaceIconHolder
import com.jalrovik.util.JsonUtils
import com.jalrovik.log.Logger2
import com.jalrovik.callback.LogoutCallback
import com.jalrovik.logout.LogoutCallbackAdapter
import com.jalrovik.net.AcNetClient
import com.jalrovik.numbers.NumberUtils
import com.jalrovik.oauth.ThirdOauthManager
import com.jalrovik.photo.PhotoCaptureHandler
import com.platform.account.sign.logout.api.repository.AcProtectRepository
import com.jalrovik.provider.PackageInfoProvider
import com.jalrovik.provider.RequestHandler
import com.jalrovik.push.BackgroundTask
import com.platform.account.security.api.AcLoginSecurityApiService
import com.platform.account.base.utils.app.AcSettingUtil
import com.platform.account.backup.restore.AcBackupRestoreManager
import com.jalrovik.tasks.AcUiRunnable
import com.jalrovik.text.NumberParser
import com.jalrovik.text.StringUtils
import com.jalrovik.thirdbind.AccountThirdBindRepo
import com.jalrovik.cloud.util.TimeProvider
import com.jalrovik.trace2.TraceManager
import com.platform.account.userinfo.manager.AcUserinfoManagerTrace
import com.jalrovik.log.UiLogger
import com.jalrovik.viewmodel.UserCenterViewModel
import com.jalrovik.userinfo.AcUserInfoStore
import com.jalrovik.walletcard.WalletCardHelper
import com.jalrovik.common.TraceMaps
import com.jalrovik.common.AuthCallbackHelper
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr
import com.heytap.cloudkit.libsync.service.CloudDataType
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.nearx.tangramconfig.bean.CheckupdateInfo
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.impl.InnerConfigUpdateListener
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.oplus.account.R
import com.oplus.omes.srp.sysintegrity.AttestParam
import com.oplus.omes.srp.sysintegrity.ISrpCallback
import com.oplus.omes.srp.sysintegrity.SafetyCheck
import com.oplus.omes.srp.sysintegrity.core.AttestInfo
import com.platform.account.avatar.data.AcAvatarResponse
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.biometric.AcBiometricDbManager
import com.platform.account.db.biometric.tables.AcBiometricBindData
import com.platform.account.db.token.AcTokenDbManager
import com.platform.account.db.userinfo.AcUserInfoDbManager
import com.platform.account.db.userinfo.table.AcUserInfo
import com.platform.account.security.bean.OnlineBean
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo
import com.platform.account.sign.common.constant.LoginRegisterChainError
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper
import com.platform.account.sign.login.scan.bean.CheckQrCodeRequest
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult
import com.platform.account.sign.net.LoginRegisterNetService
import com.platform.account.sign.third.bean.ThirdBindCheckData
import com.platform.account.sign.third.bean.ThirdBindCheckResult
import com.platform.account.sign.third.bean.ThirdBindStartParam
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.userinfo.manager.api.AcUserInfoApiService
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.ThreadPoolExecutor
import java.util.Collections

/**
 * The meaning of target, argument and extra depends entirely on taskId, and nothing is checked at
 * construction. A slot holding the wrong type only fails later, when run() casts it and throws
 * ClassCastException. Slots cast with a nullable type, such as extra in branches 3 and 6, may be
 * null.
 */
class DispatchTask(@JvmField val taskId: Int, @JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val extra: Any?) :
    Runnable {

    /**
     * 根据构造时传入的任务编号与参数，执行相应的代码实现
     */
    @Override
    override fun run() {
        // Numbers 0 to 15 have their own branches; any other value, such as 16 or -1, falls to the
        // else branch, which treats target as a WalletCardHelper.
        when (taskId) {
            0 -> {
                // CameraX library internal (camera-view's SurfaceViewImplementation surface state is not public): left out, nothing runs.
                //val surfaceState = (target as androidx.camera.view.d).f
                //surfaceState.a()
                //val surfaceRequest = argument as SurfaceRequest
                //// The flag is cleared before the request is used, so only the first request after
                //// it was set takes this path; later ones go to the else branch.
                //if (surfaceState.g) {
                //    surfaceState.g = false
                //    surfaceRequest.c()
                //    surfaceRequest.i.a(null)
                //} else {
                //    surfaceState.b = surfaceRequest
                //    surfaceState.d = (extra as androidx.camera.view.c.a_2?)
                //    // The requested size is stored on the state and also used below for the
                //    // holder's fixed size, so both agree.
                //    val size = surfaceRequest.b
                //    surfaceState.a = size
                //    surfaceState.f = false
                //    // The holder is resized only when b() returns false; otherwise the stored
                //    // request and size are left for the existing surface.
                //    if (!surfaceState.b()) {
                //        DebugLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                //        surfaceState.`this$0`.e.holder.setFixedSize(size.width, size.height)
                //    }
                //}
            }
            // The nonce comes from the AttestParam in extra, the second argument is null, and
            // argument is the callback that receives the AttestInfo, so the outcome arrives
            // through that callback rather than here.
            1 -> (target as SafetyCheck).devAttest((extra as AttestParam).nonce, null, argument as ISrpCallback<AttestInfo>)
            2 -> {
                // CameraX library internal (Camera2CapturePipeline's screen flash task is not public): left out, nothing runs.
                //val task = target as ScreenFlashPipelineTask
                //DebugLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                //val currentTimeMillis = System.currentTimeMillis()
                //// The flash UI gets a deadline 3 s from now, e.g. now = 1_000_000 ms gives
                //// 1_003_000 ms.
                //val expirationTimeMillis = TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis
                //// The listener is whatever the reference holds at this moment, and may be null.
                //val listener = (argument as AtomicReference<*>).get() as androidx.camera.core.l.h?
                //task.screenFlash.applyScreenFlash(expirationTimeMillis, listener)
                //(extra as CallbackToFutureAdapter.a_2<Any?>).a(null)
            }
            // 请求用户信息完成之后用于收尾
            3 -> {
                // The user info request is a blocking call made on this task's thread with the
                // "webChange" tag, and it uses the logout context's own source info.
                val context = (target as LogoutContext)
                val response = AcUserInfoStore.requestUserInfo(context.sourceInfo, "webChange")
                // freePwd is only rewritten when the request succeeds with data; on failure it
                // keeps whatever value it had. When it is rewritten, it is true only for the
                // status "FREE_PWD".
                if (response.isSuccess && null != response.data) {
                    context.freePwd = "FREE_PWD" == (response.data as AcUserInfo).status
                }
                Logger2.info("j", "requestUserInfo complete")
                // The step is reported with code -322031 and "complete success" even when the user
                // info request failed, so the logout flow continues either way; extra becomes the
                // step's last field.
                val step = AcLogoutCompleteStepResult(true, false, -322031, "complete success", extra as String?)
                (argument as LogoutCallback<AcLogoutCompleteStepResult>).onResponse(step)
            }
            4 -> {
                // The three slots are the view model, the path lookup response and the callback;
                // every way out of this branch ends in exactly one callback.onResult call.
                val avatarModifyViewModel = (target as AvatarModifyViewModel)
                val response = argument as AcApiResponse<*>
                val callback: AvatarResponseCallback = extra as AvatarResponseCallback
                // A failed or empty path response is handed to the callback unchanged by the else
                // branch at the bottom, without any upload, trace or progress UI.
                if (response.isSuccess && response.data != null) {
                    if (TextUtils.isEmpty((response.data as AcAvatarResponse).avatar)) {
                        // An empty avatar path stops here with -327003 before the progress
                        // runnable is posted, so nothing needs to be undone on the main thread.
                        callback.onResult(AcApiResponse.createError<Any?>(-327003, "avatar path is empty"))
                        return
                    }
                    Logger2.info(PhotoCaptureHandler.TAG, "path get success")

                    val avatar: String = (response.data as AcAvatarResponse).avatar
                    // 通过执行器展示保存进度的提示
                    val progressTitle = avatarModifyViewModel.context.getString(R.string.ac_string_userinfo_progress_title_save)
                    // The progress title is resolved here and given to a main executor runnable,
                    // because the upload below blocks this thread.
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(
                        AcUiRunnable(9, avatarModifyViewModel, progressTitle)
                    )

                    // The logo field is "OMOJI" only when the scene type equals "omoji_avater"
                    // exactly; every other scene sends null.
                    val logo = if ("omoji_avater" == avatarModifyViewModel.sceneType()) {"OMOJI"} else null
                    // 将头像文件读取为 base64 字符串，文件不存在或读取失败时为 null
                    var base64: String? = null
                    // The avatar value from the response is used directly as a local file path.
                    val filePath = avatar
                    val file = File(filePath)
                    // When the file is missing, base64 stays null and the request below is still
                    // built and sent with a null image.
                    if (file.exists()) {
                        try {
                            base64 = FileInputStream(file).use { fis ->
                                val buffer = ByteArray(file.length().toInt())
                                fis.read(buffer)
                                Base64.encodeToString(buffer, Base64.DEFAULT)
                            }
                        } catch (e: Exception) {
                            val message = "fileToBase64 error, e = " + e
                            Logger2.error(FileToBase64Helper.TAG, message)
                        }
                    }

                    // 链路埋点：开始修改头像
                    val traceManager = TraceManager.Holder.INSTANCE
                    // The start trace is uploaded before the cached user info check, so a start
                    // event is recorded even when the update fails right away.
                    val traceMap = TraceMaps.newMap("method_id", "update_avatar_start", 5, "log_tag", "ac_userinfo_manager").apply {
                        put("event_id", "update_avatar")
                        put("type", "background")
                        put("method", "start")
                    }
                    val sourceInfo = avatarModifyViewModel.sourceInfo
                    traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(traceMap))
                    Logger2.info("AcUserInfoManager", "start updateUserAvatar")

                    // 如果获取不到
                    val info = AcUserInfoStore.getCachedUserInfo()
                    // With no cached user info, no network call is made, and the result is a
                    // USER_INFO_NULL error that the outcome branch below reports as a failure.
                    val acNetResponse: AcNetResponse<*, *> = if (info == null) {
                        Logger2.warn("AcUserInfoManager", "updateUserAvatar userInfo is null")
                        traceManager.upload(sourceInfo, null, AcUserinfoManagerTrace.updateAvatarError("-320001", "userInfo is null"))
                        AcNetResponse.createError<Any?, Any?>(CodeConstant.UserInfo.USER_INFO_NULL, "updateUserAvatar userInfo is null", "")
                    } else {
                        val request = AcUserAvatarRequest(base64, logo)
                        val netClient = AcNetClient.Holder.INSTANCE
                        val response1 = netClient.create(AcUserInfoApiService::class.java)
                            .updateUserAvatar(request)
                        // execute blocks until the server answers; its response drives every later
                        // step of the chain.
                        val acNetResponse1 = netClient.execute(response1, sourceInfo)
                        // errorMsg defaults to an empty string, so the network trace and the
                        // warning always get a text value even when the response has no error
                        // object.
                        var errorMsg = ""
                        if (acNetResponse1.error != null) {
                            errorMsg = acNetResponse1.error.message
                        }
                        val code = acNetResponse1.code.toString()
                        // 埋点
                        val networkMap = TraceMaps.newMap("method_id", "update_avatar_network", 6, "log_tag", "ac_userinfo_manager").apply {
                            put("event_id", "update_avatar")
                            put("type", "network")
                            put("error_code", code)
                            put("error_msg", errorMsg)
                        }
                        traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(networkMap))
                        // Each step below runs only if the previous one passed: network success,
                        // then non-null data, then the user info row write, then the token avatar
                        // write. The first failure becomes the result and skips the rest.
                        if (!acNetResponse1.isSuccess) {
                            Logger2.warn("AcUserInfoManager", "updateUserAvatar response is error code=" + acNetResponse1.code + ",message=" + errorMsg)
                            acNetResponse1
                        } else if (null == acNetResponse1.data) {
                            Logger2.warn("AcUserInfoManager", "updateUserAvatar response.data is null code=" + acNetResponse1.code)
                            traceManager.upload(sourceInfo, null, AcUserinfoManagerTrace.updateAvatarError("-319001", "response.data is null"))
                            AcNetResponse.createError<Any?, Any?>(CodeConstant.Token.RESPONSE_DATA_NULL, "updateUserAvatar response.data is null", "")
                        } else {
                            // The cached info object is changed in place before the write, so it
                            // holds the new URLs even if insertOrUpdate then reports no affected
                            // rows.
                            info.avatarUrl = (acNetResponse1.data as AcUserAvatarResponse).avatarUrl
                            info.originalAvatarUrl = (acNetResponse1.data as AcUserAvatarResponse).originalImageUrl
                            val flag1 = AcUserInfoDbManager.insertOrUpdate(info)
                            traceManager.upload(sourceInfo, null, AcUserinfoManagerTrace.updateAvatarDatabase("userinfo"))
                            // Zero or fewer affected rows counts as failure, so an insert that
                            // changes nothing yields -320010 and the token store is not touched.
                            if (flag1 <= 0L) {
                                Logger2.warn(
                                    "AcUserInfoManager",
                                    "updateUserAvatar insertOrUpdate fail effect row " + flag1
                                )
                                AcNetResponse.createError<Any?, Any?>(
                                    -320010,
                                    "updateUserAvatar insertOrUpdate fail effect row " + flag1,
                                    ""
                                )
                            } else {
                                // The token store gets only the new avatar URL, not the original
                                // image URL, and only after the user info row was written.
                                val flag2 = AcTokenDbManager.updateAvatar((acNetResponse1.data as AcUserAvatarResponse).avatarUrl)
                                traceManager.upload(
                                    sourceInfo,
                                    null,
                                    AcUserinfoManagerTrace.updateAvatarDatabase("primaryToken")
                                )
                                // A token write with no affected rows yields -319014, so the
                                // caller sees a failure even though the user info row already
                                // holds the new avatar.
                                if (flag2 <= 0L) {
                                    Logger2.info(
                                        "AcUserInfoManager",
                                        "updateUserAvatar updateAvatar fail effect row = " + flag2
                                    )
                                    AcNetResponse.createError<Any?, Any?>(
                                        -319014,
                                        "updateUserAvatar updateAvatar fail effect row = " + flag2,
                                        ""
                                    )
                                } else {
                                    Logger2.info("AcUserInfoManager", "updateUserAvatar save, update settings userinfo hash ")
                                    // The stored hash is taken from the JSON of the updated info,
                                    // so it changes whenever the avatar URLs change. The backup
                                    // then runs with the same source info.
                                    AcSettingUtil.putSystemValue("USERCENTER_ACCOUNT_USERINFO_HASH", AcUserInfoStore.toJson(info).hashCode())
                                    AcBackupRestoreManager.getInstance().backup(sourceInfo, false)
                                    Logger2.info("AcUserInfoManager", "end updateUserAvatar")
                                    val map = HashMap<String, String>(5)
                                    map["method_id"] = "update_avatar_end"
                                    map["log_tag"] = "ac_userinfo_manager"
                                    map["event_id"] = "update_avatar"
                                    map["type"] = "background"
                                    map["method"] = "end"

                                    // 埋点：修改头像结束
                                    traceManager.upload(
                                        sourceInfo,
                                        null, Collections.unmodifiableMap(map)
                                    )
                                    // On full success the original network response is returned,
                                    // so its data is still the AcUserAvatarResponse read again
                                    // below.
                                    acNetResponse1
                                }
                            }
                        }
                    }

                    // This main executor runnable is posted after the update chain has finished,
                    // on both the success and the failure paths, and before the callback is
                    // called.
                    ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(SingleArgTask(6, avatarModifyViewModel))
                    val origin = avatarModifyViewModel.origin
                    // 如果数据拉取成功
                    val response1: AcApiResponse<*> = if (acNetResponse.isSuccess && acNetResponse.data != null) {
                        // 回调上传成功
                        Logger2.info(PhotoCaptureHandler.TAG, "uploadAvatar success")
                        val scene = avatarModifyViewModel.sceneType()
                        // 埋点：头像修改成功
                        val map = TraceMaps.newMap("event_id", "modification_success", 5, "log_tag", "avatar_modification").apply {
                            put("type", "view")
                            put("origin", origin)
                            put("scene", scene)
                        }
                        traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(map))
                        // 已通过接口获取到更新的头像
                        val avatarUrl: String = (acNetResponse.data as AcUserAvatarResponse).avatarUrl
                        // 封装头像信息，供回调方法使用
                        AcApiResponse.createSucceed(AcAvatarResponse(avatarUrl, avatarModifyViewModel.sceneType()))
                    } else {
                        Logger2.info(PhotoCaptureHandler.TAG, "type=" + avatarModifyViewModel.sceneType() + ",uploadAvatar error")
                        val scene = avatarModifyViewModel.sceneType()
                        val code = acNetResponse.code.toString()
                        // 埋点：头像修改失败
                        val map = TraceMaps.newMap("event_id", "modification_fail", 7, "log_tag", "avatar_modification").apply {
                            put("type", "click")
                            put("event_result", "empty")
                            put("origin", origin)
                            put("scene", scene)
                            put("fail_code", code)
                        }
                        traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(map))
                        // The error message falls back to an empty string when the response has no
                        // error object, and the failure trace always records the event_result as
                        // "empty".
                        AcApiResponse.createError<Any?>(acNetResponse.code, acNetResponse.error?.message ?: "")
                    }

                    // 不管成功与否，通过回调返回结果
                    callback.onResult(response1)
                } else {
                    callback.onResult(response)
                }
            }
            // 调用接口取消保护申请
            5 -> {
                // The request blocks, and its result is logged as JSON before being posted to the
                // LiveData in extra, so observers receive it later on the main thread.
                val response = AcProtectRepository().requestRemoveProtectApply(argument as AcSourceInfo)
                Logger2.info("AcProtectRepository", "requestRemoveProtectApply " + JsonUtils.toJson(response))
                (extra as ResultLiveData<AcNetResponse<Any?, Any?>?>).postResult(response)
            }
            // 调用接口取消扫码登录
            6 -> {
                val netClient = AcNetClient.Holder.INSTANCE
                // extra is the QR code string put into the cancel request, and argument supplies
                // the source info used by the network client.
                val response = netClient.execute(
                    netClient.create(LoginRegisterNetService::class.java)
                        .cancelQrCodeLogin(CheckQrCodeRequest(extra as String?)),
                    (argument as LoginRegisterSourceInfo).sourceInfo
                )
                // The result is only logged, at error level even on success; no caller receives
                // it.
                Logger2.error("ScanViewModel", "cancelQrCodeLogin result: isSuccess = " + response.isSuccess)
            }
            // The three slots are forwarded as they are, with nullable casts, so null values reach
            // the listener's static method unchecked.
            7 -> InnerConfigUpdateListener.c(
                    target as InnerConfigUpdateListener?, argument as CheckupdateInfo?, extra as ConfigVersionInfo?
                )
            8 -> {
                // Retrofit library internal (DefaultCallAdapterFactory's executor callback call is
                // not public): left out, nothing runs.
                //// The failure is reported against the outer call, not the forwarding callback.
                //val call = (target as ExecutorCallAdapter.ExecutorCall.ForwardingCallback).outer
                //(argument as ErrorCallback<Any?>).onFailure(call, extra as Throwable?)
            }
            // 对应服务器域名信息拉取
            9 -> {
                // clientState starts as the caller's value and may be replaced by the server's
                // load balancing key further down. Whichever value it ends with tags each parsed
                // host and the database update.
                var clientState = (extra as String?)
                val manager = (target as ServerHostManager)
                val presetHost = (argument as String)
                val pendingHosts = manager.fetchingHosts
                // fetchingHosts serves as an in-progress set. The host is added before the request
                // and removed only after all handling below, so a second task for the same host
                // during that time does nothing.
                if (!pendingHosts.contains(presetHost)) { // 避免重复拉取域名
                    pendingHosts.add(presetHost)
                    val hostConfig = manager.hostConfig
                    // The URL is the configured base URL followed by the server list path and the
                    // region, e.g. base B with region R gives "B/getHttpDnsServerList?region=R".
                    val url = DnsServerUrlBuilder.buildBaseUrl(
                        hostConfig
                    ) + "/getHttpDnsServerList?region=" + hostConfig.region
                    val requestBuilder = IRequest.Builder().url(url)
                    requestBuilder.setTimeOut(3000, 3000, 3000)
                    requestBuilder.addHeader("Connection", "Close")
                    requestBuilder.addHeader("Accept-Security", "v2")
                    val packageInfoProvider = HeyCenter.a_2.b(
                        PackageInfoProvider::class.java)!!
                    requestBuilder.addHeader(
                        "Package-Name",
                        (packageInfoProvider as PackageInfoProvider).appPackageName()
                    )
                    val deviceResource = manager.deviceResource
                    requestBuilder.addHeader("TAP-GSLB-KEY", deviceResource.gslbKey())
                    // The forceHttps header is added only for a preset host that starts with
                    // "https:"; a plain host name or an "http:" host gets no such header.
                    if (StringUtils.startsWith(presetHost, "https:", true)) {
                        requestBuilder.addHeader("forceHttps", "1")
                    }
                    manager.logger().debug(
                        "DnsServerHost.Manager",
                        AuthCallbackHelper.joinToBuilder("request host server. url:", url, " ,header:")
                            .append(requestBuilder.header).toString()
                    )
                    var port: Int? = null
                    val dnsResult: DnsServerResult = try {
                        val request = requestBuilder.build()
                        // Everything from building the request through parsing is inside the try,
                        // so any exception becomes a failed DnsServerResult instead of leaving
                        // this branch.
                        val requestHandler = HeyCenter.a_2
                            .b(RequestHandler::class.java)
                        val response = (requestHandler
                                as RequestHandler).doRequest(request)
                        val slbKey =
                            response.header?.get("TAP-GSLB-KEY")
                        // clientState is replaced only when it equals "wifi" and the response
                        // carries a non-empty key. setGslbKey below runs in every case, even with
                        // a null key.
                        if (clientState == "wifi"
                            && !TextUtils.isEmpty(slbKey)
                        ) {
                            clientState = slbKey
                        }
                        deviceResource.setGslbKey(slbKey)
                        // header is read with !! here although it was read null-safely above, so a
                        // response without headers throws and becomes a failed result through the
                        // catch.
                        val debugPort = response.header!!["httpdns_debug_port"]
                        // The debug port is null when the header is missing or NumberParser
                        // returns null; it is applied to hosts only outside the release
                        // environment, as checked further down.
                        port = if (debugPort != null) {
                            NumberParser.parseNumber(debugPort)?.toInt()
                        } else {
                            null
                        }
                        DnsServerResult.Parser.parse(
                            "DnsServerHost.Manager",
                            url, response, true,
                            manager.hostConfig,
                            manager.logger()
                        )
                    } catch (e: java.lang.Exception) {
                        manager.logger().error(
                            "DnsServerHost.Client",
                            "request server ip failed", e
                        )
                        // The failed result has no body, and its message is the exception text,
                        // which the failure branch passes to the stat helper and the log.
                        DnsServerResult(null, false, null, e.toString())
                    }
                    val success = dnsResult.success
                    val deviceInfo = deviceResource.deviceInfo
                    val dnsConfig = manager.dnsConfig
                    val statHelper: HttpStatHelper? = manager.statHelper
                    val message = dnsResult.message
                    // The stat helper records the outcome only when it is non-null; the two calls
                    // differ only in the success flag, true here and false in the failure branch.
                    if (success) {
                        val statMessage = message ?: ""
                        if (statHelper != null) {
                            val statInfo = deviceInfo.statInfo()
                            val aug = dnsConfig.aug()
                            statHelper.d("/getHttpDnsServerList", "", hostConfig.region, statInfo, true, aug, statMessage)
                        }
                        val body = dnsResult.body
                        // An empty or null body is treated as success with nothing to store: only
                        // an info log, and the expiry preference is not written.
                        if (body != null && body.length != 0) {
                            val now = TimeProvider.now()
                            val expiryPrefs = manager.expiryPrefs
                            (expiryPrefs.value as SharedPreferences).edit()
                                .putLong("server_host.expired_at" + presetHost, now + 300000).apply()
                            val hostList = ArrayList<ServerHostInfo>()
                            var earliestExpiry = Long.MAX_VALUE
                            // The body is split on "\n" or "\r\n", and each line is expected to
                            // hold a host, a TTL in seconds and a scheme flag, separated by
                            // commas.
                            for (line in Regex("\\r?\\n").split(body, 0)) {
                                val carrier = clientState ?: ""
                                val info: ServerHostInfo? = if (line.length != 0) {
                                    // 每行以逗号分隔：域名、有效秒数、协议标志（1 为 https）
                                    val fields = Regex(",").split(line, 0)
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (fields.size >= 3) {
                                        val hostInfo = ServerHostInfo(presetHost, carrier)
                                        hostInfo.host = fields[0]
                                        // A TTL of zero or below, or a non-numeric TTL or flag,
                                        // makes parsed false and drops the line. Any flag other
                                        // than 1 means http.
                                        val parsed = try {
                                            val ttl = Integer.parseInt(fields[1])
                                            if (ttl > 0) {
                                                // Example: a TTL of 60 at now = 1_000_000 ms gives
                                                // expiredAt 1_060_000.
                                                hostInfo.expiredAt = ttl * 1000 + TimeProvider.now()
                                                hostInfo.scheme = if (Integer.parseInt(fields[2]) == 1) "https" else "http"
                                                true
                                            } else {
                                                false
                                            }
                                        } catch (e: Throwable) {
                                            false
                                        }
                                        if (parsed) {
                                            // The port follows the scheme, 443 for https and 80
                                            // for http, and every host gets weight 1; a debug port
                                            // may override the port later.
                                            hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
                                            hostInfo.weight = 1
                                            hostInfo
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                // Only entries that pass isValid are kept; outside the release
                                // environment a parsed debug port replaces the scheme-based port.
                                if (info != null && info.isValid()) {
                                    val debugPort = port
                                    if (!hostConfig.releaseEnv && debugPort != null) {
                                        info.port = debugPort
                                    }
                                    hostList.add(info)
                                    // earliestExpiry tracks the smallest expiredAt among the new
                                    // hosts, starting from Long.MAX_VALUE so that the first valid
                                    // host always lowers it.
                                    if (earliestExpiry > info.expiredAt) {
                                        earliestExpiry = info.expiredAt
                                    }
                                }
                            }
                            // Nothing is cached or stored when no line produced a valid host,
                            // which leaves the five-minute fallback expiry in place.
                            if (!hostList.isEmpty()) {
                                (manager.dnsCache.value as DnsCacheProvider).hostCache().put(presetHost, hostList)
                                val dao = manager.dao
                                try {
                                    // A failed database transaction is only logged, so the
                                    // in-memory cache keeps the new list even when the stored copy
                                    // was not updated.
                                    dao.database().doTransaction(ServerHostListUpdate(presetHost, clientState, hostList))
                                } catch (e: Exception) {
                                    val daoLogger = dao.logger
                                    if (daoLogger != null) {
                                        daoLogger.severe("HttpDnsDao", "updateServerHostList sqlite error", null)
                                    }
                                }
                                // Stored hosts can lower the expiry further. Example: new hosts
                                // expire at now+60000 and now+120000 and a stored host at
                                // now+30000, so the preference gets now+30000.
                                val storedHosts = dao.serverHosts()
                                if (storedHosts != null) {
                                    for (stored in storedHosts as Iterable<ServerHostInfo>) {
                                        if (stored.expiredAt < earliestExpiry) {
                                            earliestExpiry = stored.expiredAt
                                        }
                                    }
                                }
                                // The check against Long.MAX_VALUE leaves the fallback expiry
                                // untouched if no expiry was ever found; once hosts were added it
                                // always passes.
                                if (earliestExpiry != Long.MAX_VALUE) {
                                    (expiryPrefs.value as SharedPreferences).edit()
                                        .putLong("server_host.expired_at" + presetHost, earliestExpiry).apply()
                                }
                            }
                        } else {
                            manager.logger().info(
                                "DnsServerHost.Manager",
                                "updateServerHostThread success but body empty. msg:" + (message ?: ""),
                                null
                            )
                        }
                    } else {
                        val statMessage = message ?: ""
                        if (statHelper != null) {
                            val statInfo = deviceInfo.statInfo()
                            val aug = dnsConfig.aug()
                            statHelper.d("/getHttpDnsServerList", "", hostConfig.region, statInfo, false, aug, statMessage)
                        }
                        manager.logger().warn(
                            "DnsServerHost.Manager",
                            "updateServerHostThread failed. msg:" + (message ?: ""),
                            null
                        )
                    }
                    // Removing the host from the in-progress set lets the next task for this host
                    // fetch again; success, failure and empty body all reach this line.
                    pendingHosts.remove(presetHost)
                }
            }
            // The three slots are passed to the sync manager with nullable casts, so any of them
            // may be null.
            10 -> CloudMetaDataSyncMgr.clearZoneSysVersion(target as CloudDataType?, argument as String?, extra as String?)
            11 -> {
                //设置图标背景
                val iconBgDrawable = argument as BitmapDrawable
                val holder = extra as SurfaceIconHolder
                (target as View).background = iconBgDrawable
                UiLogger.log(holder.tag, "setIconBackground success")
            }
            // 删除所有生物识别绑定信息
            12 -> {
                AppHelper.logTagInfo("AcGuidanceViewModel", "removeAllBiometricBindData")
                val context: Context? = target as Context?
                val keyStore = ThirdOauthManager.getInstance(context).biometricApi
                keyStore?.removeKey(extra as String?)
                // 删除数据库中的绑定记录，再逐一移除对应账号的密钥
                val result: MutableList<AcBiometricBindData> =
                    AcBiometricDbManager.removeBiometricBindList("biometrics")
                AcBiometricTraceHelper.traceRemoveAllBiometricRecords(false, argument as AcSourceInfo?, result)
                val keyStore2 = ThirdOauthManager.getInstance(context).biometricApi
                // When biometricApi is null, no key is removed, yet the database rows are already
                // gone.
                for (item in result) {
                    keyStore2?.removeKey(item.ssoid)
                }
            }
            13 -> {
                // CameraX/emoji2 library internal (EmojiCompatInitializer's background loader and its font loader's lock and executor are not public): left out, nothing runs.
                //val initializerLoader = target as EmojiCompatInitializer.b
                //val loaderCallback = argument as androidx.emoji2.text.d.i
                //val executor = extra as ThreadPoolExecutor
                //try {
                //    // A missing config throws, so the catch below reports the error to the
                //    // callback and shuts the executor down.
                //    val config = androidx.emoji2.text.a_2.a(initializerLoader.a)
                //        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                //    val fontLoader = config.a as androidx.emoji2.text.g.b
                //    // The executor is assigned while holding d_3.
                //    synchronized(fontLoader.d_3) {
                //        fontLoader.f = executor
                //    }
                //    config.a.a(androidx.emoji2.text.e(loaderCallback, executor))
                //} catch (e: Throwable) {
                //    loaderCallback.a(e)
                //    // The executor is shut down only on failure; on success it stays with the
                //    // loader.
                //    executor.shutdown()
                //}
            }
            14 -> {
                val repo = target as AccountThirdBindRepo
                val param = argument as ILoginRegisterStartParam
                // The same start parameter is used as both the interface and the bind type; a
                // parameter of another type throws here before any trace is uploaded.
                val bindParam = param as ThirdBindStartParam
                val traceManager = TraceManager.Holder.INSTANCE
                val typeId = bindParam.loginRegisterTypeId
                // A request trace is uploaded before the call and a response trace after it,
                // whatever the outcome; both use the source info from extra.
                val reqMap = TraceMaps.newMap("log_tag", "account_login_register", 4, "event_id", "third_bind_check_net_req").apply {
                    put("type", "network")
                    put("third_type", typeId)
                }
                val reqTraceMap = Collections.unmodifiableMap(reqMap)
                val sourceInfo = extra as AcSourceInfo?
                traceManager.upload(sourceInfo, null, reqTraceMap)
                val loginRegisterSourceInfo = bindParam.sourceInfo
                val loginRegisterTypeId = bindParam.loginRegisterTypeId
                val checkRequest = bindParam.thirdBindCheckRequest
                Logger2.info("AccountThirdBindRepo", "check request loginRegisterTypeId:" + loginRegisterTypeId + ", validType:")
                val headers = HashMap<String, String>()
                headers["X-Validation-Method"] = loginRegisterTypeId
                // The validation type header is added only when its text is non-empty, so only the
                // method header is sent.
                if (!TextUtils.isEmpty("")) {
                    headers["X-Validation-Type"] = ""
                }
                val netClient = AcNetClient.Holder.INSTANCE
                val response = netClient.execute(
                    netClient.create(LoginRegisterNetService::class.java)
                        .thirdBindCheck(headers, checkRequest),
                    loginRegisterSourceInfo.sourceInfo
                )
                val result: ThirdBindCheckResult
                if (!response.isSuccess) {
                    // A failed call builds a chain error whose text is the base error's format
                    // filled with the response code and message, e.g. code 500 with an empty
                    // message.
                    val baseError = LoginRegisterErrorConstants.CHECK_REQUEST_FAILED
                    val message = if (response.error != null) {
                        response.error.message
                    } else {
                        ""
                    }
                    val error = LoginRegisterChainError.create(
                        baseError,
                        String.format(baseError.innerErrorMsg, Integer.valueOf(response.code), message),
                        response.code, message
                    )
                    Logger2.error("AccountThirdBindRepo", "check rsp fail " + error)
                    result = ThirdBindCheckResult(error)
                } else {
                    // A successful call with null data is still reported as the CHECK_DATA_NULL
                    // error, not as success.
                    val data = response.data as ThirdBindCheckData?
                    if (data == null) {
                        Logger2.error("AccountThirdBindRepo", "check loginRegisterCheckData is null")
                        result = ThirdBindCheckResult(LoginRegisterErrorConstants.CHECK_DATA_NULL)
                    } else {
                        Logger2.info("AccountThirdBindRepo", "thirdBindCheck = " + response.isSuccess)
                        result = ThirdBindCheckResult(LoginRegisterErrorConstants.SUCCESS, data)
                    }
                }
                val respTypeId = param.loginRegisterTypeId
                val respMap = TraceMaps.newMap("log_tag", "account_login_register", 4, "event_id", "third_bind_check_net_resp").apply {
                    put("type", "network")
                    put("third_type", respTypeId)
                }
                traceManager.upload(sourceInfo, null, Collections.unmodifiableMap(respMap))
                // postValue hands the result to the LiveData for delivery on the main thread, so
                // this branch can run on a background thread.
                repo.thirdBindCheckResult.postValue(result)
            }
            // 异步从服务器获取在线设备列表
            15 -> {
                // 调用接口获取数据
                val bean = (target as UserCenterViewModel)
                // The query is a blocking call, and argument supplies the source info for it.
                val deviceService = AcNetClient.Holder.INSTANCE.create(AcLoginSecurityApiService::class.java)
                val response = AcNetClient.Holder.INSTANCE.execute(
                    deviceService.queryOnlineData(),
                    argument as AcSourceInfo
                )
                // 如果成功拉取了数据
                if (response.isSuccess && null != response.data && null != (response.data as OnlineBean).onlineDeviceList) {
                    val list = (response.data as OnlineBean).onlineDeviceList
                    // 更新设备数和集合
                    val counter = bean.onlineDeviceCounter
                    // The count is set here on this thread, while the list itself is handed to a
                    // main executor task together with the Context from extra.
                    counter.onlineDeviceCount.set(list.size)

                    ExecutorProvider.Holder.INSTANCE.mainExecutor.execute(
                        BackgroundTask(5, bean, list, extra as Context?)
                    )
                } else {
                    Logger2.info("AcUserCenterViewModel", "get onLineDevices error = " + response.code + "--msg = " + response.errorMessage)
                }
            }
            else -> {
                val walletCardHelper = target as WalletCardHelper
                val query = walletCardHelper.queryOutcome
                // The helper's own queryOutcome is passed along with the activity and the logout
                // callback adapter from the slots, and both may be null.
                walletCardHelper.showRemoveCardDialog(argument as AppCompatActivity?, query, extra as LogoutCallbackAdapter?)
            }
        }
    }
}
