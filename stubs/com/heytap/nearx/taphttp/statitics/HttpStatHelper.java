// Stand-in for the taphttp SDK's HttpStatHelper (outside HTTP DNS SDK core that no registry
// serves): keeps the DNS request statistics (path, host, region, device info, outcome, aug,
// message) that the HTTP DNS code reports, one line each.
package com.heytap.nearx.taphttp.statitics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpStatHelper {
    /** The sampling base of the statistics: one request in this many is reported. */
    public static final int DEFAULT_SAMPLING_RATE = 100;

    public final List<String> records = new CopyOnWriteArrayList<>();

    /** Records one DNS request's outcome. */
    public void d(String path, String host, String region, String deviceInfo, boolean success, String aug, String message) {
        records.add(path + "|" + host + "|" + region + "|" + deviceInfo + "|" + success + "|" + aug + "|" + message);
    }
}
