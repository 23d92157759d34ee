/*
 * Registers a single default-network callback with ConnectivityManager and forwards its events to
 * every NetCallback in the shared listeners list. The registration happens once, inside
 * getInstance. The list is public, and callers change it directly.
 */
package com.jalrovik.webext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.jalrovik.common2.CommonUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the default network comes up and when its kind changes
 * (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for another kind).
 */
public final class NetworkMonitor {
    public interface NetCallback {
        void onNetConnected();

        void onNetChange(int netType);
    }

    private static volatile NetworkMonitor instance;

    /**
     * A copy-on-write list lets the callback loop over a snapshot, so a listener added or removed
     * on another thread during a dispatch cannot cause a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<NetCallback> listeners = new CopyOnWriteArrayList<>();

    private NetworkMonitor() {
    }

    /** The first call registers with the system, once an app context is known. */
    public static NetworkMonitor getInstance() {
        // Double-checked locking: the volatile instance makes a fully built monitor visible to
        // other threads without taking the lock again.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    NetworkMonitor monitor = new NetworkMonitor();
                    // Registration runs before the instance is published, so any thread that reads
                    // a non-null instance gets one whose registration attempt has already
                    // finished.
                    monitor.register(CommonUtils.appContext);
                    instance = monitor;
                }
            }
        }
        return instance;
    }

    private void register(Context context) {
        // A null context, or no ConnectivityManager service, means no callback is registered, and
        // listeners never hear anything.
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            return;
        }
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // ConnectivityManager runs these callbacks on its own thread, not the main thread.
                for (NetCallback listener : listeners) {
                    listener.onNetConnected();
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                // A network with both Wi-Fi and cellular transports reports TYPE_WIFI, because
                // Wi-Fi is checked first; Ethernet gives -1.
                int type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? ConnectivityManager.TYPE_WIFI
                        : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? ConnectivityManager.TYPE_MOBILE : -1;
                // This fires on any capability change, so listeners can receive the same type
                // several times in a row.
                for (NetCallback listener : listeners) {
                    listener.onNetChange(type);
                }
            }
        });
    }
}
