package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * The cloud backup state of the device.
 */
@Keep
public class AcCloudStatusResponse {

    public boolean backupOpen;
}
