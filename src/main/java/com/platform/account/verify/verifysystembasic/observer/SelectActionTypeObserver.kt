/*
 * Builds, once the host lifecycle is created, a captcha observer plus one action observer chosen
 * by the session's operate type, and registers a fragment-result listener for the
 * "verify_captcha_result" key. The captcha observer is added to the host fragment's lifecycle and
 * is also handed to the action observer, so both work on the same captcha state. The listener is
 * made by CallbackDispatcher with this object and is tied to the host fragment's lifecycle.
 * actionObserver can only be non-null after onCreate has run.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Messenger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jalrovik.action.ActionObserver
import com.jalrovik.action.CompleteActionObserver
import com.jalrovik.action.VerifyActionObserver
import com.jalrovik.dispatch.CallbackDispatcher
import com.jalrovik.log.Logger2
import com.jalrovik.verifyresult.VerifyResultSender
import com.platform.account.verify.verifysystembasic.viewmodel.SessionViewModel
import com.jalrovik.settings.BaseFragment
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import java.lang.ref.SoftReference

class SelectActionTypeObserver(
        private val mHostFragment: BaseFragment,
        private val messenger: Messenger?,
        private val webViewObserver: WebViewObserver,
        private val viewModel: VerifySysBasicViewModel,
        private val sessionViewModel: SessionViewModel
) : DefaultLifecycleObserver {
    /**
     * Stays null when businessParamConfig is missing or its operate type is neither "VERIFY_TYPE"
     * nor "COMPLETE_TYPE".
     */
    @JvmField
    var actionObserver: ActionObserver? = null

    /** The host fragment, read by the captcha result listener (CallbackDispatcher case 18). */
    @JvmField
    val hostFragment: BaseFragment = mHostFragment

    /**
     * Sends a result whose first two arguments are null and whose data is Data(null, true),
     * addressed with the config's business id, request code and operate type; does nothing when
     * businessParamConfig is null.
     */
    fun sendResult() {
        sessionViewModel.businessParamConfig?.let { businessParamConfig ->
            val data = InnerVerifyResultData(
                    null,
                    null,
                    InnerVerifyResultData.Data(null, true)
            )
            VerifyResultSender.send(
                    messenger,
                    data,
                    businessParamConfig.businessId,
                    businessParamConfig.requestCode,
                    businessParamConfig.operateType,
                    null
            )
        }
    }

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        // A new instance on each onCreate, shared with whichever action observer is built below.
        val captchaObserver = VerifyCaptchaObserver(mHostFragment)

        // Being on the host lifecycle is what lets its onResume post a pending captcha result.
        mHostFragment.lifecycle.addObserver(captchaObserver)
        // Pick the action observer that matches the requested operate type
        val fragment = SoftReference(mHostFragment).get()
        // Example: operate type "COMPLETE_TYPE" gives a CompleteActionObserver; a null config, or
        // any other string, gives null.
        actionObserver = when (sessionViewModel.businessParamConfig?.operateType) {
            "VERIFY_TYPE" -> {
                fragment?.let {
                    VerifyActionObserver(it, messenger, webViewObserver, viewModel, sessionViewModel, captchaObserver)
                }
            }
            "COMPLETE_TYPE" -> {
                fragment?.let {
                    CompleteActionObserver(it, messenger, webViewObserver, viewModel, sessionViewModel, captchaObserver)
                }
            }
            else -> {
                null
            }
        }
        // parentFragmentManager is read only when the fragment is added; otherwise no captcha
        // result listener is registered and only a warning is logged.
        if (mHostFragment.isAdded) {
            mHostFragment.parentFragmentManager.setFragmentResultListener("verify_captcha_result", mHostFragment, CallbackDispatcher(18, this))
        } else {
            Logger2.w(TAG, "mHostFragment is not add")
        }
    }

    /**
     * These remaining lifecycle callbacks are empty.
     */
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    companion object {
        private const val TAG = "SelectActionTypeObserver"
    }
}
