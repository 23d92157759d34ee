/*
 * App-level cloud configuration mapped from JSON. It holds the per-service URLs under httpDns, a
 * whiteUrls list, the ioMultiEnable and h2Enable flags, the token-checker and gzip settings, and a
 * free-form items map. Every field is public and keeps its Java default when its key is missing:
 * booleans become false, and the lists, maps and nested objects become null. Readers must
 * therefore check the nested objects and collections for null before using them.
 */
package com.heytap.cloudsdk.netrequest.cloudconfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 上层应用的云配置
 *
 */
@Keep
public class CloudAppServerConfig {

    @SerializedName(value = "httpDns")
    public CloudHttpDns cloudHttpDns;

    @SerializedName(value = "whiteUrls")
    public List<String> whiteUrls;

    @SerializedName(value = "ioMultiEnable")
    public boolean ioMultiEnable;

    @SerializedName(value = "tokenChecker")
    public TokenChecker tokenChecker;

    @SerializedName(value = "h2Enable")
    public boolean h2Enable;

    @SerializedName(value = "gzip")
    public Gzip gzip;

    /**
     * items maps extra setting names to string values. A missing key leaves the map null rather
     * than empty.
     */
    @SerializedName(value = "items")
    public Map<String, String> items;
    /**
     * Holds nine base URLs, one per service: main, sync, album, backup, drive, pay, operate, share
     * and web H5. Each is a plain string and stays null if its key is absent.
     */
    @Keep
    public static class CloudHttpDns {
        @SerializedName(value = "mainUrl")
        public String mainUrl;

        @SerializedName(value = "syncUrl")
        public String syncUrl;

        @SerializedName(value = "albumUrl")
        public String albumUrl;

        @SerializedName(value = "backupUrl")
        public String backupUrl;

        @SerializedName(value = "driveUrl")
        public String driveUrl;

        @SerializedName(value = "payUrl")
        public String payUrl;

        @SerializedName(value = "operateUrl")
        public String operateUrl;

        @SerializedName(value = "shareUrl")
        public String shareUrl;

        @SerializedName(value = "webH5Url")
        public String webH5Url;

        @Override
        public String toString() {
            return "CloudHttpDns{" +
                    "mainUrl='" + mainUrl + '\'' +
                    ", syncUrl='" + syncUrl + '\'' +
                    ", albumUrl='" + albumUrl + '\'' +
                    ", backupUrl='" + backupUrl + '\'' +
                    ", driveUrl='" + driveUrl + '\'' +
                    ", payUrl='" + payUrl + '\'' +
                    ", operationUrl='" + operateUrl + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", webH5Url='" + webH5Url + '\'' +
                    '}';
        }
    }
    @Keep
    public static class TokenChecker {

        public int maxCount;

        public boolean enable;

        @Override
        public String toString() {
            return "TokenChecker{" +
                    "maxCount=" + maxCount +
                    ", isActive=" + enable +
                    '}';
        }
    }
    /**
     * Follows the same naming rule as TokenChecker, with keys enable and size. size is a long, and
     * no unit is set here.
     */
    @Keep
    public static class Gzip {

        public boolean enable;
        public long size;
        @Override
        public String toString() {
            return "Gzip{" +
                    "enable=" + enable +
                    ", size=" + size +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CloudAppServerConfig{" +
                "cloudHttpDns=" + cloudHttpDns +
                ", whiteUrls=" + whiteUrls +
                ", ioMultiEnable=" + ioMultiEnable +
                ", tokenChecker=" + tokenChecker +
                ", h2Enable=" + h2Enable +
                ", gzip=" + gzip +
                ", items=" + items +
                '}';
    }
}
