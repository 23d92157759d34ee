package com.jalrovik.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the trusted-device code push reports of the network when its code request fails: the
 * proxy, the VPN, and whether the device is on a network (the log's proxy, vpn and ping results).
 */
public final class NetworkInfoHelper {
    private NetworkInfoHelper() {
    }

    /** The HTTP proxy that requests go through ("host:port"), or "none". */
    public static String getNetworkType() {
        String host = System.getProperty("http.proxyHost");
        return TextUtils.isEmpty(host) ? "none" : host + ":" + System.getProperty("http.proxyPort");
    }

    /** "vpn" when the active network runs over a VPN, else "none". */
    public static String getNetworkOperator(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? "vpn" : "none";
    }

    /** "up" when a network interface other than loopback is up, else "down". */
    public static String getNetworkStatus() throws SocketException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                return "up";
            }
        }
        return "down";
    }
}
