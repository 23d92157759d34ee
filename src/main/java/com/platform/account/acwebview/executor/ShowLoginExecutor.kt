package com.platform.account.acwebview.executor

/**
 * The two request codes must stay distinct.
 */
private const val REQRESIGNIN = 0xBBBB

private const val REQTOKEN = 0xAAAA

private const val A_S = "{mkzmCmq"

private const val A_C = "ixxKglm"

private const val E_T_K = "mp|ziWzmy}m{|W|qxmWcmq"

private const val E_A_K = "mp|ziWik|agfWixxafngWcmq"

private const val ACCOUNT_ACTION = "com.usercenter.action.activity.open.interface"

private const val PACKAGE_NAME = "packageName"

private const val APP_VERSION = "appVersion"

/**
 * vip.showLogin: opens the account page of this app (its open-interface action) for the page's
 * calling app, to sign in when no account is signed in (REQRESIGNIN) or to confirm the signed-in
 * one (REQTOKEN); success when that page ends with RESULT_OK.
 */
@com.jalrovik.jsapi.JsApiExecutorInfo(product = "vip", method = "showLogin")
@androidx.annotation.Keep
class ShowLoginExecutor : com.platform.account.webview.executor.base.BaseJsApiExecutor() {

    override fun handleJsApi(host: com.jalrovik.jsapi.JsApiHost, request: com.jalrovik.jsapi.JsApiRequest, callback: com.jalrovik.jsapi.JsApiCallback) {
        val activity = host.activity
        val source = com.jalrovik.source.SourceInfoProvider.getSourceInfo(host)
        val intent = android.content.Intent(ACCOUNT_ACTION)
            .setPackage(activity.packageName)
            .putExtra(PACKAGE_NAME, source.packageName)
            .putExtra(APP_VERSION, source.appVersion)
        val requestCode = if (com.platform.account.token.manager.AcTokenManager.getInstance().isLogin) REQTOKEN else REQRESIGNIN
        if (intent.resolveActivity(activity.packageManager) == null) {
            invokeFailed(callback, "no account page")
            return
        }
        host.startActivityForResult(intent, requestCode) { _, resultCode ->
            if (resultCode == android.app.Activity.RESULT_OK) invokeSuccess(callback) else invokeFailed(callback, resultCode, "login canceled")
        }
    }
}
