/*
 * Holds the cloud SDK's settings, which cannot change once built: the debug flag is fixed when the
 * Builder is made, and both agents are optional. CloudSdk.init builds one and hands it out through
 * getConfig.
 */
package com.jalrovik.sdk;

import com.jalrovik.cloudagent.AccountVerifyAgent;
import com.jalrovik.cloudagent.WebPageJumpAgent;

/** What the host app hands the cloud SDK: the agents it calls back into. */
public final class CloudSdkConfig {
    /** The package of the find-phone app; none is configured here, so its card stays hidden. */
    private static String findPhonePackageName = "";

    private final boolean debug;
    private final WebPageJumpAgent webPageJumpAgent;
    private final AccountVerifyAgent accountVerifyAgent;

    private CloudSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.webPageJumpAgent = builder.webPageJumpAgent;
        this.accountVerifyAgent = builder.accountVerifyAgent;
    }

    public static String getFindPhonePackageName() {
        return findPhonePackageName;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Null when the builder's setter was never called.
     */
    public WebPageJumpAgent getWebPageJumpAgent() {
        return webPageJumpAgent;
    }

    public AccountVerifyAgent getAccountVerifyAgent() {
        return accountVerifyAgent;
    }

    /**
     * Setters return the builder so calls chain; each build call gives a separate config holding
     * the values set so far.
     */
    public static final class Builder {
        private final boolean debug;
        private WebPageJumpAgent webPageJumpAgent;
        private AccountVerifyAgent accountVerifyAgent;

        /**
         * debug is the one required value, so it comes in here; the agents come through the
         * setters.
         */
        public Builder(boolean debug) {
            this.debug = debug;
        }

        public Builder setWebPageJumpAgent(WebPageJumpAgent agent) {
            this.webPageJumpAgent = agent;
            return this;
        }

        public Builder setAccountVerifyAgent(AccountVerifyAgent agent) {
            this.accountVerifyAgent = agent;
            return this;
        }

        public CloudSdkConfig build() {
            return new CloudSdkConfig(this);
        }
    }
}
