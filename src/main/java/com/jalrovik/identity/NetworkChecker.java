/*
 * Answers network questions from the system services. The active network's capabilities decide
 * internet access and Wi-Fi, and the global airplane setting and the telephony service cover the
 * rest. In the capability checks, a missing context, manager or active network gives false.
 * toHeaderMap flattens multi-valued response headers into single strings.
 */
package com.jalrovik.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's network state, and response headers as a web view takes them. */
public final class NetworkChecker {
    public static final String TAG = "NetworkChecker";

    private NetworkChecker() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that the access
        // has been validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static Boolean isAirplaneModeOn(Context context) {
        // The setting is nonzero when on. An absent setting reads as 0, which means off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without a telephony service the answer is false. A SecurityException, as when the
            // caller lacks the phone-state permission, is also reported as false.
            return telephony != null && telephony.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** One value a header: several values of a name are joined with ", ". */
    public static Map<String, String> toHeaderMap(Map<String, List<String>> headers) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // The values are joined in list order; for example, ["gzip", "br"] becomes "gzip, br".
            // A single value stays as it is.
            map.put(header.getKey(), String.join(", ", header.getValue()));
        }
        return map;
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        // manager is non-null here whenever network is, because network is only fetched from a
        // non-null manager.
        return network == null ? null : manager.getNetworkCapabilities(network);
    }
}
