/*
 * Callbacks that ConnectManager, and ClassicManager through it, deliver to every registered
 * listener in turn; during a discovery they come as start, then each found device, then finished.
 */
package com.wl.earbuds.bluetooth.connect

import android.bluetooth.BluetoothDevice

/**
 * What [ConnectManager] reports, on the main thread; override only what is needed.
 */
interface ConnectListener {

    /**
     * Bonded earbuds of a known product whose audio is connected, found by
     * [ConnectManager.prepareAutoConnect].
     */
    fun onAutoConnectable(devices: List<BluetoothDevice>) {}

    fun onDeviceConnected(device: BluetoothDevice) {}

    fun onDeviceFound(device: BluetoothDevice) {}

    /**
     * Also heard for bonds that were made outside the app.
     */
    fun onDeviceBond(device: BluetoothDevice) {}

    /**
     * Bonding went back to none while it was in progress.
     */
    fun onPairRefused(device: BluetoothDevice) {}

    fun onDiscoveryStart() {}

    /**
     * devices is a copy of the found list.
     */
    fun onDiscoveryFinished(devices: MutableList<BluetoothDevice>) {}

    /**
     * [status] is one of ConnectManager's CONNECT_FAIL_* codes.
     */
    fun onConnectFail(address: String, status: Int) {}
}
