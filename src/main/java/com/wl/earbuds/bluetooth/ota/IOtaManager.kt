package com.wl.earbuds.bluetooth.ota

/**
 * Runs one firmware upgrade; it receives the body of every OTA frame the earbuds send.
 */
interface IOtaManager {
    fun parseOtaResponse(data: ByteArray)
}
