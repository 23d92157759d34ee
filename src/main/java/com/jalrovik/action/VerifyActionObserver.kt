/*
 * The verify variant of ActionObserver: requestPage asks the server for the client config of the
 * session's verification. The base class opens the returned URL, or answers the messenger with
 * VERIFY_RESULT_CODE_FAILED.
 */
package com.jalrovik.action

import android.os.Messenger
import com.jalrovik.settings.BaseFragment
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

/** The action observer of the "VERIFY_TYPE" operate type. */
class VerifyActionObserver(
        fragment: BaseFragment,
        messenger: Messenger?,
        webViewObserver: WebViewObserver,
        viewModel: VerifySysBasicViewModel,
        sessionViewModel: SessionViewModel,
        captchaObserver: VerifyCaptchaObserver
) : ActionObserver(fragment, messenger, webViewObserver, viewModel, sessionViewModel, captchaObserver) {
    /**
     * This string tags the result sent back, and the base class compares it ignoring case to pick
     * the failure code.
     */
    override val operateType = "VERIFY_TYPE"

    override fun requestPage(config: VerifyBusinessParamConfig, reqPkg: String): Pair<AcApiResponse<*>, String?> {
        // Unlike the complete variant, this call passes five null arguments after captchaCode
        // rather than four; captchaCode stays null until a captcha has passed.
        val response = VerifySysBasicRepository().queryVerifyClientConfig(config.businessId, config.appId, config.userToken,
                config.deviceId, captchaCode, null, null, null, null, null, reqPkg, emptyMap())
        // An answer without verificationUrl counts as failure in the base class, which then
        // finishes the activity.
        return Pair(response, response.data?.verificationUrl)
    }
}
