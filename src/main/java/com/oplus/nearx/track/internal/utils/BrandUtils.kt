/*
 * Works out a device brand code once, on the first read of brand, and keeps it. Checks run in
 * order and the first hit wins: the sub-brand system property, then Build.BRAND against the
 * primary constant, then a brand-or-system-feature test, then the secondary constant. The feature
 * test reads GlobalConfigHelper.context, so that context must be set first; any exception there is
 * logged and counted as no match.
 */
package com.oplus.nearx.track.internal.utils

import android.os.Build
import android.text.TextUtils
import com.jalrovik.constant.BrandConstants
import com.jalrovik.identity.DeviceInfoUtil
import com.jalrovik.tracklog.logger
import com.jalrovik.tracklog.logString as toLogString
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal object BrandUtils {

    private val buildBrand: String = Build.BRAND

    /**
     * Empty string when the property is absent, which the first branch then skips.
     */
    val subBrand: String = DeviceInfoUtil.getSystemProperty("ro.product.brand.sub", "")

    // Brand type: 2, 3 or 1 for the matched brand, -1 when none matches
    val brand: Int by lazy {
        when {
            !TextUtils.isEmpty(subBrand) && subBrand.equals(BrandConstants.PRIMARY_BRAND, true) ->
                2

            !TextUtils.isEmpty(buildBrand) && buildBrand.equals(BrandConstants.PRIMARY_BRAND, true) ->
                2

            isBrandOneplus(buildBrand) ->
                3

            !TextUtils.isEmpty(buildBrand) && buildBrand.equals(BrandConstants.SECONDARY_BRAND, ignoreCase = true) ->
                1

            else -> -1
        }
    }

    /**
     * 判断是否是oneplus手机
     *
     * brand 匹配，或安卓版本号>=7.0 且支持对应的系统特性
     */
    private fun isBrandOneplus(brand: String): Boolean {
        if (brand.isNotEmpty() && brand.equals(BrandConstants.ONEPLUS_BRAND, ignoreCase = true)) {
            return true
        }

        return runCatching {
            val context = GlobalConfigHelper.context
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.packageManager
                .hasSystemFeature(BrandConstants.ONEPLUS_FEATURE)
        }.getOrElse {
            logger.error("BrandUtils", "isBrandOneplus error = [${it.toLogString()}]")
            false
        }
    }
}
