// Stand-in for the getBluetoothManager extension that the app takes from its JetpackMvvm.
package me.hgj.jetpackmvvm.ext.util

import android.bluetooth.BluetoothManager
import android.content.Context

/** The system's Bluetooth service, or null on a device without Bluetooth. */
fun Context.getBluetoothManager(): BluetoothManager? =
    getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
