/*
 * Holds the network layer's settings that NetRequestManager.init stores and reads. The Builder
 * fills the environment, log level, log provider and region. build leaves the three client fields
 * null; they are set by assigning them on the built object.
 */
package com.platform.account.net.app;

import com.jalrovik.account.provider.AccountInfoProvider;
import com.jalrovik.bridge.NetLogProvider;
import com.jalrovik.client.NetClientConfig;
import com.jalrovik.net.NetConfig;
import com.platform.account.net.log.CloudLogLevel;

/**
 * The network layer's settings: environment, log level and log, region, and the header provider
 * and client settings that cloud services are built with (none set: the defaults apply).
 */
public final class AppConfig {
    public final AppEnv appEnv;
    public final CloudLogLevel logLevel;
    public final NetLogProvider logProvider;
    public final String region;
    public AccountInfoProvider bizHeaderManager;
    public NetClientConfig okHttpClientConfig;
    public NetConfig retrofitConfig;

    /**
     * Copies only the four builder fields, so each build call yields a separate object.
     */
    private AppConfig(Builder builder) {
        appEnv = builder.appEnv;
        logLevel = builder.logLevel;
        logProvider = builder.logProvider;
        region = builder.region;
    }

    public static final class Builder {
        /**
         * Unset, a config is RELEASE with LEVEL_NONE, whose Integer.MAX_VALUE threshold makes
         * NetRequestManager.log drop messages at levels 2 to 6; the region stays null.
         */
        private AppEnv appEnv = AppEnv.RELEASE;
        private CloudLogLevel logLevel = CloudLogLevel.LEVEL_NONE;
        private NetLogProvider logProvider;
        private String region;

        public Builder setAppEnv(AppEnv appEnv) {
            this.appEnv = appEnv;
            return this;
        }

        public Builder setLogLevel(CloudLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * With no provider set, NetRequestManager.log writes nothing at any level.
         */
        public Builder setLogProvider(NetLogProvider logProvider) {
            this.logProvider = logProvider;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
