/*
 * Holds the string key "account.app.id" as a constant; never instantiated.
 */
package com.jalrovik.constants;

public final class MetaKeys {
    public static final String APP_ID = "account.app.id";

    private MetaKeys() {
    }
}
