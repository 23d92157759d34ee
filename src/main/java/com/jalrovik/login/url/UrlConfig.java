/*
 * Builds account-service URLs from the environment number returned by AccountUrlManager.getEnv()
 * and, in some environments, from whether the device is overseas. A static initializer picks a
 * region value once at class load and fills baseUrls and the path table. getPath maps type codes
 * starting at 3000000 onto that table and prefixes the entry with getBaseUrl(). getBaseUrl
 * re-reads the environment on every call. getHost selects a host string by environment in the same
 * way.
 */
package com.jalrovik.login.url;

import com.jalrovik.identity.DeviceInfoUtil;
import com.jalrovik.url.UrlPathUtils;
import com.platform.usercenter.ac.env.AccountUrlManager;

public final class UrlConfig {
    /**
     * Indexed by type minus 3000000 in getPath.
     */
    public static final String[] paths;
    public static final String[] baseUrls;

    static {
        String region;
        UrlPathUtils.resolve("");
        // The region is fixed when the class loads, so later environment changes do not alter
        // baseUrls.
        switch (AccountUrlManager.getEnv()) {
            case 0:
                region = UrlPathUtils.resolve("");
                break;
            case 1:
            case 2:
                region = UrlPathUtils.resolve("");
                break;
            case 3:
                region = UrlPathUtils.resolve("");
                break;
            case 4:
                region = UrlPathUtils.resolve("");
                break;
            case 5:
                // Environment 5 is the only branch here that splits on overseas devices.
                if (DeviceInfoUtil.isOverseas()) {
                    region = UrlPathUtils.resolve("");
                } else {
                    region = UrlPathUtils.resolve("");
                }
                break;
            default:
                if (DeviceInfoUtil.isBrandMatch()) {
                    UrlPathUtils.resolve("");
                }
                region = UrlPathUtils.resolve("");
                break;
        }

        // Holds exactly one entry built from the region chosen above.
        baseUrls = new String[]{
                region.concat("")
        };

        paths = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        };
    }

    public static String getPath(int type) {
        // The table has 11 entries, so the valid codes are 3000000 through 3000010. For example,
        // 3000002 returns the base URL plus paths[2], and any code outside the range returns an
        // empty string.
        if (type >= 3000000 && type < 3000000 + paths.length) {
            // The base URL is computed from the current environment at call time, not taken from
            // baseUrls.
            return getBaseUrl() + paths[type - 3000000];
        } else {
            return "";
        }
    }

    public static String getBaseUrl() {
        String text;
        UrlPathUtils.resolve("");
        // Environments 1, 2, 3 and 5 split on overseas, 4 has a single value, and 0 shares the
        // default with unknown values.
        switch (AccountUrlManager.getEnv()) {
            case 1:
                if (DeviceInfoUtil.isOverseas()) {
                    text = UrlPathUtils.resolve("");
                } else {
                    text = UrlPathUtils.resolve("");
                }
                break;
            case 2:
                if (DeviceInfoUtil.isOverseas()) {
                    text = UrlPathUtils.resolve("");
                } else {
                    text = UrlPathUtils.resolve("");
                }
                break;
            case 3:
                if (DeviceInfoUtil.isOverseas()) {
                    text = UrlPathUtils.resolve("");
                } else {
                    text = UrlPathUtils.resolve("");
                }
                break;
            case 4:
                text = UrlPathUtils.resolve("");
                break;
            case 5:
                if (DeviceInfoUtil.isOverseas()) {
                    text = UrlPathUtils.resolve("");
                } else {
                    text = UrlPathUtils.resolve("");
                }
                break;
            case 0:
            default:
                text = UrlPathUtils.resolve("");
                break;
        }
        return text;
    }

    public static String getHost() {
        String text;
        // Environment 3 and any unlisted value fall into the shared default/0 branch.
        switch (AccountUrlManager.getEnv()) {
            case 1:
                text = UrlPathUtils.resolve("");
                break;
            case 2:
                text = UrlPathUtils.resolve("");
                break;
            default:
            case 0:
                text = UrlPathUtils.resolve("");
                break;
            case 4:
                text = UrlPathUtils.resolve("");
                break;
            case 5:
                text = UrlPathUtils.resolve("");
                break;
        }
        return text;
    }
}
