package com.jalrovik.cloudstate;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;

/** Makes the cloud state that the logout provider hands on: no switch named, off, as of now. */
public final class CloudStateFactory {
    private CloudStateFactory() {
    }

    public static CloudSwitchState create() {
        return new CloudSwitchState("", 0, System.currentTimeMillis());
    }
}
