package com.jalrovik.stacktrace;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces as text. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** The throwable's stack trace, with its causes, as printStackTrace writes it. */
    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
