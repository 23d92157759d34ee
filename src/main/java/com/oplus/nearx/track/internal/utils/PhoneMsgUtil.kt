package com.oplus.nearx.track.internal.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

/**
 * The phone facts that events carry: model, OS version, operator, app name and the device ids.
 * The ids stay null until the device id service hands them in.
 */
object PhoneMsgUtil {
    /** The network operator's name; null until [loadPhoneMsg] ran. */
    @JvmStatic
    @Volatile
    var operatorName: String? = null

    /** Device ids from the device id service (none is bound in this build, so they stay null). */
    @Volatile
    private var duid: String? = null

    @Volatile
    private var ouid: String? = null

    @JvmStatic
    fun getDuid(): String? = duid

    @JvmStatic
    fun getOuid(): String? = ouid

    @JvmStatic
    val model: String
        get() = Build.MODEL

    @JvmStatic
    val appName: String
        get() = GlobalConfigHelper.getAppName()

    @JvmStatic
    fun getOsVersion(): String? = Build.VERSION.RELEASE

    /** Reads the operator name; a phone without telephony gives "". */
    @JvmStatic
    fun loadPhoneMsg() {
        val telephony = GlobalConfigHelper.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        operatorName = telephony?.networkOperatorName ?: ""
    }
}
