// Stand-in for the HTTP DNS SDK's logger (outside SDK core that no registry serves): writes the
// DNS log lines to the system log when enabled.
package com.jalrovik.httpdns;

import android.util.Log;

public class HttpDnsLogger {
    /**
     * Fixed at construction. When false, every method here writes nothing.
     */
    private final boolean enabled;

    public HttpDnsLogger(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The debug-level sink, which log and debug both forward to.
     */
    public void httpDnsLog(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public void log(String tag, String message) {
        httpDnsLog(tag, message);
    }

    /**
     * Writes at info level with the throwable, the same as the three-argument info.
     */
    public void f(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.i(tag, message, throwable);
        }
    }

    public void debug(String tag, String message) {
        httpDnsLog(tag, message);
    }

    /**
     * Passes a null throwable, so only the message is logged.
     */
    public void info(String tag, String message) {
        info(tag, message, null);
    }

    public void info(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.i(tag, message, throwable);
        }
    }

    /**
     * Writes at warn level. The throwable may be null.
     */
    public void warn(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.w(tag, message, throwable);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Logged at error level, exactly as error does.
     */
    public void severe(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
