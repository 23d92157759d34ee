/*
 * Listens to response headers and tells the Tangram config controller when the server reports a
 * new config version for this product. Only the header TAP-APP-CONF-VER is read; headers for other
 * products are ignored.
 */
package com.jalrovik.config2

import com.jalrovik.component.ResponseHeaderListener
import com.jalrovik.ext.unboxIntOrZero
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class ProductUpdateListener(
    @JvmField val productName: String,
    @JvmField val tangramConfig: TangramConfigCtrl
) : ResponseHeaderListener {
    /**
     *  Product消息接入
     */
    override fun onResponseHeader(url: String, getHeaderValue: (name: String) -> String?) {
        getHeaderValue("TAP-APP-CONF-VER")?.let {
            // Example: "myProduct:42" splits into ["myProduct", "42"], and if productName is
            // "myProduct", notifyProductUpdated(42) is called. Extra parts after the second are
            // ignored, a value without a colon does nothing, and a non-numeric version is passed
            // through unboxIntOrZero.
            val s = it.split(":")
            if (s.size >= 2) {
                val key: String = s.first()
                val value: Int = s[1].toIntOrNull().unboxIntOrZero()
                if (key == productName) {
                    tangramConfig.notifyProductUpdated(value)
                }
            }
        }
    }
}
