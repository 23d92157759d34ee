package com.normelia.fido2sdk.parameter;

/**
 * Whether the authenticator must verify the user.
 */
public enum UserVerificationRequirement {
    REQUIRED("required"),
    PREFERRED("preferred"),
    DISCOURAGED("discouraged");

    public final String value;

    UserVerificationRequirement(String value) {
        this.value = value;
    }

    /**
     * The constant of the WebAuthn name, or null for an unknown or empty one.
     */
    public static UserVerificationRequirement fromString(String value) {
        for (UserVerificationRequirement item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
