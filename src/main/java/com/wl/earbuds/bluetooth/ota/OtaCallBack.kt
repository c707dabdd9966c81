/*
 * OtaManager writes every encoded OTA frame through sendOtaData and reports its states through
 * onUpgradeState.
 */
package com.wl.earbuds.bluetooth.ota

/**
 * What an OTA manager needs from its device: a way to send frames and a place to report the state.
 */
interface OtaCallBack {

    fun sendOtaData(data: ByteArray)

    /**
     * Called on the main thread.
     */
    fun onUpgradeState(upgradeState: UpgradeState)
}
