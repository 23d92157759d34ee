/* Stand-in for the cloud sync SDK's configuration (outside code, not served by a registry):
 * the agents the host app hands to the SDK. */
package com.jalrovik.cloudboot;

import com.jalrovik.cloudagent.AccountVerifyAgent;
import com.jalrovik.cloudagent.DeviceInfoProvider;
import com.jalrovik.cloudagent.Logger;
import com.jalrovik.cloudagent.StatisticsAgent;
import com.jalrovik.cloudagent.WebPageJumpAgent;

public final class CloudConfig {
    public final boolean debug;
    public final Logger logger;
    public final DeviceInfoProvider deviceInfoProvider;
    public final StatisticsAgent statisticsAgent;
    public final AccountVerifyAgent accountVerifyAgent;
    public final WebPageJumpAgent webPageJumpAgent;

    private CloudConfig(Builder b) {
        debug = b.debug;
        logger = b.logger;
        deviceInfoProvider = b.deviceInfoProvider;
        statisticsAgent = b.statisticsAgent;
        accountVerifyAgent = b.accountVerifyAgent;
        webPageJumpAgent = b.webPageJumpAgent;
    }

    public static final class Builder {
        private final boolean debug;
        private Logger logger;
        private DeviceInfoProvider deviceInfoProvider;
        private StatisticsAgent statisticsAgent;
        private AccountVerifyAgent accountVerifyAgent;
        private WebPageJumpAgent webPageJumpAgent;

        public Builder(boolean debug) {
            this.debug = debug;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setDeviceInfoProvider(DeviceInfoProvider provider) {
            this.deviceInfoProvider = provider;
            return this;
        }

        public Builder setStatisticsAgent(StatisticsAgent agent) {
            this.statisticsAgent = agent;
            return this;
        }

        public Builder setAccountVerifyAgent(AccountVerifyAgent agent) {
            this.accountVerifyAgent = agent;
            return this;
        }

        public Builder setWebPageJumpAgent(WebPageJumpAgent agent) {
            this.webPageJumpAgent = agent;
            return this;
        }

        public CloudConfig build() {
            return new CloudConfig(this);
        }
    }
}
