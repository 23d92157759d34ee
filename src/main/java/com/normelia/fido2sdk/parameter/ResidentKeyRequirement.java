package com.normelia.fido2sdk.parameter;

/**
 * Whether the credential is to be stored on the authenticator (discoverable).
 */
public enum ResidentKeyRequirement {
    DISCOURAGED("discouraged"),
    PREFERRED("preferred"),
    REQUIRED("required");

    public final String value;

    ResidentKeyRequirement(String value) {
        this.value = value;
    }

    /**
     * The constant of the WebAuthn name, or null for an unknown or empty one.
     */
    public static ResidentKeyRequirement fromString(String value) {
        for (ResidentKeyRequirement item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
