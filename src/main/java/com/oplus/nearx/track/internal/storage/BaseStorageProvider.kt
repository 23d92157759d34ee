package com.oplus.nearx.track.internal.storage

import android.content.ContentProvider
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

abstract class BaseStorageProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        context?.let {
            // Only take over the context when the SDK has not set one up yet
            if (!GlobalConfigHelper.initialized) {
                // Falls back to the provider's own context when applicationContext is null. The
                // SDK's own setup takes precedence.
                GlobalConfigHelper.context = if (it.applicationContext != null) it.applicationContext else it
            }
        }
        return true
    }
}
