/*
 * Opens the teenage-mode verification web page as a panel and turns the web container's callbacks
 * into a verify-result Message for the caller. startTeenageVerifyForResult wraps the caller's
 * Handler in a Messenger. openWebView builds the container intent through getWebContainerIntent
 * and starts it. The callback attached in getWebContainerIntent sends a CANCEL result on error. On
 * success it sends SUCCESS or CANCEL, depending on whether a ticket was found, and then calls any
 * extra callback the caller passed.
 */
package com.platform.account.verify.teenage.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import android.text.TextUtils
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity
import com.platform.account.verify.teenage.utils.SendMsgUtil
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import org.json.JSONObject

object TeenageAuthImpl {

    private const val TAG = "TeenageAuthImpl"

    /**
     * 启动青少年模式认证页
     */
    fun startTeenageVerifyForResult(context: Context, url: String, handler: Handler) {
        val webViewConfig = WebViewConfig()
        webViewConfig.setUrl(url)
        webViewConfig.setIsPanel(true)
        val target = Messenger(handler)
        openWebView(webViewConfig, context, target)
    }

    private fun openWebView(
        webViewConfig: WebViewConfig,
        context: Context,
        target: Messenger
    ) {
        val intent = getWebContainerIntent(webViewConfig, context, target, null)
        // A null intent means nothing is started and no result message is ever sent to the
        // handler.
        if (intent != null) {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. This
            // assignment replaces any flags already set, and CLEAR_TOP is then added in both
            // cases.
            if (context !is Activity) {
                intent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    fun getWebContainerIntent(
        webViewConfig: WebViewConfig,
        context: Context,
        target: Messenger?,
        callback: IWebViewCallback?
    ): Intent? {
        // The caller's callback is not handed over directly. It is wrapped, so the result message
        // always goes to target first and the caller is notified afterwards.
        return WebViewManager.getInstance("account")
            .getWebContainerIntent(context, TeenageWebViewActivity::class.java,
                webViewConfig, null, object : IWebViewCallback {
                override fun onError(errorCode: Int, message: String?) {
                    AccountLogUtil.i(TAG, "onError, send msg to target, errorCode = $errorCode, message = $message")
                    // On error the result is CANCEL with an empty ticket and cancel=true.
                    // SendMsgUtil recomputes the code and also arrives at CANCEL.
                    SendMsgUtil.sendVerifyResultMessage(target, InnerVerifyResultData("TEENAGE_VERIFY_RESULT_CODE_CANCEL", "",
                        InnerVerifyResultData.Data(null, true)))
                    callback?.onError(errorCode, message)
                }

                override fun onSuccess(response: String?) {
                    AccountLogUtil.i(TAG, "onSuccess, send msg to target")
                    // {"data":{"ticket":"<ticket>"}}
                    var ticket = ""
                    // A null response or text that is not JSON throws here. The exception is
                    // logged and ticket stays "", which leads to a CANCEL result.
                    try {
                        val json = JSONObject(response!!)
                        ticket = JsonUtil.getjsonString(json.optJSONObject("data"), "ticket")
                    } catch (e: Exception) {
                        AccountLogUtil.e(TAG, e)
                    }
                    // For example, {"data":{"ticket":"abc"}} gives SUCCESS with cancel=false. A
                    // missing or empty ticket gives CANCEL with cancel=true.
                    val code =
                        if (!TextUtils.isEmpty(ticket)) "TEENAGE_VERIFY_RESULT_CODE_SUCCESS" else "TEENAGE_VERIFY_RESULT_CODE_CANCEL"
                    SendMsgUtil.sendVerifyResultMessage(target, InnerVerifyResultData(code, "",
                        InnerVerifyResultData.Data(ticket, TextUtils.isEmpty(ticket))))
                    callback?.onSuccess(response)
                }
            }
            )
    }
}
