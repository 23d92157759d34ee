package com.normelia.fido2sdk.parameter;

/**
 * The attestation the relying party wants.
 */
public enum AttestationConveyancePreference {
    NONE("none"),
    INDIRECT("indirect"),
    DIRECT("direct"),
    ENTERPRISE("enterprise");

    public final String value;

    AttestationConveyancePreference(String value) {
        this.value = value;
    }

    /**
     * The constant of the WebAuthn name, or null for an unknown or empty one.
     */
    public static AttestationConveyancePreference fromString(String value) {
        for (AttestationConveyancePreference item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
