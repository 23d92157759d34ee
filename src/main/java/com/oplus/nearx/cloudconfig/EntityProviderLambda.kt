/*
 * Function object taking an Int, built from an optional EntityProvider and ConfigTrace, a
 * CloudConfigCtrl, an integer type and an optional module id.
 */
package com.oplus.nearx.cloudconfig

import com.jalrovik.cloudconfig.EntityProvider
import com.jalrovik.config.ConfigTrace

internal class EntityProviderLambda(
    private val bizManifest: EntityProvider?,
    private val configTrace: ConfigTrace?,
    private val ctrl: CloudConfigCtrl,
    private val type: Int,
    private val moduleId: String?
) : (Int) -> Unit {

    override fun invoke(v: Int) {
        throw NullPointerException()
    }
}
