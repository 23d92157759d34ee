package com.platform.account.security.entity;

import androidx.annotation.Keep;

/**
 * No field has a default, so strings stay null and total stays 0 until assigned.
 */
@Keep
public class LoginOldDeviceEntity {

    public String deviceName;
    /** Description of the logged-in device */
    public String deviceDesc;
    /** The number of old devices still logged in */
    public int total;
}
