/*
 * Holds the online-device reply. The outer list and each entry's fields are private and have no
 * setters, so callers read them only through the getters.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Reply of the online-device list: the devices the account is signed in on.
 */
@Keep
public class OnlineBean {
    /**
     * Stays null unless the reply fills it, so callers check before iterating.
     */
    private List<OnlineDevicesResult> onlineDeviceList;

    public List<OnlineDevicesResult> getOnlineDeviceList() {
        return onlineDeviceList;
    }

    /**
     * One device: its names, light and dark icons, three flags (this device, trusted, passkey) and
     * its detail page URL.
     */
    @Keep
    public static class OnlineDevicesResult {
        private String deviceName;
        private String modelName;
        private String deviceIcon;
        private String darkDeviceIcon;
        private boolean localDevice;
        private boolean userTrustedDevice;
        private boolean enablePasskey;
        /** The web page with this device's details, opened from the online device list. */
        private String deviceDetailH5Url;

        public String getDeviceDetailH5Url() {
            return deviceDetailH5Url;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getModelName() {
            return modelName;
        }

        public String getDeviceIcon() {
            return deviceIcon;
        }

        /**
         * The dark icon is kept apart from getDeviceIcon, so the caller picks between them.
         */
        public String getDarkDeviceIcon() {
            return darkDeviceIcon;
        }

        public boolean isLocalDevice() {
            return localDevice;
        }

        public boolean isUserTrustedDevice() {
            return userTrustedDevice;
        }

        public boolean isEnablePasskey() {
            return enablePasskey;
        }
    }
}
