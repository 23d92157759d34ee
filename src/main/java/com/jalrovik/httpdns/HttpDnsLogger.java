// Stand-in for the HTTP DNS SDK's logger (outside SDK core that no registry serves): writes the
// DNS log lines to the system log when enabled.
package com.jalrovik.httpdns;

import android.util.Log;

public class HttpDnsLogger {
    private final boolean enabled;

    public HttpDnsLogger(boolean enabled) {
        this.enabled = enabled;
    }

    public void httpDnsLog(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public void f(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.i(tag, message, throwable);
        }
    }
}
