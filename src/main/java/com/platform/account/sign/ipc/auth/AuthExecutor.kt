/*
 * Serves an authorization request that a client app sends over IPC. It parses the JSON parameters,
 * applies a frequency limit, and then does one of two things: for a logged-in account it fetches
 * business tokens silently, and otherwise it hands the caller an intent to a login-and-auth page.
 * execute is the entry point. When the account is logged in, authSilently runs an optional oversea
 * op check, then requestAuthLogin asks AcTokenManager for tokens and converts them into an
 * AuthResponse. Failures go to handleError, which sends invalid-token codes to sendJumpAuthIntent
 * for re-login. Each path in execute uploads an entry trace and ends in traceExit, which also
 * feeds the results of no-page requests back to the frequency controller shared across instances.
 */
package com.platform.account.sign.ipc.auth

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.jalrovik.router.ArouterRouter
import com.platform.account.api.ICoreProvider
import com.platform.account.api.IDiffOverseaOpProvider
import com.platform.account.base.basic.Resource
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.BizAppInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.app.AppInfoUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.base.utils.os.PackageUtil
import com.platform.account.ipc.IAcIpcExecutor
import com.platform.account.sign.SdkInvokeTrace
import com.platform.account.sign.ipc.process.AcBaseIpcProcess
import com.platform.account.sign.ipc.process.AcIpcProcessCache
import com.platform.account.sign.util.feq.AcFreqControlUtils
import com.platform.account.sign.util.feq.AcFreqController
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.newnet.AcAppNetManager
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor
import com.platform.account.support.trace.AcTraceManager
import com.platform.account.token.manager.AcTokenManager
import com.platform.account.token.manager.api.bean.AcBizAuthResponse
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper

/**
 * The constructor context is what traceExit passes to getFeqController, while the request flow
 * itself uses the context handed to execute.
 */
class AuthExecutor(val context: Context) : IAcIpcExecutor {

    companion object {
        private const val TAG = "AuthExecutor"

        /**
         * Resolved through the router once, on first use, and then shared by every AuthExecutor;
         * if the lookup result is not an ICoreProvider, that first use throws.
         */
        private val coreProvider: ICoreProvider by lazy {
            ArouterRouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation() as ICoreProvider
        }

        /**
         * Shared by all instances and built lazily by getFeqController, so success and error
         * history for each appId carries across requests.
         */
        private var feqController: AcFreqController? = null

        /**
         * Synchronized on the companion so that two concurrent first requests cannot build two
         * controllers; whichever context arrives first is the one the controller is built with.
         */
        @Synchronized
        private fun getFeqController(context: Context): AcFreqController {
            var controller = feqController
            if (controller == null) {
                controller = AcFreqController.Builder(context, "authApiControl")
                    .addStrategy("STRATEGY_SUCCESS")
                    .addStrategy("STRATEGY_ERROR")
                    .build()
                feqController = controller
            }
            return controller
        }
    }

    private var traceId: String? = null

    override fun execute(
        context: Context,
        basicInfo: BasicInfoBean,
        traceId:String?,
        paramsJson: String?,
        callback: ResultReceiver
    ) {
        val pkgName = basicInfo.pkgName
        AccountLogUtil.i(
            TAG, "execute auth request " +
                    "by appId = ${basicInfo.bizAppId} " + "pkg = $pkgName, traceId: $traceId"
        )
        AccountLogUtil.d(TAG, "params json: $paramsJson")
        // A null result here ends the request before the frequency check, so malformed calls are
        // never limited.
        val authRequest =
            JsonUtil.stringToClass<AcAuthLoginRequestBean>(paramsJson, AcAuthLoginRequestBean::class.java)
        if (authRequest == null) {
            // The entry trace is still uploaded, with an empty appId and appKey, so the failure
            // exit trace below has a matching entry.
            traceEnter(null, basicInfo, traceId)
            AccountLogUtil.e(TAG, "execute auth request error: params is null")
            val resultCode = ResponseEnum.AUTH_REQ_PARAMS_NULL
            val errorMsg = resultCode.getRemark()
            ResultHelper.sendFailResult(callback, resultCode.getCode(), errorMsg)
            traceExit(null, basicInfo, resultCode.getCode(), errorMsg, traceId)
            return
        }
        val hasLogin = coreProvider.isLogin()
        // The caller's signature is read once and passed to every later step, both into the page
        // processes and into the AuthResponse returned on success.
        val pkgSign = PackageUtil.getSignFormPackage(context, pkgName)
        AccountLogUtil.i(TAG, "getAccountToken, hasLogin? $hasLogin")
        // From here on every branch reaches traceExit, either directly or through
        // sendJumpAuthIntent, handleError or handleSuccessResult.
        traceEnter(authRequest, basicInfo, traceId)
        // Only requests with isShowPage false are limited; requests that may show a page always
        // pass. For example, if the controller refuses a no-page call for an appId, the caller
        // gets AUTH_CALLED_FREQUENTLY_ERROR and nothing else runs.
        if (!authRequest.isShowPage
            && !getFeqController(context).isAllowRequest(AcFreqControlUtils.getAuthFeqApiName(authRequest.appId))
        ) {
            AccountLogUtil.e(TAG, "feq control!")
            val resultCode = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR
            val errorMsg = resultCode.getRemark()
            ResultHelper.sendFailResult(callback, resultCode.getCode(), errorMsg)
            traceExit(authRequest, basicInfo, resultCode.getCode(), errorMsg, traceId)
            return
        }
        if (hasLogin) {
            AccountLogUtil.i(TAG, "execute auth request start authSilently")
            // The lambda runs only when the token request fails; success is answered inside
            // authSilently.
            authSilently(
                context,
                traceId,
                basicInfo,
                authRequest,
                pkgSign,
                callback
            ) { code, errorMsg ->
                handleError(context, code, errorMsg, traceId, basicInfo, authRequest, pkgSign, callback)
            }
        } else {
            // Without a login no token request is attempted; the caller is sent straight to the
            // combined login-and-auth page, or refused if isShowPage is false.
            sendJumpAuthIntent(
                context,
                "TYPE_LOGIN_AND_AUTH",
                traceId,
                basicInfo,
                authRequest,
                pkgSign,
                callback
            )
        }
    }

    /**
     * Obtains tokens without UI for a logged-in account. Success is reported through
     * handleSuccessResult, and errors are passed to invokeError so the caller decides whether to
     * escalate to a page.
     */
    private fun authSilently(
        context: Context,
        traceId: String?,
        basicInfo: BasicInfoBean,
        authParams: AcAuthLoginRequestBean,
        pkgSign: String,
        callback: ResultReceiver?,
        invokeError: (code: Int, errorMsg: String) -> Unit
    ) {
        // A false result means checkOpAuth has already answered the callback, with either a jump
        // intent or an AUTH_NOT_SHOW_PAGE failure, so returning here avoids a second response.
        if (!checkOpAuth(
                context,
                basicInfo.pkgName,
                traceId,
                basicInfo,
                authParams,
                pkgSign,
                callback
            )
        ) {
            AccountLogUtil.e(TAG, "checkOpAuth: op not auth")
            return
        }
        requestAuthLogin(
            AcSourceInfo(
                BizAppInfo(
                    basicInfo.pkgName,
                    basicInfo.pkgVersion,
                    authParams.appId,
                    authParams.appKey,
                    traceId,
                    basicInfo.sdkVersion
                )
            ),
            authParams,
            pkgSign
        ) { authResponseResource ->
            val authResponse = authResponseResource.data
            // Both conditions are required: a success status with null data is handled as an
            // error.
            if (Resource.isSuccessed(authResponseResource.status) && authResponse != null) {
                handleSuccessResult(authResponse, traceId, basicInfo, authParams, callback)
            } else {
                AccountLogUtil.e(
                    TAG, "authSilently callback resource handle error, " +
                            "code: ${authResponseResource.code}"
                )
                // A null message is replaced with "none" so that the non-null errorMsg parameter
                // holds.
                invokeError(
                    authResponseResource.code,
                    authResponseResource.message ?: "none"
                )
            }
        }
    }

    /**
     * Returns true when silent auth may go on. A provider lookup that throws is swallowed and
     * handled as if no provider exists, which allows the request. Only when the provider exists,
     * the device is an oversea op build, and the package is not op-authorized does it send a 1PLUS
     * jump and return false.
     */
    private fun checkOpAuth(
        context: Context,
        pkgName: String?,
        traceId: String?,
        basicInfo: BasicInfoBean,
        authParams: AcAuthLoginRequestBean,
        pkgSign: String,
        callback: ResultReceiver?
    ): Boolean {
        var provider: IDiffOverseaOpProvider? = null
        try {
            provider =
                ArouterRouter.getInstance().build("/diff_account_oversea/oversea_op").navigation() as IDiffOverseaOpProvider
        } catch (error: Exception) {
        }
        if (provider != null && AppInfoUtil.isOverseaOp(context)) {
            if (!provider.isOpAuth(pkgName)) {
                AccountLogUtil.i(TAG, "execute auth request start opAuth")
                sendJumpAuthIntent(
                    context,
                    "TYPE_1PLUS_LOGIN_AND_AUTH",
                    traceId,
                    basicInfo,
                    authParams,
                    pkgSign,
                    callback
                )
                return false
            }
        }
        return true
    }

    /**
     * Maps a jump type to its page process and registers it in AcIpcProcessCache under the package
     * name and appId. The first two types dereference callback with !!, so they require a non-null
     * callback; the invalid-login type accepts null.
     */
    private fun createIpcProcess(
        context: Context,
        type: String,
        traceId: String?,
        basicInfo: BasicInfoBean,
        authRequest: AcAuthLoginRequestBean,
        pkgSign: String,
        callback: ResultReceiver?
    ): AcBaseIpcProcess<*>? {
        val ipcProcess = when (type) {
            "TYPE_LOGIN_AND_AUTH" -> {
                AcLoginAuthProcess(context, authRequest, basicInfo, pkgSign, this.traceId ?: "", traceId, callback!!)
            }

            "TYPE_1PLUS_LOGIN_AND_AUTH" -> {
                Ac1PlusLoginAuthProcess(
                    context,
                    authRequest,
                    basicInfo,
                    pkgSign,
                    this.traceId ?: "",
                    traceId,
                    callback!!
                )
            }

            "TYPE_INVALID_LOGIN_AND_AUTH" -> {
                AcInvalidLoginAuthProcess(
                    context,
                    authRequest,
                    basicInfo,
                    pkgSign,
                    this.traceId ?: "",
                    traceId,
                    callback
                )
            }

            else -> {
                // For an unknown type, the null result makes sendJumpAuthIntent answer
                // ERROR_UNKNOWN_INNER_ERROR.
                AccountLogUtil.e(TAG, "createIpcProcess error! no type $type")
                null
            }
        }
        // Only processes that were actually built are cached; a failed type leaves the cache
        // untouched.
        if (ipcProcess != null) {
            AcIpcProcessCache.setProcess(basicInfo.pkgName, authRequest.appId, ipcProcess)
        }
        return ipcProcess
    }


    /**
     * Token-invalid codes, as judged by AcTokenInValidInterceptor, lead to a re-login page instead
     * of a failure. Any other code is passed to the caller unchanged, together with its message.
     */
    private fun handleError(
        context: Context, code: Int, msg: String, traceId: String?,
        basicInfo: BasicInfoBean, authParams: AcAuthLoginRequestBean, pkgSign: String, callback: ResultReceiver?
    ) {
        if (AcTokenInValidInterceptor.isTokenCodeInValid(code)) {
            sendJumpAuthIntent(
                context,
                "TYPE_INVALID_LOGIN_AND_AUTH", traceId,
                basicInfo, authParams, pkgSign, callback
            )
        } else {
            AccountLogUtil.e(TAG, "handleErrorNotUpgrade code: $code, msg: $msg")
            ResultHelper.sendFailResult(callback, code, msg)
            traceExit(authParams, basicInfo, code, msg, traceId)
        }
    }


    /**
     * The whole AuthResponse is serialized to JSON under KEY_RESULT, and the exit trace is
     * recorded with the SUCCESS code, so the frequency controller logs a success for no-page
     * calls.
     */
    private fun handleSuccessResult(
        authResponse: AuthResponse, traceId: String?, basicInfo: BasicInfoBean,
        authParams: AcAuthLoginRequestBean, callback: ResultReceiver?
    ) {
        AccountLogUtil.i(TAG, "authSilently callback resource success")
        val outBundle = Bundle()
        outBundle.putString("KEY_RESULT", JsonUtil.toJson(authResponse))
        ResultHelper.sendSuccessResult(callback, outBundle)
        traceExit(
            authParams, basicInfo, ResponseEnum.SUCCESS.getCode(),
            ResponseEnum.SUCCESS.getRemark(), traceId, authResponse.accessToken
        )
    }

    /**
     * Runs bizAuth synchronously, and onResult is invoked before this method returns. A response
     * marked success but carrying no bizToken is turned into NETWORK_DATA_NULL, so the success
     * branch always hands on a non-null token bundle.
     */
    private fun requestAuthLogin(
        info: AcSourceInfo, authParams: AcAuthLoginRequestBean, pkgSign: String?,
        onResult: (Resource<AuthResponse>) -> Unit
    ) {

        AccountLogUtil.i(TAG, "requestAuthLogin, appId = ${authParams.appId}")
        val response = AcTokenManager.getInstance().bizAuth(info)
        AccountLogUtil.s(TAG, "requestAuthLogin response=${JsonUtil.toJson(response)}")
        val bizAuth: AcBizAuthResponse? = response.data
        if (response.isSuccess) {
            val bizToken = bizAuth?.bizToken
            AccountLogUtil.i(TAG, "requestAuthLogin success, biz token is null? ${bizToken == null}")
            if (bizToken == null) {
                onResult(
                    Resource.error(
                        ResponseEnum.NETWORK_DATA_NULL.getCode(),
                        ResponseEnum.NETWORK_DATA_NULL.getRemark(), null
                    )
                )
            } else {
                val idToken = bizToken.idToken
                val accessToken = bizToken.accessToken
                val refreshToken = bizToken.refreshToken
                // A missing device id becomes an empty string, and the domain URL comes from the
                // network manager, not from the auth response.
                val deviceId = bizAuth.deviceId ?: ""
                val globalDomainUrl = AcAppNetManager.getInstance().globalDomainUrl
                val accessTokenExp = bizToken.accessTokenExp
                val refreshTokenExp = bizToken.refreshTokenExp
                val accessTokenRfAdv = bizToken.accessTokenRfAdv
                val refreshTokenRfAdv = bizToken.refreshTokenRfAdv
                onResult(
                    Resource.success(
                        AuthResponse(
                            idToken, accessToken, refreshToken, pkgSign, deviceId,
                            globalDomainUrl, accessTokenExp, refreshTokenExp, accessTokenRfAdv, refreshTokenRfAdv
                        )
                    )
                )
            }
        } else {
            // The response code is passed on as is; handleError then decides from it whether this
            // is a token-invalid case.
            AccountLogUtil.e(TAG, "requestAuthLogin error, code: ${response.code} msg: ${response.error?.message}")
            onResult(
                Resource.error(response.code, response.error?.message, null)
            )
        }
    }


    /**
     * Hands the caller an intent to the page for the given type. When pages are not allowed, it
     * instead fails with AUTH_NOT_SHOW_PAGE, naming the needed type; for example, "need
     * TYPE_LOGIN_AND_AUTH , " followed by the remark.
     */
    private fun sendJumpAuthIntent(
        context: Context, type: String, traceId: String?, basicInfo: BasicInfoBean,
        authParams: AcAuthLoginRequestBean, pkgSign: String, callback: ResultReceiver?
    ) {
        if (!authParams.isShowPage) {
            AccountLogUtil.i(TAG, "sendJumpAuthIntent, isShowPage = false ,type = $type")
            val resultCode = ResponseEnum.AUTH_NOT_SHOW_PAGE
            val errorMsg = "need $type , ${resultCode.getRemark()}"
            ResultHelper.sendFailResult(callback, resultCode.getCode(), errorMsg)
            traceExit(authParams, basicInfo, resultCode.getCode(), errorMsg, traceId)
            return
        }
        val ipcProcess =
            createIpcProcess(context, type, traceId, basicInfo, authParams, pkgSign, callback)
        if (ipcProcess == null) {
            val resultCode = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR
            traceExit(authParams, basicInfo, resultCode.getCode(), "ipc process is null", traceId)
            ResultHelper.sendFailResult(callback, resultCode.getCode(), resultCode.getRemark())
            return
        }
        // The process, already cached by createIpcProcess, supplies the intent the client app
        // launches; the final result is left to that process.
        val entryIntent = ipcProcess.getEntryIntent()
        ResultHelper.sendJumpAction(callback, entryIntent)
        // -32001 marks a jump to the account page; it is not reported as an exit trace
        traceExit(
            authParams,
            basicInfo,
            -32001,
            "send intent",
            traceId
        )
    }

    /**
     * Builds the params summary by hand as a JSON fragment, for example {"isShowPage": true,
     * "isForeground" : false}; it is an empty string when the params failed to parse.
     */
    private fun traceEnter(
        authParams: AcAuthLoginRequestBean?,
        basicInfo: BasicInfoBean,
        traceId: String?
    ) {
        val info = AcSourceInfo(
            BizAppInfo(
                basicInfo.pkgName, basicInfo.pkgVersion,
                authParams?.appId ?: "", authParams?.appKey ?: "", traceId
            )
        )
        val params = authParams?.let {
            "{\"isShowPage\": ${it.isShowPage}, \"isForeground\" : ${it.isForeground}}"
        } ?: ""
        AcTraceManager.getInstance().upload(info, SdkInvokeTrace.entry(params, basicInfo.sdkVersion))
    }

    /**
     * Uploads the exit trace and updates the frequency controller. The trace result is "success"
     * only when code equals the SUCCESS code; every other code, including jump-related ones,
     * counts as "fail".
     */
    private fun traceExit(
        authParams: AcAuthLoginRequestBean?,
        basicInfo: BasicInfoBean,
        code: Int,
        errorMsg: String,
        traceId: String?,
        accessToken: String? = null
    ) {
        val appId = authParams?.appId ?: ""
        val bizAppInfo = BizAppInfo(
            basicInfo.pkgName, basicInfo.pkgVersion,
            appId, authParams?.appKey ?: "", traceId
        )
        val info = AcSourceInfo(bizAppInfo)
        if (code != -32001) {
            val result: String =
                if (code == ResponseEnum.SUCCESS.getCode()) "success" else "fail"
            AcTraceManager.getInstance().upload(
                info, SdkInvokeTrace.exit(
                    "",
                    basicInfo.sdkVersion, result, code.toString(), errorMsg
                )
            )
        }
        // Null params count as showing a page, so parse failures are never recorded against the
        // frequency controller.
        val isShowPage = authParams?.isShowPage ?: true
        AccountLogUtil.i(TAG, "auth exit, response code : $code, isShowPage: $isShowPage")
        // Only no-page requests feed the controller. Frequency refusals are excluded, so a refusal
        // is not counted as a further error. The -32001 jump code is also never recorded, because
        // sendJumpAuthIntent returns before the jump whenever isShowPage is false. For example, a
        // no-page call that ends in AUTH_NOT_SHOW_PAGE is recorded as an error for its appId.
        if (!isShowPage && code != ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode()) {
            getFeqController(context).apiResponse(
                AcFreqControlUtils.getAuthFeqApiName(appId),
                if (code == ResponseEnum.SUCCESS.getCode()) AcApiResponse.createSucceed(null) else
                    AcApiResponse.createError(code, errorMsg)
            )
        }
    }
}
