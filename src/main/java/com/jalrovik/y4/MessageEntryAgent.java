package com.jalrovik.y4;

import android.net.Uri;

/**
 * The push message box: one row a received message, with the package_name it was sent to. Where
 * no message box answers this address, its callers log that it does not function.
 */
public final class MessageEntryAgent {
    public static final Uri CONTENT_URI = Uri.parse("content://com.oplus.account.message/message");

    private MessageEntryAgent() {
    }
}
