package com.jalrovik.servicehost;

/** Checks on the system this app runs on. */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /** True on the system whose feature config manager (the same class the device-type check reads) is present. */
    public static boolean isOplusPlatform() {
        try {
            Class.forName("com.oplus.content.OplusFeatureConfigManager");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
