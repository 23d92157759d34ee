package com.jalrovik.device;

/** Device-wide switches of the sign-in steps. */
public final class DeviceFlags {
    /** Set where the device must not send its phone entities with a sign-in. */
    public static volatile boolean telCollectionDisabled;

    private DeviceFlags() {
    }

    public static boolean isTelCollectionDisabled() {
        return telCollectionDisabled;
    }
}
