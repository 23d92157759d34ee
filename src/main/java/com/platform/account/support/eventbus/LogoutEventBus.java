/*
 * Mutable holder for the device identifier, device type and encrypted token sent with a logout.
 * The constructor sets all three, and setters can replace each one.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class LogoutEventBus {
    public LogoutEventBus(String imei,String deviceType, String encryptToken) {
        this.imei = imei;
        this.deviceType = deviceType;
        this.encryptToken = encryptToken;
    }

    private String deviceType;
    private String imei;
    private String encryptToken;


    public String getDeviceType() {
        return deviceType;
    }

    public String getEncryptToken() {
        return encryptToken;
    }

    public String getImei() {
        return imei;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptToken(String encryptToken) {
        this.encryptToken = encryptToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Prints encryptToken in full, so logging this object writes the token into the log.
     */
    @Override
    public String toString() {
        return "LogoutEventBus{" +
                "imei='" + imei + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", encryptToken='" + encryptToken + '\'' +
                '}';
    }
}
