package com.platform.account.security.entity;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * History login device details.
 *
 */
@Keep
public class LoginDeviceEntity {
    /** Sign in country / province / city */
    public String area = "";
    /** Account login device name */
    public String deviceName = "";
    /** Account sign in device type */
    public String deviceType = "";
    /** Authentication string */
    public String encryptToken = "";

    /** Account sign in package name */
    public String loginPackage = "";
    /** Account login time: timestamp */
    public long loginTime;
    /** Is it an old device? true old equipment */
    public boolean isOldDevice;
    /** Is it the local device? true this device */
    public boolean localDevice;
    /**
     * Stays empty until dealLoginTime runs; nothing else in this class fills it.
     */
    public String showTimeClient = "";

    public void dealLoginTime() {
        // Formats loginTime as epoch milliseconds in the default time zone. For example, 0 gives
        // "1970-01-01 00:00:00" when the zone is UTC.
        showTimeClient = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loginTime));
    }
}
