package com.heytap.cloudkit.libsync.cloudswitch.config;

/** The switches the cloud kit keeps in step with the server. */
public final class CloudKitSwitchConfig {
    /** The name of the switch that turns cloud sync on and off. */
    public static final String SYNC_SWITCH_NAME = "cloud_sync_switch";

    private CloudKitSwitchConfig() {
    }

    public static String getSyncSwitchName() {
        return SYNC_SWITCH_NAME;
    }
}
