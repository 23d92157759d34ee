package com.normelia.fido2sdk.osec.communication;

/**
 * The operation a request to the FIDO2 activity asks for, sent by name.
 */
public final class Operation {
    public final String name;

    public Operation(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
