package com.jalrovik.logcache;

/**
 * Holds the printer a log writer hands each line to.
 */
public final class LogWriter {

    /**
     * Prints one line at a level; answers whether the line was taken.
     */
    public interface Printer {
        boolean logVerbose(String tag, String format, Throwable throwable, Object... args);

        boolean logDebug(String tag, String format, Throwable throwable, Object... args);

        boolean logInfo(String tag, String format, Throwable throwable, Object... args);

        boolean logWarn(String tag, String format, Throwable throwable, Object... args);

        boolean logError(String tag, String format, Throwable throwable, Object... args);
    }
}
