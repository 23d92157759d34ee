package com.heytap.cloudkit.libsync.service;

/**
 * Whose cloud data a call is about: the user's private data, data public to the device, or data
 * shared between users. Each kind has its own database and settings.
 */
public enum CloudDataType {
    PRIVATE("private"),
    PUBLIC("public"),
    SHARE("share");

    private final String type;

    CloudDataType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
