// Stand-in for the HTTP DNS SDK's setup entry (outside SDK core that no registry serves): builds
// the DNS core from the config and logger and registers it, its config and the client config on
// the center.
package com.jalrovik.config2;

import com.heytap.httpdns.a_2;
import com.heytap.httpdns.dns.DnsCombineLogic;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.okhttp.extension.HeyConfig;
import com.jalrovik.dnsconfig.DnsConfigImpl;
import com.jalrovik.httpdns.HttpDnsLogger;

public final class HttpDnsSetup {
    private static final long DEFAULT_TTL_MILLIS = 10 * 60 * 1000L;

    private HttpDnsSetup() {
    }

    public static a_2 setup(HeyCenter center, HeyConfig config, DnsConfigImpl dnsConfig, HttpDnsLogger logger, HeyConfig clientConfig) {
        a_2 core = new a_2(dnsConfig, logger, new DnsCombineLogic(DEFAULT_TTL_MILLIS));
        center.a(a_2.class, core);
        center.a(DnsConfigImpl.class, dnsConfig);
        center.a(HeyConfig.class, clientConfig != null ? clientConfig : config);
        return core;
    }
}
