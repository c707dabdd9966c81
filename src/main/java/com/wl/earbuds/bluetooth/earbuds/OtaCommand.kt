/*
 * Looks up the OTA manager ClassicManager keeps for the current address and starts it. If that
 * lookup gives null, the call does nothing.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.OtaBean

/**
 * Sends the firmware file of [otaBean] to the current earbuds; the course of the transfer comes
 * back as CurrentDeviceManager's upgrade state.
 */
fun startOta(otaBean: OtaBean) {
    ClassicManager.getOtaManager(CurrentDeviceManager.address)?.startOta(otaBean)
}
