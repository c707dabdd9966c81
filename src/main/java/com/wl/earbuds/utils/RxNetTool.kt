/*
 * Each call reads the active network from ConnectivityManager afresh. With no active network, both
 * checks return false.
 */
package com.wl.earbuds.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Network checks before a download: any connection, and Wi-Fi in particular.
 */
object RxNetTool {

    fun isNetworkAvailable(context: Context): Boolean {
        return getActiveNetworkInfo(context)?.isConnected == true
    }

    fun isWifiConnected(context: Context): Boolean {
        val info = getActiveNetworkInfo(context)
        // An active network of any other type, such as mobile data, gives false here even while it
        // is connected.
        return info?.isConnected == true && info.type == ConnectivityManager.TYPE_WIFI
    }

    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }
}
