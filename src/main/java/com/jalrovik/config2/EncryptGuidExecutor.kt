/*
 * Answers an account IPC request with the current account's ssoid, hashed through ClientSign
 * before it leaves the process. It reads the primary token from AcTokenManager, wraps the hashed
 * value in AcEncryptSsoidResponse JSON and sends it through the ResultReceiver; each failure
 * instead sends a ResponseEnum error code and remark. The companion holds shared static helpers: a
 * reflective method lookup up the class chain, appending a failure to a call's timing statistics,
 * building a read-only event-parameter map, and reading Android system properties through a cached
 * reflected class.
 */
package com.jalrovik.config2

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.jalrovik.executor.EventRecorder
import com.jalrovik.ipc.AcResponse
import com.jalrovik.log.Logger2
import com.jalrovik.page.PageImpl
import com.jalrovik.sign.ClientSign
import com.jalrovik.util.JsonUtils
import com.jalrovik.webext.CommonHelper
import com.heytap.mspsdk.log.MspLog
import com.platform.account.token.manager.AcTokenManager
import com.platform.usercenter.account.ams.bean.AcEncryptSsoidResponse
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import okhttp3.OkHttpClient
import java.lang.reflect.Method
import java.util.Collections

class EncryptGuidExecutor : EventRecorder, PageImpl {
    override fun execute(
        context: Context,
        basicInfo: AcBasicInfoBean,
        clientSignature: String,
        sign: String,
        resultReceiver: ResultReceiver
    ) {
        val tokenManager = AcTokenManager.getInstance()
        val tokenInfo = tokenManager.primaryToken
        // Without a primary token there is no ssoid to hash, so the SSOID_IS_NULL error is sent
        // and the method returns before any hashing.
        if (tokenInfo == null) {
            Logger2.error(TAG, "get ssoid fail, primaryTokenInfo is empty.")
            AcResponse.sendError(
                resultReceiver,
                ResponseEnum.MOVE_HOME_SSOID_IS_NULL.code,
                ResponseEnum.MOVE_HOME_SSOID_IS_NULL.remark
            )
            return
        }

        // The ssoid passes through encrypt2Md5 twice, the second call taking the first call's
        // output. Any exception aborts with the ENCRYPT_ERROR code, so no partial result is ever
        // sent.
        val ssoid: String = try {
            val encryptedSsoid = ClientSign.encrypt2Md5(tokenInfo.ssoid)
            ClientSign.encrypt2Md5(encryptedSsoid)
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            AcResponse.sendError(
                resultReceiver,
                ResponseEnum.MOVE_HOME_SSOID_ENCRYPT_ERROR.code,
                ResponseEnum.MOVE_HOME_SSOID_ENCRYPT_ERROR.remark
            )
            return
        }

        val jsonResult = JsonUtils.toJson(AcEncryptSsoidResponse(ssoid))
        Logger2.info(
            TAG,
            "account app get ssoid successfully"
        )
        // The caller reads the JSON from the bundle under the KEY_RESULT key.
        val resultData = Bundle().apply {
            putString("KEY_RESULT", jsonResult)
        }
        AcResponse.sendResponse(
            resultReceiver,
            resultData
        )
    }

    /**
     * Each call hands out a new, empty, mutable map that accepts null keys and values.
     */
    override fun create(): Any {
        return mutableMapOf<String?, String?>()
    }

    companion object {
        private const val TAG = "GetEncryptGuidExecutor"

        @JvmField
        var text: String? = null

        /**
         * Searches for a method named installPackage with the given parameter types:
         * getDeclaredMethod first (any visibility, this class only), then getMethod (public,
         * including inherited), then recursion into the superclass. Example: a private
         * installPackage on a parent class fails both lookups on the child and is found when the
         * recursion reaches the parent. Returns null for a null class or once the chain runs out
         * of superclasses.
         */
        @JvmStatic
        fun findInstallPackageMethod(thisClass: Class<*>?, argsType: Array<Class<*>>): Method? {
            if (thisClass == null || TextUtils.isEmpty("installPackage")) {
                return null
            }

            return try {
                thisClass.getDeclaredMethod("installPackage", *argsType)
            } catch (e: Exception) {
                try {
                    thisClass.getMethod("installPackage", *argsType)
                } catch (e2: Exception) {
                    if (thisClass.superclass != null) {
                        findInstallPackageMethod(thisClass.superclass, argsType)
                    } else {
                        null
                    }
                }
            }
        }

        /**
         * Cached by getSystemProperty after the first successful Class.forName; while it stays
         * null, every call tries the lookup again.
         */
        @JvmField
        var systemPropertiesClass: Class<*>? = null

        /**
         * Appends "ExceptionClassName:message" to the exceptionInfo of the call's timing stats,
         * for example "java.net.SocketTimeoutException:timeout". If any link in the safe-call
         * chain is null, nothing is recorded.
         */
        @JvmStatic
        fun recordCallFailure(
            client: OkHttpClient,
            call: okhttp3.c,
            e: Exception
        ) {
            CommonHelper.getCallTimingState(call)?.callStat?.exceptionInfo
                ?.append(e.javaClass.name)
                ?.append(":")
                ?.append(e.message)
        }

        /**
         * Builds eight entries: three come from the arguments and five are fixed. The map is
         * wrapped as unmodifiable, so a caller's put throws UnsupportedOperationException.
         */
        @JvmStatic
        fun buildEventParams(
            eventResult: String,
            errorCode: String,
            scene: String
        ): Map<String, String> {
            return Collections.unmodifiableMap(HashMap<String, String>(8).apply {
                this["method_id"] = "enter_the_process"
                this["type"] = "view"
                this["event_result"] = eventResult
                this["page_mode"] = "native_page"
                this["result_id"] = errorCode
                this["event_id"] = "enter_the_process"
                this["scene"] = scene
                this["log_tag"] = "calibration_system"
            })
        }

        /**
         * Calls the static android.os.SystemProperties.get(String, String) through reflection,
         * with an empty default. If the class cannot be loaded, or the lookup or invoke throws, it
         * logs a warning and returns an empty string instead of throwing.
         */
        @JvmStatic
        fun getSystemProperty(propertyName: String): String? {
            if (systemPropertiesClass == null) {
                try {
                    systemPropertiesClass = Class.forName("android.os.SystemProperties")
                } catch (e: ClassNotFoundException) {
                    MspLog.w("SystemPropertyReflect", e.message)
                }
                if (systemPropertiesClass == null) {
                    return ""
                }
            }
            return try {
                // propertyName.javaClass is String, so this resolves the get(String, String)
                // overload; invoke gets a null receiver because the method is static.
                val getStringMethod = systemPropertiesClass!!.getMethod(
                    "get",
                    propertyName.javaClass,
                    String::class.java
                )
                getStringMethod.invoke(null, propertyName, "") as String?
            } catch (t: Throwable) {
                MspLog.w("SystemPropertyReflect", t.message)
                ""
            }
        }
    }
}
