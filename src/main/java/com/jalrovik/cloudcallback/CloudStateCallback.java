package com.jalrovik.cloudcallback;

import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;

/** Told of the cloud state that the logout provider delivers. */
public interface CloudStateCallback {
    void onResult(CloudSwitchState state);
}
