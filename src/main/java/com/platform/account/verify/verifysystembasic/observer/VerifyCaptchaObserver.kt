/*
 * Shows a captcha dialog built from server JSON and passes its outcome to the fragment's parent
 * fragment manager under "verify_captcha_result". showCaptcha lazily creates a CaptchaHandler with
 * this object as its callback. handleMessage stores a result from MSG_WHAT messages, and the next
 * onResume turns the stored result into a bundle and clears it. The observer must be on a
 * lifecycle for onResume and onDestroy to run.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.captcha.CaptchaHandler
import com.jalrovik.log.Logger2
import com.platform.account.captcha.CaptchaPageResponse
import com.platform.account.captcha.UCVerifyCaptcha

/**
 * Description : 人机验证
 */
class VerifyCaptchaObserver(fragment: Fragment?) : DefaultLifecycleObserver,
    Handler.Callback {
    /**
     * Set from the constructor argument in init; showCaptcha dereferences it with !!, so it must
     * be non-null by then.
     */
    private var fragment: Fragment? = null

    private var handler: CaptchaHandler? = null

    /**
     * Latest captcha outcome not yet delivered; null means nothing is pending.
     */
    private var mResult: UCVerifyCaptcha.UCCaptchaVerifyResult? = null

    /**
     * 服务端返回人机验证条件，显示验证框
     *
     * @param jsonStr 人机验证返回JSON
     */
    fun showCaptcha(jsonStr: String) {
        // Created once and reused by later calls.
        if (handler == null) {
            handler = CaptchaHandler(this)
        }
        val captchaHtmlEntity: CaptchaPageResponse? = CaptchaPageResponse.parserJson(jsonStr)
        // When parsing yields null, only an error is logged and no dialog opens.
        if (captchaHtmlEntity != null) {
            // The handler's worker is passed to the dialog along with the parsed dialog size and
            // HTML.
            com.platform.account.captcha.UCVerifyCaptcha.getInstance().startCaptchaDialogActivity(
                fragment!!.requireContext(),
                handler?.worker,
                captchaHtmlEntity.dialogSize,
                captchaHtmlEntity.html,
                false
            )
        } else {
            Logger2.e(this::class.java.name, "captchaHtmlEntity is null check CaptchaHTML content")
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Only what == 111 is stored; an obj of another type makes the cast throw. Returning false
        // leaves the message unmarked as handled.
        if (msg.what == MSG_WHAT) {
            mResult = msg.obj as UCVerifyCaptcha.UCCaptchaVerifyResult
        }
        return false
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        mResult?.let { result ->
            val resultBundle = Bundle()
            // Success stores the result string. On failure, a reason equal to
            // "CAPTCHA_VERIFY_FAIL_REASON_CANCLE" ignoring case is passed through as-is, e.g. a
            // lowercase form is sent unchanged; any other reason becomes "captcha_fail".
            if (result?.success == true) {
                Logger2.i(this::class.java.name, "mResult is true")
                resultBundle.putString("verify_captcha_result", mResult?.result)
            } else {
                Logger2.i(this::class.java.name, "mResult is false")
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(mResult?.failReason, ignoreCase = true)) {
                    resultBundle.putString("verify_captcha_result", mResult?.failReason)
                } else {
                    resultBundle.putString("verify_captcha_result", CAPTCHA_FAIL)
                }
            }
            fragment?.parentFragmentManager?.setFragmentResult("verify_captcha_result", resultBundle)
            // Cleared so that a later resume does not send the same result again.
            mResult = null
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops every pending callback and message on the worker so none runs after destroy.
        handler?.let { handler ->
            handler.worker.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        const val MSG_WHAT = 111
        const val CAPTCHA_FAIL = "captcha_fail"
    }

    init {
        this.fragment = fragment
    }
}
