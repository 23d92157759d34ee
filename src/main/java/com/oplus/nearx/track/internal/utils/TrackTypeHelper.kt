/*
 * Works out which tracking permissions are on, as a bitmask where each TrackTypeItem in trackTypes
 * owns one bit (1, 2, 4, so all on is 7). Items with an empty property are on by default, while
 * the others follow a system setting read from Settings.Global and then Settings.System. The user
 * and initial masks come from shared preferences and default to the OR of the default-on bits; the
 * initial mask is cached in userTrackTypeCache after its first read. appendTrackTypeToMaxFigures
 * pads a mask's binary string to the width of all bits combined.
 */
package com.oplus.nearx.track.internal.utils

import android.provider.Settings
import android.text.TextUtils
import com.jalrovik.tracklog.TrackLoggerHolder
import com.jalrovik.tracktype.TrackTypeItem
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 运算过程为：
 *                      0000 0111
 * 如果3种权限都关闭：    0000 0000   ==   0X00
 * 如果3种权限都开启:    0000 0111   ==   0X07
 *
 * @see Companion.getUserTrackTypeDecimal
 */

/**
 * 10进制-->2进制
 * 权限有3种：
 *
 * 全功能开启是7 ：111
 * 默认只有PUBLIC开启：001，十进制为1
 */
internal class TrackTypeHelper {

    companion object {
        private const val TAG = "TrackTypeHelper"

        var trackTypeState = -1
        /**
         * Width in binary digits of all track type bits ORed together; 0 means not yet computed,
         * and the first appendTrackTypeToMaxFigures call fills it in.
         */
        private var maxFigures = 0

        // 默认开启
        val trackTypeEnabled = AtomicBoolean(true)

        private var trackTypeCount = 0
        var trackTypeName = ""
        /**
         * -1 means the initial mask has not been read yet; getInitialTrackTypeDecimal fills it on
         * its first call and returns the cached value afterwards.
         */
        private var userTrackTypeCache = -1

        /**
         * 所有权限定义，由哪些开关控制，只有这些开关都开启时，权限才开启，
         * 开关任意一个为关闭状态， 则权限为关闭状态
         */
        val trackTypes = arrayOf(
            TrackTypeItem(1, ""),
            TrackTypeItem(
                2,
                "oplus_customize_cta_user_experience"
            ),
            TrackTypeItem(
                4,
                "oplus_customize_system_stable_plan_switch"
            )
        )

        /**
         * 判断系统版本是否为 OplusOS 11.3 及以上
         */
        val isOsVersion11_3: Boolean by lazy {
            // Reads the version constant and the current version by reflection; a missing class,
            // field or method, or a failed cast, makes the result false, and lazy keeps the first
            // answer for the process.
            kotlin.runCatching {
                val clazz = Class.forName("com.oplus.os.OplusBuild")
                val oplusOSVer11_3 = clazz.getField("OplusOS_11_3")[null] as Int

                val getOplusOSVERSION = clazz.getMethod("getOplusOSVERSION")
                val currentVersion = getOplusOSVERSION.invoke(null) as Int
                currentVersion >= oplusOSVer11_3
            }.getOrDefault(false)
        }

        /**
         * 读取用户权限掩码，未保存过时默认为所有未定义开关类型的权限
         */
        @JvmStatic
        fun getUserTrackTypeDecimal(): Int {
            // The default mask is the OR of items with no property; with the table above only item
            // 1 qualifies, so an unsaved mask reads as 1 (binary 001).
            var decimalAll = 0
            trackTypes.forEach {
                if (it.property.isEmpty()) {
                    decimalAll = decimalAll or it.trackType
                }
            }

            val decimal = SharePreferenceHelper.getSp().getInt("TRACK_TYPES_USER_DECIMAL", decimalAll)
            return decimal
        }

        /**
         * 获取初始化权限掩码的方法：
         * 如果用户未赋值，则init方法初始赋值为public|所有未定义开关类型的权限
         */
        @JvmStatic
        fun getInitialTrackTypeDecimal(): Int {
            // userTrackTypeCache 是缓存的
            if (userTrackTypeCache == -1) {
                var decimalAll = 0
                trackTypes.forEach {
                    if (it.property.isEmpty()) {
                        decimalAll = decimalAll or it.trackType
                    }
                }

                // 表示类似刚安装该SDK第一次，应该给一个默认值
                userTrackTypeCache =
                    SharePreferenceHelper.getSp().getInt("TRACK_TYPES_USER_HAS_INIT", decimalAll)
            }

            return userTrackTypeCache
        }

        /**
         * 根据系统开关实时计算权限掩码
         */
        @JvmStatic
        fun getSystemTrackTypeDecimalRealTime(): Int {
            var trackTypeDecimal = 0

            // 累加之前开启的权限，循环比对现在的开关状态，判断某个权限是否需要默认关闭
            trackTypes.forEach {
                // Items without a property never reach this branch, so this method never sets bit
                // 1; e.g. settings 1 and 0 for the two switches give 2.
                if (it.property.isNotEmpty()) {
                    // 读取开关的状态
                    val systemPropertyStatus = getSystemProperty(it.property)
                    TrackLoggerHolder.logger.debug(
                        TAG,
                        "getSystemTrackTypeDecimalRealTime systemProperty=[${it.property}] trackType=[${it.trackType}] " +
                            "property=[$systemPropertyStatus]"
                    )

                    // -3：开关不存在，0：关闭，1：开启
                    if (systemPropertyStatus == -3) {
                        // A missing setting counts as on, the same as value 1.
                        trackTypeDecimal = trackTypeDecimal or it.trackType

                    } else if (systemPropertyStatus == 0) {
                        trackTypeDecimal = trackTypeDecimal and it.trackType.inv()

                    } else if (systemPropertyStatus == 1) {
                        trackTypeDecimal = trackTypeDecimal or it.trackType
                    } else {
                        // Any other value discards all bits gathered so far, though later items
                        // can still set theirs; e.g. statuses 5 then 1 give 4.
                        trackTypeDecimal = 0
                    }
                }
                TrackLoggerHolder.logger.debug(
                    TAG,
                    "getSystemTrackTypeDecimalRealTime trackTypeDecimal=[$trackTypeDecimal]"
                )

            }

            TrackLoggerHolder.logger.debug(
                TAG,
                "getSystemTrackTypeDecimalRealTime trackTypeDecimal is $trackTypeDecimal"
            )

            return trackTypeDecimal
        }

        private fun getSystemProperty(key: String): Int {
            if (TextUtils.isEmpty(key)) {
                // An empty key is reported as missing (-3) without querying settings.
                return -3
            }

            var property = -3
            try {
                // 获取开关状态
                property = Settings.Global.getInt(
                    GlobalConfigHelper.context.contentResolver,
                    key,
                    -3
                )

                // Global 中不存在时读取 System 中的配置
                if (property == -3) {
                    // Settings.System is consulted only when Global has no value, so a Global
                    // value wins even if System differs.
                    property = Settings.System.getInt(
                        GlobalConfigHelper.context.contentResolver,
                        key,
                        -3
                    )
                }
            } catch (e: Exception) {
                TrackLoggerHolder.logger.warn(TAG, e.toString())
                // Either read failing leaves property at -3 here, so an error is treated like a
                // missing setting.
                return property
            }
            return property
        }

        @JvmStatic
        fun appendTrackTypeToMaxFigures(binaryString: String): String {
            if (maxFigures == 0) {
                // With bits 1, 2 and 4 the OR is 7, binary 111, so the width is 3.
                maxFigures = Integer.toBinaryString(trackTypes.fold(0) { acc, item -> acc or item.trackType }).length
            }
            if (binaryString.length >= maxFigures) {
                return binaryString
            }
            val stringBuffer = StringBuffer(binaryString)
            // Left-pads with zeros, e.g. "1" becomes "001"; strings already this wide or wider
            // were returned unchanged above.
            while (stringBuffer.length < maxFigures) {
                stringBuffer.insert(0, "0")
            }

            TrackLoggerHolder.logger.debug(
                TAG,
                "appendTrackTypeToMaxFigures : $stringBuffer"
            )

            return stringBuffer.toString()
        }
    }
}
