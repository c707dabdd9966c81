package com.wl.earbuds.data.model.entity

import android.bluetooth.BluetoothDevice
import com.wl.db.model.UgDevice

/**
 * A connected device and its stored record; [isNewDevice] when the record was just created.
 */
data class SavedDevice(val device: BluetoothDevice, val ugDevice: UgDevice, val isNewDevice: Boolean)
