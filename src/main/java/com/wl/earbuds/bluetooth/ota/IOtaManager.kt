/*
 * startOta begins a transfer; each OTA reply must then reach parseOtaResponse for the transfer to
 * move on.
 */
package com.wl.earbuds.bluetooth.ota

import com.wl.earbuds.data.model.entity.OtaBean

/**
 * Sends a firmware file to the earbuds; one per connected device.
 */
interface IOtaManager {

    fun startOta(otaBean: OtaBean)

    /**
     * Takes the payload of each OTA frame the earbuds send.
     */
    fun parseOtaResponse(data: ByteArray)
}
