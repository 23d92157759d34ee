// Stand-in for the LINE SDK (not served by a registry): the error of a LINE API call; c is "no error".
package com.linecorp.linesdk;

import java.io.Serializable;

public final class LineApiError implements Serializable {
    public static final LineApiError c = new LineApiError(-1, null);

    public final int httpResponseCode;
    public final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}";
    }
}
