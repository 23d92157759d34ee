// Stand-in for the maker's OkHttp extension RetryLogic (outside code no registry serves; the
// tree holds other classes of com.heytap.okhttp.extension): the retry count configured per host,
// which RetryHelper.shouldRetry reads (a: the entries, b(): the host, a(): the count as text).
package com.heytap.okhttp.extension.retry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RetryLogic {
    public final List<HostRetry> a = new CopyOnWriteArrayList<>();

    public static class HostRetry {
        private final String host;
        private final String retryCount;

        public HostRetry(String host, String retryCount) {
            this.host = host;
            this.retryCount = retryCount;
        }

        public String a() {
            return retryCount;
        }

        public String b() {
            return host;
        }
    }
}
