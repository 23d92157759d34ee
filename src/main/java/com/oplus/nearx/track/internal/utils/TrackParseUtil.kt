/*
 * Builds the JSON headers sent with uploaded track events. A default header map of device and app
 * values is built once in the object's init block. buildTrackEventJson and packBalanceHead each
 * copy that map into a fresh JSONObject. They then walk a head-switch mask bit by bit through
 * isHeadSwitchSet, and for each bit either delete a default key or fill in a per-app value read
 * from ContextManager. fillHeadParams works the other way round: it adds keys to a caller's object
 * only where the matching bit is clear. Each method reads the mask with its own bit layout, so the
 * same bit can hide different keys.
 */
package com.oplus.nearx.track.internal.utils

import android.os.Build
import com.jalrovik.brand.BrandNames
import com.jalrovik.tracklog.TrackLoggerHolder as Logger2
import com.jalrovik.r50.k
import com.jalrovik.feedback.support.SdkUtils
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import org.json.JSONObject

internal object TrackParseUtil {
    /**
     * The init block fills this once. Both builders copy it before editing, so removals made
     * during a call leave it intact. Values such as ouid and duid are the ones read when the
     * object was first loaded.
     */
    val defaultHeadMap: HashMap<String, Any>

    /**
     * 构建上传事件的Head与Body
     */
    fun buildTrackEventJson(bean: TrackBean, appId: Long): JSONObject {
        val headJson = JSONObject()
        var config: AppConfig? = null
        val contextManager = ContextManager
        // The config arrives through a callback. config stays null unless that callback has run
        // before the reads below, and each read falls back as noted next to it.
        contextManager.getTrackApiConfig(appId) {
            config = it
        }
        try {
            val headSwitch = bean.head_switch
            // Copying into a new JSONObject keeps every removal and put local to this call.
            val headMap = JSONObject(defaultHeadMap)
            // Client id is kept only for track_type 1 with bit 0 clear. Any other track type drops
            // it, whatever the mask says.
            if (bean.track_type != 1 || isHeadSwitchSet(
                    0,
                    headSwitch
                )
            ) {
                headMap.remove("\$client_id")
            }
            if (isHeadSwitchSet(1, headSwitch)) {
                headMap.remove("\$client_type")
            }
            if (isHeadSwitchSet(2, headSwitch)) {
                headMap.remove("\$custom_client_id")
            } else {
                // Unlike the cached defaults, the custom client id is read fresh from the per-app
                // track API on every call.
                headMap.put(
                    "\$custom_client_id",
                    contextManager.getTrackApi(appId).getCustomClientID()
                )
            }

            if (isHeadSwitchSet(3, headSwitch)) {
                headMap.remove("\$ouid")
            }

            if (isHeadSwitchSet(4, headSwitch)) {
                headMap.remove("\$duid")
            }

            if (isHeadSwitchSet(5, headSwitch)) {
                headMap.remove("\$brand")
            }

            if (isHeadSwitchSet(6, headSwitch)) {
                headMap.remove("\$model")
            }

            if (isHeadSwitchSet(7, headSwitch)) {
                headMap.remove("\$platform")
            }

            if (isHeadSwitchSet(8, headSwitch)) {
                headMap.remove("\$os_version")
            }

            if (isHeadSwitchSet(9, headSwitch)) {
                headMap.remove("\$rom_version")
            }

            if (isHeadSwitchSet(10, headSwitch)) {
                headMap.remove("\$android_version")
            }

            if (isHeadSwitchSet(11, headSwitch)) {
                headMap.remove("\$sdk_package_name")
            }

            if (isHeadSwitchSet(12, headSwitch)) {
                headMap.remove("\$sdk_version")
            }

            if (isHeadSwitchSet(13, headSwitch)) {
                headMap.remove("\$channel")
            } else {
                // With Android's JSONObject, putting a null value removes the key, so a null
                // config leaves no channel entry.
                headMap.put("\$channel", config?.channel)
            }

            if (isHeadSwitchSet(14, headSwitch)) {
                headMap.remove("\$carrier")
            }
            // Bit 15 has no key in this layout, and neither do bits 20 and 22 below, so setting
            // them changes nothing in this method.
            if (isHeadSwitchSet(16, headSwitch)) {
                headMap.remove("\$region")
            }

            if (isHeadSwitchSet(17, headSwitch)) {
                headMap.remove("\$region_mark")
            }

            if (isHeadSwitchSet(18, headSwitch)) {
                headMap.remove("\$multi_user_id")
            }

            if (isHeadSwitchSet(19, headSwitch)) {
                headMap.remove("\$app_id")
            } else {
                // The app id is sent as a string, so 20001 becomes "20001".
                headMap.put("\$app_id", appId.toString())
            }

            if (isHeadSwitchSet(21, headSwitch)) {
                headMap.remove("\$app_uuid")
            }

            if (isHeadSwitchSet(23, headSwitch)) {
                headMap.remove("\$app_package")
            }

            if (isHeadSwitchSet(24, headSwitch)) {
                headMap.remove("\$app_version")
            }

            if (isHeadSwitchSet(25, headSwitch)) {
                headMap.remove("\$user_id")
            } else {
                headMap.put(
                    "\$user_id",
                    contextManager.getTrackApi(appId).getUserId()
                )
            }

            if (isHeadSwitchSet(26, headSwitch)) {
                headMap.remove("\$cloud_config_product_version")
            } else {
                // A null anywhere in the config and controller chain puts null, which drops the
                // key.
                headMap.put(
                    "\$cloud_config_product_version",
                    contextManager.getTrackApi(appId).cloudConfigCtrl.config
                        ?.controller?.productVersion()
                )
            }

            if (isHeadSwitchSet(27, headSwitch)) {
                headMap.remove("\$custom_head")
            } else {
                // A null config and a customHead that is not valid JSON both yield an empty
                // object. The key therefore always holds an object when bit 27 is clear.
                val customerHead = try {
                    config?.let {
                        JSONObject(it.customHead)
                    } ?: JSONObject()
                } catch (e: Exception) {
                    JSONObject()
                }
                headMap.put("\$custom_head", customerHead)
            }

            if (isHeadSwitchSet(28, headSwitch)) {
                headMap.remove("\$region_code")
            }
            if (isHeadSwitchSet(29, headSwitch)) {
                headMap.remove("\$app_version_code")
            }
            if (isHeadSwitchSet(30, headSwitch)) {
                headMap.remove("\$track_type")
            } else {
                // track_type and event_access come from the bean itself, not from the defaults.
                headMap.put("\$track_type", bean.track_type)
            }
            if (isHeadSwitchSet(31, headSwitch)) {
                headMap.remove("\$event_access")
            } else {
                headMap.put("\$event_access", bean.event_access)
            }
            // The body is packed before head and body are attached, so an exception from packBody
            // leaves the returned object empty.
            val body = TrackBean.packBody(bean)
            headJson.put("head", headMap)
            headJson.put("body", body)
        } catch (e: Exception) {
            // Failures are logged at debug level and not rethrown, and the caller gets whatever
            // was built so far.
            Logger2.logger.d("TrackParseUtil", e.stackTraceToString())
        }
        return headJson
    }

    /**
     * 构建Head
     */
    fun packBalanceHead(appId: Long, head_switch: Long): JSONObject {
        // This method has its own bit layout. For example, bit 3 here hides duid while in
        // buildTrackEventJson it hides ouid, and bit 12 controls post_time.
        val headMap = JSONObject(defaultHeadMap)
        val contextManager = ContextManager
        // All edits happen inside this callback, but the map is returned once getTrackApiConfig
        // returns. Only changes made by then appear in the result.
        contextManager.getTrackApiConfig(appId) { config ->
            var postTime = 0L
            // postTime starts at 0 and keeps that value unless the NTP callback has run before it
            // is put under bit 12.
            NtpHelper.instance.currentTimeMillis { time, _ ->
                postTime = time
            }
            val context = GlobalConfigHelper.context
            if (isHeadSwitchSet(0, head_switch)) {
                headMap.remove("\$client_id")
            }
            if (isHeadSwitchSet(1, head_switch)) {
                headMap.remove("\$client_type")
            }
            if (isHeadSwitchSet(2, head_switch)) {
                headMap.remove("\$custom_client_id")
            } else {
                headMap.put(
                    "\$custom_client_id",
                    contextManager.getTrackApi(appId).getCustomClientID()
                )
            }
            if (isHeadSwitchSet(3, head_switch)) {
                headMap.remove("\$duid")
            } else {
                // Unlike the cached default, the duid is re-read from PhoneMsgUtil on each call
                // when bit 3 is clear.
                headMap.put(
                    "\$duid",
                    PhoneMsgUtil.getDuid()
                )
            }
            if (isHeadSwitchSet(4, head_switch)) {
                headMap.remove("\$brand")
            }
            if (isHeadSwitchSet(5, head_switch)) {
                headMap.remove("\$model")
            }
            if (isHeadSwitchSet(6, head_switch)) {
                headMap.remove("\$platform")
            }
            if (isHeadSwitchSet(7, head_switch)) {
                headMap.remove("\$os_version")
            }
            if (isHeadSwitchSet(8, head_switch)) {
                headMap.remove("\$rom_version")
            }
            if (isHeadSwitchSet(9, head_switch)) {
                headMap.remove("\$android_version")
            }
            if (isHeadSwitchSet(10, head_switch)) {
                headMap.remove("\$sdk_version")
            }
            if (isHeadSwitchSet(11, head_switch)) {
                headMap.remove("\$app_id")
            } else {
                headMap.put("\$app_id", appId.toString())
            }
            if (isHeadSwitchSet(12, head_switch)) {
                headMap.remove("\$post_time")
            } else {
                headMap.put("\$post_time", postTime)
            }

            if (isHeadSwitchSet(13, head_switch)) {
                headMap.remove("\$app_package")
            }

            if (isHeadSwitchSet(14, head_switch)) {
                headMap.remove("\$app_version")
            }
            if (isHeadSwitchSet(15, head_switch)) {
                // Putting null removes the key on Android's JSONObject, so a set bit 15 drops
                // region_code just as a remove would.
                headMap.put("\$region_code", null)
            }
            if (isHeadSwitchSet(16, head_switch)) {
                headMap.remove("\$ouid")
            }
            if (isHeadSwitchSet(17, head_switch)) {
                headMap.remove("\$sdk_package_name")
            }
            if (isHeadSwitchSet(18, head_switch)) {
                headMap.remove("\$channel")
            } else {
                headMap.put("\$channel", config?.channel)
            }
            if (isHeadSwitchSet(19, head_switch)) {
                headMap.remove("\$carrier")
            }
            if (isHeadSwitchSet(20, head_switch)) {
                headMap.remove("\$access")
            } else {
                // The network type is looked up on each call and is not among the defaults.
                headMap.put("\$access", NetworkUtil.getNetworkType(context))
            }
            if (isHeadSwitchSet(21, head_switch)) {
                headMap.remove("\$region")
            }
            if (isHeadSwitchSet(22, head_switch)) {
                headMap.remove("\$region_mark")
            }
            if (isHeadSwitchSet(23, head_switch)) {
                headMap.remove("\$multi_user_id")
            }
            if (isHeadSwitchSet(24, head_switch)) {
                headMap.remove("\$app_uuid")
            }
            if (isHeadSwitchSet(25, head_switch)) {
                headMap.remove("\$app_name")
            } else {
                // The app name is not in the defaults either. It is added here only when bit 25 is
                // clear.
                headMap.put("\$app_name", PhoneMsgUtil.appName)
            }
            if (isHeadSwitchSet(26, head_switch)) {
                headMap.remove("\$user_id")
            } else {
                headMap.put(
                    "\$user_id",
                    contextManager.getTrackApi(appId).getUserId()
                )
            }
            if (isHeadSwitchSet(27, head_switch)) {
                headMap.remove("\$cloud_config_product_version")
            } else {
                headMap.put(
                    "\$cloud_config_product_version",
                    contextManager.getTrackApi(appId).cloudConfigCtrl.config
                        ?.controller?.productVersion()
                )
            }
            if (isHeadSwitchSet(28, head_switch)) {
                headMap.remove("\$app_version_code")
            }
        }
        return headMap
    }

    /**
     * 判断headSwitch的第position位是否为1
     */
    fun isHeadSwitchSet(position: Int, headSwitch: Long): Boolean {
        // Shifts the mask right by position and keeps the lowest bit. For headSwitch 10 (binary
        // 1010), position 3 gives 1 and so true, while position 0 gives 0 and so false. Kotlin
        // uses only the low six bits of a Long shift count, so position 64 behaves like position
        // 0.
        return ((headSwitch shr position) and 1) != 0L
    }

    /**
     * 填充公共字段
     */
    fun fillHeadParams(
        appId: Long,
        trackJsonObj: JSONObject,
        currentAdjustedTime: Long,
        mHeadSwitch: Long
    ) {
        // Client id and client type are written only when k.k holds for both the current duid and
        // the current ouid. The other keys below do not depend on this test.
        if (k.k(PhoneMsgUtil.getDuid()) && k.k(
                PhoneMsgUtil.getOuid()
            )
        ) {
            // Here a clear bit means write the key. A set bit leaves the caller's object as it is
            // and removes nothing already there.
            if (!isHeadSwitchSet(
                    0,
                    mHeadSwitch
                )
            ) {
                val contextManager = ContextManager
                val trackApi = contextManager.getTrackApi(appId)
                // When the track API has client id disabled, an empty string is written rather
                // than skipping the key.
                val clientId = if (trackApi.enableClientId()) {
                    trackApi.getClientId()
                } else {
                    ""
                }
                trackJsonObj.put("\$client_id", clientId)
            }
            if (!isHeadSwitchSet(
                    1,
                    mHeadSwitch
                )
            ) {
                // Client type is fixed at 2 here, while the defaults hold a value computed from
                // the client name.
                trackJsonObj.put(
                    "\$client_type",
                    2
                )
            }

        }
        if (!isHeadSwitchSet(
                2,
                mHeadSwitch
            )
        ) {
            val contextManager = ContextManager
            trackJsonObj.put(
                "\$custom_client_id",
                contextManager.getTrackApi(appId).getCustomClientID()
            )
        }
        if (!isHeadSwitchSet(
                3,
                mHeadSwitch
            )
        ) {
            // ouid, duid and region are read live here rather than taken from the defaults cached
            // at init.
            trackJsonObj.put(
                "\$ouid",
                PhoneMsgUtil.getOuid()
            )
        }

        if (!isHeadSwitchSet(
                4,
                mHeadSwitch
            )
        ) {
            trackJsonObj.put(
                "\$duid",
                PhoneMsgUtil.getDuid()
            )
        }

        // In this method bits 15 and 20 carry access and post_time, and buildTrackEventJson does
        // not use either bit.
        if (!isHeadSwitchSet(
                15,
                mHeadSwitch
            )
        ) {
            trackJsonObj.put(
                "\$access",
                NetworkUtil.getNetworkType(GlobalConfigHelper.context)
            )
        }

        if (!isHeadSwitchSet(16, mHeadSwitch)) {
            trackJsonObj.put("\$region", GlobalConfigHelper.getRegion())
        }


        if (!isHeadSwitchSet(
                20,
                mHeadSwitch
            )
        ) {
            // post_time is the adjusted time supplied by the caller and is not read from NTP here.
            trackJsonObj.put(
                "\$post_time",
                currentAdjustedTime
            )
        }

        if (!isHeadSwitchSet(
                25,
                mHeadSwitch
            )
        ) {
            val contextManager = ContextManager
            trackJsonObj.put(
                "\$user_id",
                contextManager.getTrackApi(appId).getUserId()
            )
        }
    }


    /**
     * Runs once, when the object is first used. It reads the package name from
     * GlobalConfigHelper.context, so that context must be usable by then.
     */
    init {
        val headMap = HashMap<String, Any>()
        val context = GlobalConfigHelper.context
        val instance = PhoneMsgUtil
        GlobalConfigHelper.getAppName()
        // Client id defaults to an empty string. buildTrackEventJson keeps or removes it, and
        // fillHeadParams writes the real value.
        headMap["\$client_id"] = ""

        val clientName = instance.clientName
        headMap["\$client_type"] = if (clientName.isNullOrEmpty()) {
            1
        } else {
            GlobalConfigHelper.getAppName()
            if (clientName == "") 0 else 1
        }

        headMap["\$ouid"] = instance.getOuid()

        headMap["\$duid"] = instance.getDuid()

        // Brand types 1 to 3 map to named constants, and any other type falls back to Build.BRAND.
        val brandName = when (BrandUtils.getBrandType()) {
            1 -> BrandNames.BRAND_NAME_TYPE_1
            2 -> BrandNames.BRAND_NAME_TYPE_2
            3 -> BrandNames.BRAND_NAME_TYPE_3
            else -> Build.BRAND
        }
        headMap["\$brand"] = brandName

        headMap["\$model"] = PhoneMsgUtil.model


        headMap["\$platform"] = instance.platform

        headMap["\$os_version"] = instance.getOs()

        headMap["\$rom_version"] = instance.rom

        headMap["\$android_version"] = instance.android

        headMap["\$sdk_package_name"] = "track"

        headMap["\$sdk_version"] = 3043102

        // A null operator becomes an empty string, which matches no name and so falls through to
        // the SIM lookup.
        val operator = instance.operator ?: ""
        SdkUtils.runIfEnabled { "getOperatorId: $operator" }
        // The operator name is lower-cased before matching, so a listed name in any letter case
        // maps to the same code. The values 0, 1 and 2 identify the matched group, and 99 means no
        // match.
        var carrier = when (operator.toLowerCase()) {
            "cmcc", "china mobile", "中国移动", "chinamobile" -> 0
            "chinaunicom", "china unicom", "中国联通" -> 1
            "chinanet", "chn-ct", "china net", "中国电信" -> 2
            else -> 99
        }
        // The SIM operator code is tried only when the name gives no match, and it must match a
        // listed code exactly. If it fails too, carrier stays 99.
        if (carrier == 99) {
            val simOperator = instance.simOperator ?: ""
            SdkUtils.runIfEnabled { "getOperatorIdBySim: $simOperator" }
            carrier = when (simOperator) {
                "46000", "46002", "46004", "46007", "46008" -> 0
                "46001", "46006", "46009" -> 1
                "46003", "46005", "46011" -> 2
                else -> 99
            }
        }
        headMap["\$carrier"] = carrier

        headMap["\$region"] = GlobalConfigHelper.getRegion()

        headMap["\$region_mark"] = instance.regionMark

        headMap["\$multi_user_id"] = instance.multiUserId

        headMap["\$app_uuid"] = instance.appUuid

        headMap["\$app_package"] = context.packageName
        headMap["\$app_version"] = instance.appVersion

        headMap["\$region_code"] = instance.regionCode

        // The version code is stored as a string.
        headMap["\$app_version_code"] = instance.appVersionCode.toString()

        // The shared default is assigned only after every key has been set.
        defaultHeadMap = headMap
    }
}
