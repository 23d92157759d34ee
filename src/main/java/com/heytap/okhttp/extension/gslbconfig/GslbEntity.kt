/*
 * Holds one cloud-config row that pairs a url with a gslbValue string, with field indexes for the
 * config mapping and value-based equality over both fields.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.jalrovik.annotation.ConfigEntity
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

@ConfigEntity
class GslbEntity {
    @FieldIndex(index = 1)
    val url: String = ""

    @FieldIndex(index = 2)
    var gslbValue: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GslbEntity) return false

        if (url != other.url) return false
        if (gslbValue != other.gslbValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so entities that are equal get the
        // same hash.
        var result = url.hashCode()
        result = 31 * result + gslbValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "GslbEntity(url=$url, gslbValue=$gslbValue)"
    }
}
