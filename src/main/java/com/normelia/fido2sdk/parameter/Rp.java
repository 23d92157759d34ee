package com.normelia.fido2sdk.parameter;

/**
 * The relying party a credential is for.
 */
public class Rp {
    public final String id;
    public final String name;

    public Rp(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
