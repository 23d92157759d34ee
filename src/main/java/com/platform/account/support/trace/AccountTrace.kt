/*
 * Uploads account tracking events. upload reads the log tag, event id and type from the caller's
 * map and sends them to AcTraceManager. It also passes the source info of the current activity and
 * the whole map. The source comes from the resumed activity, then the last created one. The app
 * default is used when neither exists or the activity does not implement IAcSource.
 */
package com.platform.account.support.trace

import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.interfaces.IAcSource
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.activity.ActivityManager
import com.platform.account.base.utils.app.AppInfoUtil

/**
 * @Description 上传账号相关埋点
 */
object AccountTrace {
    /**
     * These keys are read from the map passed to upload.
     */
    const val LOG_TAG = "log_tag"
    const val K_MSG_ID = "msg_id"
    const val K_FAIL_REASON = "fail_reason"
    const val K_RESULT = "result"
    const val K_MSG = "msg"

    const val EVENT_ID = "event_id"
    const val EVENT_TYPE = "type"
    const val LOG_TAG_106 = "106"
    const val EVENT_ID_106_10607100001 = "10607100001"
    const val LOG_TAG_103 = "103"
    const val EVENT_ID_103_103002 = "103002"
    const val EVENT_ID_103_103004 = "103004"

    const val V_FAIL = "fail"
    const val V_SUCCESS = "success"
    private const val REQ_PKG = "reqpkg"
    private val TAG = "AccountTrace"

    /**
     * 获取当前活动Activity的sourceInfo
     */
    private fun getReqSourceByTopActivity(): AcSourceInfo {
        var activity = ActivityManager.getResumeActivity()
        if (activity == null) {
            activity = ActivityManager.getLastCreateActivity()
        }
        if (activity == null) {
            AccountLogUtil.w(TAG, "getReqPkgByTopActivity fail: activity is null")
            return AppInfoUtil.getDefaultSourceInfo()
        }
        if (activity !is IAcSource) {
            AccountLogUtil.w(TAG, "getReqPkgByTopActivity fail: no source")
            return AppInfoUtil.getDefaultSourceInfo()
        }
        return (activity as IAcSource).getSourceInfo()
    }

    fun upload(map: Map<String, String>) {
        val sourceInfo = getReqSourceByTopActivity()
        // A missing type becomes an empty string, but a missing log tag or event id is passed on
        // as null.
        AcTraceManager.getInstance().upload(
            map[LOG_TAG],
            map[EVENT_ID],
            map[EVENT_TYPE]?:"",
            sourceInfo,
            map
        )
    }
}
