/*
 * Picks each permission once, when the object is first used, from the running SDK level, and
 * checks it with ContextCompat.checkSelfPermission.
 */
package com.wl.earbuds.bluetooth.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * The runtime permissions Bluetooth needs: from Android 12 the Bluetooth ones, before it the
 * legacy Bluetooth permission and, for scanning, the location.
 */
object BluetoothUtils {

    /**
     * VERSION_CODES.S is API 31; the constant is fixed for the life of the process.
     */
    val connectPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Manifest.permission.BLUETOOTH_CONNECT
    } else {
        Manifest.permission.BLUETOOTH
    }

    val scanPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Manifest.permission.BLUETOOTH_SCAN
    } else {
        Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * Each check covers one permission, the one chosen above, so the result is true only when that
     * single permission is granted.
     */
    fun areConnectPermissionsGranted(context: Context): Boolean = isGranted(context, connectPermission)

    fun areScanPermissionsGranted(context: Context): Boolean = isGranted(context, scanPermission)

    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
