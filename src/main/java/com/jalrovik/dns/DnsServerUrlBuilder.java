package com.jalrovik.dns;

import com.heytap.httpdns.serverHost.ServerHostManager;

/** The base URL of the DNS server of a host config, without a trailing slash. */
public final class DnsServerUrlBuilder {
    private DnsServerUrlBuilder() {
    }

    public static String buildBaseUrl(ServerHostManager.HostConfig config) {
        String url = config.serverUrl;
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
