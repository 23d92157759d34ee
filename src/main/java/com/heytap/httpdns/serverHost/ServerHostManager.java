package com.heytap.httpdns.serverHost;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.httpdns.HttpDnsDao;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.jalrovik.dnslog.DnsCacheProvider;
import com.jalrovik.httpdns.HttpDnsLogger;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The state of the DNS server-list refresh (DispatchTask kind 9): the preset hosts being fetched
 * (f), the host config (a), the DNS config (b), the device resource (c), the database (d), the
 * statistics (e), the expiry preferences (g), the memory cache (j) and the logger (a()).
 */
public class ServerHostManager {
    public final Set<String> f = ConcurrentHashMap.newKeySet();
    public final HostConfig a;
    public final DnsConfig b;
    public final DeviceResource c;
    public final HttpDnsDao d;
    public final HttpStatHelper e;
    public final Lazy<SharedPreferences> g;
    public final Lazy<DnsCacheProvider> j;
    private final HttpDnsLogger logger;

    public ServerHostManager(Context context, HostConfig hostConfig, DnsConfig dnsConfig, DeviceResource deviceResource,
                             HttpDnsDao dao, HttpStatHelper statHelper, DnsCacheProvider cache, HttpDnsLogger logger) {
        this.a = hostConfig;
        this.b = dnsConfig;
        this.c = deviceResource;
        this.d = dao;
        this.e = statHelper;
        this.g = LazyKt.lazy(() -> context.getSharedPreferences("server_host_" + hostConfig.region, Context.MODE_PRIVATE));
        this.j = LazyKt.lazyOf(cache);
        this.logger = logger;
    }

    public HttpDnsLogger a() {
        return logger;
    }

    /** Where the DNS servers are asked: the server's base URL, the region and whether it is the release environment. */
    public static class HostConfig {
        public final String serverUrl;
        public final String region;
        public final boolean releaseEnv;

        public HostConfig(String serverUrl, String region, boolean releaseEnv) {
            this.serverUrl = serverUrl;
            this.region = region;
            this.releaseEnv = releaseEnv;
        }
    }

    /** The DNS settings that the statistics carry: the unit set (aug) the app's records belong to. */
    public static class DnsConfig {
        private final String aug;

        public DnsConfig(String aug) {
            this.aug = aug;
        }

        public String aug() {
            return aug;
        }
    }

    /** What the device sends the DNS server: the GSLB key the server last gave (b(), a(key)) and the device info (d). */
    public static class DeviceResource {
        public final DeviceInfo d;
        private volatile String gslbKey = "";

        public DeviceResource(DeviceInfo deviceInfo) {
            this.d = deviceInfo;
        }

        public String b() {
            return gslbKey;
        }

        public void a(String key) {
            gslbKey = key == null ? "" : key;
        }
    }

    /** The device's model and OS version, as the statistics record them. */
    public static class DeviceInfo {
        private final String model;
        private final String osVersion;

        public DeviceInfo(String model, String osVersion) {
            this.model = model;
            this.osVersion = osVersion;
        }

        public String statInfo() {
            return model + "/" + osVersion;
        }
    }
}
