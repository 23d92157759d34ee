package com.jalrovik.dnslog;

import com.heytap.httpdns.serverHost.ServerHostInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The in-memory cache of the HTTP DNS: the server hosts last fetched for each preset host. */
public class DnsCacheProvider {
    private final Map<String, List<ServerHostInfo>> hostCache = new ConcurrentHashMap<>();

    public Map<String, List<ServerHostInfo>> hostCache() {
        return hostCache;
    }
}
