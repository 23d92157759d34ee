package com.jalrovik.action

import android.os.Messenger
import com.jalrovik.captcha.CaptchaVerifier
import com.jalrovik.log.Logger2
import com.jalrovik.settings.BaseFragment
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

/**
 * The verify system's work for one operate type; a passed captcha hands its code back here
 * (SelectActionTypeObserver, CallbackDispatcher case 18).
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
    }

    abstract val operateType: String
}
