package com.normelia.fido2sdk.parameter;

/**
 * Signature algorithms by their COSE identifier.
 */
public enum Algorithm {
    ES256(-7),
    EDDSA(-8),
    ES384(-35),
    ES512(-36),
    PS256(-37),
    RS256(-257);

    public final int value;

    Algorithm(int value) {
        this.value = value;
    }

    /**
     * The algorithm of the COSE identifier, or null for one that is not supported.
     */
    public static Algorithm decode(int value) {
        for (Algorithm algorithm : values()) {
            if (algorithm.value == value) {
                return algorithm;
            }
        }
        return null;
    }
}
