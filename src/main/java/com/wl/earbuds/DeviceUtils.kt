package com.wl.earbuds

import com.wl.db.model.UgDevice
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.utils.Constants

/**
 * Any other device name needs both the left and right sides on.
 */
fun checkRecoveryAvailable(ugDevice: UgDevice, batteryState: BatteryState): Boolean {
    return when (ugDevice.deviceName) {
        // Max5 only needs the left side to be on
        Constants.HEADSET_UGREEN_MAX_LITE -> batteryState.isLeftOn
        else -> batteryState.isRightOn && batteryState.isLeftOn
    }
}
