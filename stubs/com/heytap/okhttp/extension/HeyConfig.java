// Stand-in for the maker's OkHttp extension HeyConfig (outside SDK no registry serves): the
// client settings its callers read (SSL strategy and SSL session cache folder).
package com.heytap.okhttp.extension;

import java.io.File;

public class HeyConfig {
    private final int sslStrategy;
    private final File sslSessionCachePath;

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
