// Stand-in for the log SDK's upload response (the SDK is not served by a registry).
package com.oplus.log.uploader;

public class ResponseWrapper {
    private final int statusCode;
    private final String message;

    public ResponseWrapper(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
