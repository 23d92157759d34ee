package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * Asks for the cloud backup state of this device.
 */
@Keep
public class AcCloudStatusRequest {

    public String deviceId;
}
