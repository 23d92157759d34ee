package com.platform.usercenter.ac.env;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The URL environment: which account server the app talks to, and whether it runs in debug mode.
 * The setting lives in the "account_url_env" preferences: "env" (0 release, 1 and 2 test, 3 dev),
 * "server_url" (the account server's base URL) and "h5_static_url" (the static web pages' base
 * URL, the server URL when unset). {@link #setServerUrl} writes it.
 */
public final class AccountUrlManager {
    public static final String SP_NAME = "account_url_env";
    public static final String KEY_ENV = "env";
    public static final String KEY_SERVER_URL = "server_url";
    public static final String KEY_H5_STATIC_URL = "h5_static_url";
    public static final int ENV_RELEASE = 0;

    private static SharedPreferences sPreferences;
    private static boolean sMainApp;

    private AccountUrlManager() {
    }

    /** Reads the setting of this app; isMainApp tells whether this is the account app itself. */
    public static synchronized void init(Context context, boolean isMainApp) {
        sPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sMainApp = isMainApp;
    }

    public static boolean isMainApp() {
        return sMainApp;
    }

    /** Points the app at an account server; takes effect for clients built afterwards. */
    public static synchronized void setServerUrl(Context context, String serverUrl) {
        if (sPreferences == null) {
            init(context, sMainApp);
        }
        sPreferences.edit().putString(KEY_SERVER_URL, serverUrl).commit();
    }

    public static int getEnv() {
        return sPreferences == null ? ENV_RELEASE : sPreferences.getInt(KEY_ENV, ENV_RELEASE);
    }

    /** Debug mode is any environment other than release. */
    public static boolean isDebugMode() {
        return getEnv() != ENV_RELEASE;
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    /** The account server's base URL, ending in "/", or "" when none is set. */
    public static String getServerUrl() {
        String url = sPreferences == null ? "" : sPreferences.getString(KEY_SERVER_URL, "");
        if (url.isEmpty() || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    public static String getH5StaticUrl() {
        String url = sPreferences == null ? "" : sPreferences.getString(KEY_H5_STATIC_URL, "");
        return url.isEmpty() ? getServerUrl() : url;
    }
}
