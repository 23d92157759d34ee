/*
 * Carries the CloudKitError of a switch-state upload. CloudHttpSwitchRepository fills it with
 * NO_ERROR on code 200, and otherwise with the answer's code and message.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

/** The outcome of uploading a switch state. */
public class SetSwitchStateResult {
    private final CloudKitError cloudKitError;

    public SetSwitchStateResult(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }
}
