package com.oplus.nearx.cloudconfig

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Controller of the cloud config SDK. isChecking is set while a config update check is running.
 */
class CloudConfigCtrl {

    companion object {
        @JvmField
        val isChecking = AtomicBoolean(false)
    }
}
