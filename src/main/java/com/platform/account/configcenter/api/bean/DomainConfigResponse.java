package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The domain lists of the server's configuration and their version.
 */
@Keep
public class DomainConfigResponse {
    private int version;
    private DomainConfig domainConfig;

    public int getVersion() {
        return version;
    }

    public DomainConfig getDomainConfig() {
        return domainConfig;
    }

    /** The URLs the web pages may open, the packages deep links may start, and the scan and gray domains. */
    @Keep
    public static class DomainConfig {
        private List<String> url;
        private List<String> dplinkWhitePkg;
        private List<String> scanDomain;
        private List<String> grayDomain;

        public List<String> getUrl() {
            return url;
        }

        public List<String> getDplinkWhitePkg() {
            return dplinkWhitePkg;
        }

        public List<String> getScanDomain() {
            return scanDomain;
        }

        public List<String> getGrayDomain() {
            return grayDomain;
        }
    }
}
