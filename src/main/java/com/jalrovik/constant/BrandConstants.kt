package com.jalrovik.constant

import com.platform.account.base.utils.security.UCXor8Util

/** The device brands the telemetry tells apart; their names stay hidden in [UCXor8Util]. */
object BrandConstants {
    val PRIMARY_BRAND: String = UCXor8Util.getBrandGreen()
    val SECONDARY_BRAND: String = UCXor8Util.getBrandOrange()
    val ONEPLUS_BRAND: String = UCXor8Util.getBrandRed()
    val ONEPLUS_FEATURE: String = UCXor8Util.getPropertyFeatureRedXor8()
}
