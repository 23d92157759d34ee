package com.platform.account.backup.restore.bean;

import android.net.Uri;

/**
 * The uri of a backup file that a query found, or why none was found.
 */
public class AcUriResult {
    private final Uri uri;
    private final String message;

    private AcUriResult(Uri uri, String message) {
        this.uri = uri;
        this.message = message;
    }

    public static AcUriResult createSuccess(Uri uri) {
        return new AcUriResult(uri, "success");
    }

    public static AcUriResult createFail(String message) {
        return new AcUriResult(null, message);
    }

    public Uri getUri() {
        return uri;
    }

    public String getMessage() {
        return message;
    }
}
