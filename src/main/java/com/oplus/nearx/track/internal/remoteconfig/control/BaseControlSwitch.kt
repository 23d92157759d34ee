/*
 * Makes the cloud-config switch follow the global cloud-config setting, read again on every
 * isEnabled call.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.jalrovik.switcher.ControlSwitch

class BaseControlSwitch : ControlSwitch {

    override fun isEnabled() = GlobalConfigHelper.isCloudConfigEnabled()
}
