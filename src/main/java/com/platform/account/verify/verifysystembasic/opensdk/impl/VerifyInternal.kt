/*
 * Starts VerifySystemBasicMainActivity for a verification flow, after making sure the one-time
 * biometric status initialization has run. The caller's configuration travels as intent extras. A
 * Messenger wrapping the caller's Handler is also sent, so the activity can post messages back to
 * that handler.
 */
package com.platform.account.verify.verifysystembasic.opensdk.impl

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import com.platform.account.base.utils.data.JsonUtil
import com.platform.account.verify.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.account.verify.verifysystembasic.opensdk.BiometricAgent
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

object VerifyInternal  {

    @JvmStatic
    fun init() {
        BiometricAgent.initBiometricStatus()
    }

    @JvmStatic
    fun startVerifyForResult(
        activity: Activity,
        param: VerifyBusinessParamConfig,
        handler: Handler,
        isPanel: Boolean?,
        params: VerifyBusinessExtraParams?
    ) {
        // Calling this on every launch costs nothing after the first call, because BiometricAgent
        // guards the initialization with its flag.
        init()
        AuthenticateUtil.setDeviceId(params?.deviceId )
        val intent = Intent(activity, VerifySystemBasicMainActivity::class.java)
        // If the activity already exists in the task, the activities above it are finished and the
        // intent is routed to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_panel", isPanel)
        intent.putExtra("key_verify_param", param)
        // The extra params are serialized to a JSON string. When they are null, the key is absent
        // from the intent.
        if (params != null) {
            intent.putExtra("key_extra_params", JsonUtil.toJson(params))
        }
        intent.putExtra("key_messenger", Messenger(handler))
        activity.startActivity(intent)
    }
}
