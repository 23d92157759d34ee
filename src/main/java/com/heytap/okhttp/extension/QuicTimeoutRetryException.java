package com.heytap.okhttp.extension;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/**
 * A stream the SDK's QUIC transport reset because it timed out; the call may be retried on
 * another route.
 */
public final class QuicTimeoutRetryException extends IOException {
    public final ErrorCode errorCode;

    public QuicTimeoutRetryException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
