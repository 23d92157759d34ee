/*
 * Opens the account web view activity for a URL and turns its callback into an
 * InnerVerifyResultData. The result is sent through VerifyResultSender to the messenger, with the
 * session's business id, request code and operate type, and then the host activity is finished.
 * Success JSON is parsed into the result, and errors map to cancel or failed codes. The lifecycle
 * callbacks hand the owner to AuthCallbackHelper. onDestroy clears the messenger, so a callback
 * arriving after that sends with a null messenger.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Bundle
import android.os.Messenger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.jalrovik.common.AuthCallbackHelper
import com.jalrovik.log.Logger2
import com.jalrovik.verifyresult.VerifyResultSender
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.jalrovik.util.JsonUtils
import com.platform.account.acwebview.activity.AccountWebViewActivity
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig

@Keep
class WebViewObserver(
        private var fragment: Fragment,
        private var messenger: Messenger?,
        private var mSessionViewModel: SessionViewModel?,
        private val isPanel: Boolean
) : DefaultLifecycleObserver {

    /**
     * start web view activity
     *
     * @param url        url
     * @param sourceInfo source info
     */
    fun startWebView(url: String?, sourceInfo: AcSourceInfo) {
        // When the fragment is not added, the activity is finished and no web view opens. A null
        // url throws at the !! below.
        if (fragment.isAdded) {
            val config = WebViewConfig()
            config.url = url!!
            val bundle = Bundle()
            // The source info travels as JSON under the "extra_source_info" extra.
            bundle.putString("extra_source_info", JsonUtils.toJson(sourceInfo))
            config.extras = bundle

            openWebView(config)
        } else {
            fragment.activity?.finish()
        }
    }

    private fun openWebView(config: WebViewConfig) {
        // Uses the manager instance keyed "account"; the fragment's activity may be null at this
        // point.
        WebViewManager.getInstance("account").openWebView(fragment.activity,
                AccountWebViewActivity::class.java, config, null,
                object : IWebViewCallback {
            override fun onSuccess(jsonStr: String?) {
                Logger2.i(TAG, "onSuccess, send msg to target")
                // When fromJson returns null, a result with only "VERIFY_RESULT_CODE_FAILED" is
                // sent instead.
                val innerVerifyResultData = JsonUtils.fromJson(InnerVerifyResultData::class.java, jsonStr)
                        ?: InnerVerifyResultData(
                                "VERIFY_RESULT_CODE_FAILED"
                        )
                sendResultAndFinish(innerVerifyResultData)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                Logger2.i(TAG, "onError, send msg to target, errorCode = $errorCode, message = $errorMsg")
                // CANCELED and any unlisted code both give a cancel result with Data(null, true);
                // only RESULT_IS_NULL gives "VERIFY_RESULT_CODE_FAILED". Example: an unknown code
                // is reported as a cancel.
                val innerVerifyResultData = if (errorCode == WebViewError.CANCELED.errorCode) {
                    InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_CANCEL",
                            "VERIFY_RESULT_CODE_CANCEL",
                            InnerVerifyResultData.Data(null, true)
                    )
                } else if (errorCode == WebViewError.RESULT_IS_NULL.errorCode) {
                    InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_FAILED"
                    )
                } else {
                    InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_CANCEL",
                            "VERIFY_RESULT_CODE_CANCEL",
                            InnerVerifyResultData.Data(null, true)
                    )
                }
                sendResultAndFinish(innerVerifyResultData)
            }
        })
    }

    private fun sendResultAndFinish(data: InnerVerifyResultData) {
        // The messenger and config are read at send time, so values set or cleared after the web
        // view opened are the ones used. A missing config passes null ids through.
        val messenger = this@WebViewObserver.messenger
        val appId = mSessionViewModel?.businessParamConfig?.businessId
        val requestCode = mSessionViewModel?.businessParamConfig?.requestCode
        val operateType = mSessionViewModel?.businessParamConfig?.operateType
        VerifyResultSender.send(messenger, data, appId, requestCode, operateType, null)
        // The activity is finished after every send, on success and on error alike.
        fragment.activity?.finish()
    }

    /**
     * Each lifecycle callback except onDestroy only forwards the owner to the matching
     * AuthCallbackHelper check.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.let {
            AuthCallbackHelper.requireLifecycleOwner(it)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        AuthCallbackHelper.requireStartedOwner(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        AuthCallbackHelper.requireResumedOwner(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        AuthCallbackHelper.requireActiveOwner(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        AuthCallbackHelper.requireCreatedOwner(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Later sends from a still-pending web view callback go out with a null messenger.
        messenger = null
    }

    companion object {
        const val TAG = "WebViewObserver"
    }
}
