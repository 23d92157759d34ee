package com.normelia.fido2sdk.parameter;

/**
 * The account a new credential is made for.
 */
public class User {
    public final byte[] id;
    public final String displayName;
    public final String name;

    public User(byte[] id, String displayName, String name) {
        this.id = id;
        this.displayName = displayName;
        this.name = name;
    }
}
