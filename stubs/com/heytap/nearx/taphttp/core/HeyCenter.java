// Stand-in for the maker's taphttp HeyCenter (outside HTTP DNS SDK core that no registry serves):
// a registry of the components (d/a) and the process-wide services (a_2, getService) that the
// DNS, retry and stat code looks up, with the DNS logger (b).
package com.heytap.nearx.taphttp.core;

import com.jalrovik.httpdns.HttpDnsLogger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HeyCenter {
    public static final Services a_2 = new Services();

    public final HttpDnsLogger b;
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    public HeyCenter(HttpDnsLogger logger) {
        this.b = logger;
    }

    /** Registers a component of this center under its type. */
    public <T> void a(Class<T> type, T component) {
        components.put(type, component);
    }

    /** The component registered under the type, or null. */
    public <T> T d(Class<T> type) {
        return type.cast(components.get(type));
    }

    public static <T> T getService(Class<T> type) {
        return a_2.b(type);
    }

    /** The services shared by every center (request handler, package info, ...). */
    public static class Services {
        private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

        public <T> void a(Class<T> type, T service) {
            services.put(type, service);
        }

        public <T> T b(Class<T> type) {
            return type.cast(services.get(type));
        }
    }
}
