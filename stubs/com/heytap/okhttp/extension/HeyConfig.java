// Stand-in for the maker's OkHttp extension HeyConfig (outside SDK no registry serves): the
// client settings its callers read (SSL strategy, SSL session cache folder and session timeout).
package com.heytap.okhttp.extension;

import java.io.File;

public class HeyConfig {
    private final int sslStrategy;
    private final File sslSessionCachePath;
    /** How long a cached SSL session may be resumed, in seconds (a day unless set). */
    public int sessionTimeoutSecond = 24 * 60 * 60;

    public HeyConfig(int sslStrategy, File sslSessionCachePath) {
        this.sslStrategy = sslStrategy;
        this.sslSessionCachePath = sslSessionCachePath;
    }

    public int getSslStrategy() {
        return sslStrategy;
    }

    public File getSslSessionCachePath() {
        return sslSessionCachePath;
    }
}
