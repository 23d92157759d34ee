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
 * The state of the DNS server-list refresh (DispatchTask kind 9): the preset hosts being fetched,
 * the host config, the DNS config, the device resource, the database, the statistics, the expiry
 * preferences, the memory cache and the logger.
 */
public class ServerHostManager {
    public final Set<String> fetchingHosts = ConcurrentHashMap.newKeySet();
    public final HostConfig hostConfig;
    public final DnsConfig dnsConfig;
    public final DeviceResource deviceResource;
    public final HttpDnsDao dao;
    public final HttpStatHelper statHelper;
    public final Lazy<SharedPreferences> expiryPrefs;
    public final Lazy<DnsCacheProvider> dnsCache;
    private final HttpDnsLogger logger;

    public ServerHostManager(Context context, HostConfig hostConfig, DnsConfig dnsConfig, DeviceResource deviceResource,
                             HttpDnsDao dao, HttpStatHelper statHelper, DnsCacheProvider cache, HttpDnsLogger logger) {
        this.hostConfig = hostConfig;
        this.dnsConfig = dnsConfig;
        this.deviceResource = deviceResource;
        this.dao = dao;
        this.statHelper = statHelper;
        this.expiryPrefs = LazyKt.lazy(() -> context.getSharedPreferences("server_host_" + hostConfig.region, Context.MODE_PRIVATE));
        this.dnsCache = LazyKt.lazyOf(cache);
        this.logger = logger;
    }

    public HttpDnsLogger logger() {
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

    /** What the device sends the DNS server: the GSLB key the server last gave and the device info. */
    public static class DeviceResource {
        public final DeviceInfo deviceInfo;
        private volatile String gslbKey = "";

        public DeviceResource(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public String gslbKey() {
            return gslbKey;
        }

        public void setGslbKey(String key) {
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
