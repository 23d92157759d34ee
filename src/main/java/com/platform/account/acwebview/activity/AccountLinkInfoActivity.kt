/*
 * Receives a routed request carrying a URL, opens it in AccountWebViewActivity through
 * WebViewManager, and relays the page's outcome back to the caller over ResultBus under a callback
 * id. onCreate makes the window transparent and immersive, pushes the instance onto a shared
 * activityStack, checks the extras, starts the web container and then reports an entrance trace.
 * LinkResultCallback holds the activity weakly; on success or error it builds a DefaultResultData
 * and calls finishWithResult, which posts the result and finishes the activity. onDestroy removes
 * the instance from the stack.
 */
package com.platform.account.acwebview.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalrovik.account.AccountUtils
import com.jalrovik.theme.AttrColorUtil
import com.jalrovik.config.AcConfig
import androidx.core.content.ContextCompat
import com.jalrovik.immersive.ImmersiveHelper
import com.jalrovik.util.JsonUtils
import com.jalrovik.log.Logger2 as AcLog
import com.jalrovik.resultbus.ResultBus
import com.jalrovik.session.AccountSession
import com.jalrovik.utils.CommonUtils
import com.jalrovik.trace2.TraceManager
import com.oplus.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.DefaultResultData
import com.platform.account.base.ui.AcBaseActivity
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import java.lang.ref.WeakReference
import java.util.Stack

@Route(path = "/account_acwebview/account_link_info", name = "容器")
class AccountLinkInfoActivity : AcBaseActivity() {

    companion object {
        private const val TAG = "AccountLinkInfoActivity"
        private const val KEY_PARAM = "extra_key_param"
        private const val CALLBACK_ID_KEY = "callback_id"

        /**
         * Live instances of this activity, shared by all of them; finishWithResult only finishes
         * while this is non-empty.
         */
        private val activityStack = Stack<AccountLinkInfoActivity>()

        @JvmStatic
        fun finishWithResult(activity: AccountLinkInfoActivity, defaultResultData: DefaultResultData<String>, callbackId: String) {
            // The result is posted whether or not the activity is then finished; finishing happens
            // only while the stack holds at least one instance, which need not be this one.
            ResultBus.Holder.instance.forKey(callbackId).post(defaultResultData)
            if (activityStack.isNotEmpty()) {
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        window.statusBarColor = 0
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = AttrColorUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard)
        window.statusBarColor = resources.getColor(R.color.ac_transparent)
        ImmersiveHelper.setStatusBarTextColor(this, ImmersiveHelper.isDarkStatusBarText(this))

        AcConfig.Setup.Starter.start(this)
        window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_drawable_transparent))
        // Pushed before the extras checks, so an instance that finishes early still sits in the
        // stack until onDestroy removes it.
        activityStack.push(this)

        val intent = intent ?: return
        val key = KEY_PARAM
        // Without the URL extra there is nothing to load, so the activity closes before any
        // LinkResultCallback exists and nothing is posted to ResultBus.
        if (!intent.hasExtra(key)) {
            AcLog.warn(TAG, " no key_param")
            finish()
            return
        }

        val url = intent.extras?.getString(key, null)
        if (TextUtils.isEmpty(url)) {
            AcLog.warn(TAG, "url is null")
            finish()
            return
        }

        val config = WebViewConfig()
        config.setUrl(url!!)

        // Falls back to default_result_type when this extra or all extras are missing, so results
        // then go to that shared ResultBus key.
        val callbackId = intent.extras?.getString(CALLBACK_ID_KEY, "default_result_type") ?: "default_result_type"
        config.setIsPanel(intent.getBooleanExtra("is_panel", false))

        // The callback keeps only a weak reference, so once this activity has been collected the
        // result is neither posted nor followed by a finish.
        val intentWeb = WebViewManager.getInstance("account").getWebContainerIntent(
            this,
            AccountWebViewActivity::class.java,
            config,
            null,
            LinkResultCallback(WeakReference(this), callbackId)
        )
        val sourceInfo = AcSourceInfo.parseByIntent(intent)
        // Caller source info travels to the web container as JSON under extra_source_info.
        intentWeb.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo))
        startActivity(intentWeb)
        // 由其他应用调起时上报入口埋点
        try {
            val packageName = AccountUtils.getAccountName(this)
            // The trace is reported only when AccountUtils.getAccountName differs, ignoring case,
            // from this app's package name; any exception is caught, so the already started web
            // page is unaffected.
            if (!packageName.equals(this.packageName, true)) {
                val envParams = AcSourceInfo(
                    packageName,
                    AccountSession.getSession(this, packageName, "0"),
                    "",
                    "",
                    ""
                )
                envParams.appTraceId = ""
                TraceManager.TraceManagerHolder.INSTANCE.reportEvent(
                    envParams, null,
                    CommonUtils.entranceViewEvent(AccountLinkInfoActivity::class.java.simpleName, "${intent?.action ?: ""}--$url")
                )
            }

        } catch (e: Exception) {
            AcLog.warn(TAG, "entrance trace failed")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activityStack.isNotEmpty()) {
            // Removes only this instance; other instances stay, so finishWithResult can still
            // finish them.
            activityStack.remove(this)
        }
    }

    class LinkResultCallback(
        private val activityRef: WeakReference<AccountLinkInfoActivity>,
        private val callbackId: String
    ) : IWebViewCallback {
        override fun onError(errorCode: Int, message: String) {
            AcLog.info(
                TAG,
                "onError, send msg to target, errorCode = $errorCode, message = $message"
            )

            // CANCELED and any unknown error become code 2 "cancel", while RESULT_IS_NULL counts
            // as completion with code -1 "done" and empty data, the same code onSuccess uses.
            val result = when (errorCode) {
                WebViewError.CANCELED.errorCode -> DefaultResultData<String>().apply {
                    code = 2
                    this.message = "cancel"
                    resultData = ""
                }

                WebViewError.RESULT_IS_NULL.errorCode -> DefaultResultData<String>().apply {
                    code = -1
                    this.message = "done"
                    resultData = ""
                }

                else -> DefaultResultData<String>().apply {
                    code = 2
                    this.message = "cancel"
                    resultData = ""
                }
            }

            val activity = activityRef.get()
            if (activity != null) {
                finishWithResult(activity, result, callbackId)
            }
        }

        override fun onSuccess(response: String) {
            AcLog.info(
                TAG,
                "onSuccess, send msg to target"
            )

            // Success carries the page response as resultData under code -1.
            val result = DefaultResultData<String>().apply {
                code = -1
                message = "done"
                resultData = response
            }

            val activity = activityRef.get()
            if (activity != null) {
                finishWithResult(activity, result, callbackId)
            }
        }
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }
}
