package com.normelia.fido2sdk.parameter;

/**
 * How an authenticator can be reached.
 */
public enum AuthenticatorTransport {
    USB("usb"),
    NFC("nfc"),
    BLE("ble"),
    INTERNAL("internal"),
    HYBRID("hybrid");

    public final String value;

    AuthenticatorTransport(String value) {
        this.value = value;
    }

    /**
     * The constant of the WebAuthn name, or null for an unknown or empty one.
     */
    public static AuthenticatorTransport decode(String value) {
        for (AuthenticatorTransport item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
