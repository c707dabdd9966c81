package com.wl.earbuds

import com.wl.db.model.UgDevice
import com.wl.earbuds.data.model.entity.BatteryState

/**
 * Any other device name needs both the left and right sides on.
 */
fun checkRecoveryAvailable(ugDevice: UgDevice, batteryState: BatteryState): Boolean {
    return when (ugDevice.deviceName) {
        // Max5 only needs the left side to be on
        "UGREEN HiTune Max5" -> batteryState.isLeftOn
        else -> batteryState.isRightOn && batteryState.isLeftOn
    }
}
