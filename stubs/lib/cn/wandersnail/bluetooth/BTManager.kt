// Replacement for easybt's cn.wandersnail.bluetooth.BTManager (not served): the bonding call the app makes.
package cn.wandersnail.bluetooth

import android.bluetooth.BluetoothDevice

class BTManager private constructor() {

    /**
     * Starts pairing with [device]; the outcome arrives as a bond-state broadcast.
     */
    fun createBond(device: BluetoothDevice): Boolean = device.createBond()

    companion object {
        private val instance = BTManager()

        @JvmStatic
        fun getInstance(): BTManager = instance
    }
}
