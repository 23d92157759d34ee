package com.platform.account.net;

import android.content.Context;

import com.platform.account.net.app.AppConfig;

/** The network layer: its context and settings, and its log at the settings' level. */
public final class NetRequestManager {
    private static final NetRequestManager INSTANCE = new NetRequestManager();
    private Context context;
    private AppConfig config;

    public static NetRequestManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        log(4, "NetRequestManager", "init env:" + config.appEnv + ", region:" + config.region);
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getConfig() {
        return config;
    }

    /** The server host for the region set at init: one host serves every region here, so the URL itself (null before init). */
    public String getHostByCurrentRegion(String serverUrl) {
        return config == null ? null : serverUrl;
    }

    public void log(int level, String tag, String message) {
        if (config != null && config.logProvider != null && level >= config.logLevel.logLevel) {
            config.logProvider.log(level, tag, message);
        }
    }
}
