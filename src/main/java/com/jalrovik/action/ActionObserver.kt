package com.jalrovik.action

import android.os.Messenger
import androidx.lifecycle.MutableLiveData
import com.jalrovik.captcha.CaptchaVerifier
import com.jalrovik.executor.ExecutorProvider
import com.jalrovik.log.Logger2
import com.jalrovik.settings.BaseFragment
import com.jalrovik.verifyresult.VerifyResultSender
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * The verify system's work for one operate type: it asks the server for the verification page of
 * the session's business and opens it (WebViewObserver answers the caller from the page); a
 * refusal answers the caller as failed. A passed captcha hands its code back here
 * (SelectActionTypeObserver, CallbackDispatcher case 18) and the work runs again with it.
 */
abstract class ActionObserver(
        val fragment: BaseFragment,
        val messenger: Messenger?,
        val webViewObserver: WebViewObserver,
        val viewModel: VerifySysBasicViewModel,
        val sessionViewModel: SessionViewModel,
        val captchaObserver: VerifyCaptchaObserver
) : CaptchaVerifier {
    /** The code of the last passed captcha, sent with the next verify request. */
    var captchaCode: String? = null

    override fun verify(captchaCode: String) {
        this.captchaCode = captchaCode
        Logger2.info(javaClass.simpleName, "doVerifySysWork with captchaCode, operateType = " + operateType)
        doVerifySysWork()
    }

    fun doVerifySysWork() {
        val config = sessionViewModel.businessParamConfig ?: return
        val sourceInfo = fragment.sourceInfo
        sessionViewModel.mProgressLiveData.value = VerifySysProgressBean("show_loading_type")
        val answer = MutableLiveData<Pair<AcApiResponse<*>, String?>>()
        answer.observe(fragment) { (response, url) ->
            sessionViewModel.mProgressLiveData.value = VerifySysProgressBean("show_loading_type", isShow = false)
            if (response.isSuccess && url != null) {
                webViewObserver.startWebView(url, sourceInfo)
                return@observe
            }
            val code = if ("VERIFY_TYPE".equals(operateType, true)) "VERIFY_RESULT_CODE_FAILED" else "COMPLETE_RESULT_CODE_FAILED"
            VerifyResultSender.send(messenger, InnerVerifyResultData(code, response.message, InnerVerifyResultData.Data(null, false)),
                    config.businessId, config.requestCode, operateType, null)
            fragment.activity?.finish()
        }
        ExecutorProvider.Holder.INSTANCE.backgroundExecutor.execute {
            answer.postValue(requestPage(config, sourceInfo.packageName ?: ""))
        }
    }

    /** The server's answer for config's verification and the URL of its page (off the main thread). */
    abstract fun requestPage(config: VerifyBusinessParamConfig, reqPkg: String): Pair<AcApiResponse<*>, String?>

    abstract val operateType: String
}
