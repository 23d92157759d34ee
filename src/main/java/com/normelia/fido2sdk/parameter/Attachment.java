package com.normelia.fido2sdk.parameter;

/**
 * Where the authenticator is: built into the device or roaming.
 */
public enum Attachment {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    public final String value;

    Attachment(String value) {
        this.value = value;
    }

    /**
     * The constant of the WebAuthn name, or null for an unknown or empty one.
     */
    public static Attachment fromString(String value) {
        for (Attachment item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
