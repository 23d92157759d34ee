// Stand-in for the HTTP DNS SDK's core (outside SDK core that no registry serves; its callers
// log it as "HttpDnsCore"): holds the DNS config (b), the environment with the logger (h) and the
// combine logic that refreshes addresses (g_3).
package com.heytap.httpdns;

import com.heytap.httpdns.dns.DnsCombineLogic;
import com.jalrovik.dnsconfig.DnsConfigImpl;
import com.jalrovik.httpdns.HttpDnsLogger;

public class a_2 {
    public final DnsConfigImpl b;
    public final Env h;
    public DnsCombineLogic g_3;

    public a_2(DnsConfigImpl config, HttpDnsLogger logger, DnsCombineLogic combineLogic) {
        this.b = config;
        this.h = new Env(logger);
        this.g_3 = combineLogic;
    }

    public static class Env {
        public final HttpDnsLogger b;

        public Env(HttpDnsLogger logger) {
            this.b = logger;
        }
    }
}
