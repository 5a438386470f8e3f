/*
 * Reports whether the device has an active network and of which kind, by reading the active
 * NetworkInfo from ConnectivityManager through getNetworkInfo. Each check reads that state again
 * on every call, so nothing is cached and a result holds only for the moment it was asked.
 */
package com.galderen.letsbusdriver.Utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

/**
 * Network state of the device. A null context counts as no network.
 */
@Suppress("DEPRECATION")
object Connectivity {

    fun getNetworkInfo(context: Context?): NetworkInfo? {
        // The nullable cast turns a null context into a null manager, so every check below answers
        // false instead of throwing.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo
    }

    /**
     * Comparing with true is needed because a null info makes isConnected null, and that must
     * count as not connected.
     */
    fun isConnected(context: Context?): Boolean =
        getNetworkInfo(context)?.isConnected == true

    fun isConnectedWifi(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    fun isConnectedMobile(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * Wi-Fi counts as fast; on mobile, 3G and later network types do.
     */
    fun isConnectedFast(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        // A network that is present but not connected is never fast.
        if (info == null || !info.isConnected) {
            return false
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> true
            // On mobile, every subtype outside this slow list counts as fast, so LTE, which is not
            // listed, gives true.
            ConnectivityManager.TYPE_MOBILE -> info.subtype !in listOf(
                TelephonyManager.NETWORK_TYPE_UNKNOWN,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN
            )
            else -> false
        }
    }
}
