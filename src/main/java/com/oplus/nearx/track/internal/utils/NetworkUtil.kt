/*
 * Keeps one cached NetworkInfo that the availability, Wi-Fi and network-type queries read, and
 * fills it from ConnectivityManager only when it is null. The cache is refreshed again when the
 * registered broadcast receiver sees a connectivity change, or when a NetworkChangeCallback
 * reports a network available or lost. After a refresh, the receiver and onAvailable notify their
 * listener. Every refresh reads GlobalConfigHelper.context, not the context passed in, so that
 * context must be set first. The cache is plain shared state with no locking.
 */
package com.oplus.nearx.track.internal.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.jalrovik.tracklog.logger
import com.jalrovik.tracklog.logString as toLogString
import com.oplus.nearx.track.NetConnectListener
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

internal object NetworkUtil {
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var networkCallback: NetworkChangeCallback? = null
    private var networkInfo: NetworkInfo? = null

    fun getNetworkType(context: Context): String {
        // Refreshes only when nothing is cached, so a stale value stays until the receiver or
        // callback refreshes it; with no active network the cache stays null and each call tries
        // again.
        if (networkInfo == null) {
            updateNetworkInfo()
        }
        val networkInfo = networkInfo
        var netType = "UNKNOWN"
        if (networkInfo != null && (networkInfo.isAvailable || networkInfo.isConnected)) {
            val nType = networkInfo.type
            logger.info(
                "NetworkUtil",
                "getNetworkType type=[${networkInfo.type}]," +
                        " subtype=[${networkInfo.subtype}]," +
                        " =[${networkInfo.subtypeName}]"
            )
            // Works in two steps: connection type to a subtype code, then subtype to a generation
            // code. For example, mobile with subtype 13 gives 3 and so "4G"; subtype 20 gives 4,
            // "5G"; Wi-Fi gives -101, "WIFI".
            var netSubtype: Int
            when (nType) {
                ConnectivityManager.TYPE_MOBILE -> netSubtype =
                    networkInfo.subtype
                // A negative marker kept apart from the telephony subtype numbers.
                ConnectivityManager.TYPE_WIFI -> netSubtype = -101
                else -> netSubtype = TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
            // Network state: -101 WIFI, 1 2G, 2 3G, 3 4G, 4 5G
            val nNetState: Int
            when (netSubtype) {
                -101 -> nNetState =
                    -101

                1, 2, 4, 7, 11 -> nNetState =
                    1

                3, 5, 6, 8, 9, 10, 12, 14, 15 -> nNetState =
                    2

                13 -> nNetState =
                    3

                20 -> nNetState =
                    4

                else -> nNetState =
                    TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
            // NETWORK_TYPE_UNKNOWN (0) matches no branch, so other connection types and unlisted
            // subtypes leave netType as UNKNOWN.
            when (nNetState) {
                -101 -> netType = "WIFI"
                4 -> netType = "5G"
                3 -> netType = "4G"
                2 -> netType = "3G"
                1 -> netType = "2G"
            }

        }
        return netType
    }

    /**
     * 返回网络状态
     * true  表示网络可用
     */
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        if (networkInfo == null) {
            updateNetworkInfo()
        }
        val networkInfo = networkInfo
        var isNetAvailable = false
        // A network that is only available, not yet connected, still counts as usable.
        if (networkInfo != null && (networkInfo.isAvailable || networkInfo.isConnected)) {
            isNetAvailable = true
        }
        return isNetAvailable
    }

    /**
     * Whether the current network is WiFi
     *
     *
     * true, wifi
     * false, otherwise
     */
    fun isWifi(): Boolean {
        if (networkInfo == null) {
            updateNetworkInfo()
        }
        networkInfo?.let {
            val typeName = it.typeName
            // Compares the type name; anything but WIFI, including no cached info, gives false.
            if ("WIFI".equals(typeName, ignoreCase = true)) {
                return true
            } else if ("MOBILE".equals(typeName, ignoreCase = true)) {
                return false
            }
        }

        return false

    }


    fun registerNetworkReceiver(context: Context, uploadListener: NetConnectListener?) {
        // Registers only once: later calls, even with another listener, do nothing and the first
        // receiver is kept.
        if (networkStateReceiver == null) {
            networkStateReceiver = NetworkStateReceiver(uploadListener)
            // 注册BroadCastReceiver
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(
                networkStateReceiver,
                filter
            )
            logger.info("TrackUpload", "Register BroadcastReceiver")

        }

    }

    /**
     * On failure the old cached value stays in place and only a log line is written.
     */
    fun updateNetworkInfo() {
        try {
            val connectMgr = GlobalConfigHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkInfo = connectMgr.activeNetworkInfo
        } catch (e: Exception) {
            logger.error("NetworkUtil", "getNetworkType error=[${e.toLogString()}]")
        }
    }

    internal interface NetworkChangeListener {

        fun onNetworkChanged()
    }

    internal class NetworkStateReceiver(private val listener: NetworkChangeListener?) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context ?: return
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                // Refreshes before logging and notifying so that both see the new state;
                // broadcasts with a null context or another action are ignored.
                updateNetworkInfo()
                logger.info("TrackUpload", "The network status changes, upload data. NetworkConnectedStatus = ${isNetworkAvailable(context)}")
                listener?.onNetworkChanged()
            }
        }
    }

    internal class NetworkChangeCallback(private val listener: NetworkChangeListener?) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            updateNetworkInfo()
            logger.info("TrackUpload", "onAvailable is calling, The network status changes, upload data.")
            listener?.onNetworkChanged()
        }

        /**
         * Only logs; the cache is not refreshed here.
         */
        override fun onCapabilitiesChanged(network: Network,
                                           networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            logger.info("TrackUpload", "onCapabilitiesChanged is calling.")
        }

        /**
         * Refreshes the cache but, unlike onAvailable, does not notify the listener.
         */
        override fun onLost(network: Network) {
            super.onLost(network)
            updateNetworkInfo()
            logger.info("TrackUpload", "onLost is calling.")
        }

    }
}
