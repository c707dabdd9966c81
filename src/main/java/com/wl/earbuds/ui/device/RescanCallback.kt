/*
 * Lets the no-device page ask its host to start a new search.
 */
package com.wl.earbuds.ui.device

/**
 * The host of [NoDeviceFoundFragment], told when the user asks to search again.
 */
interface RescanCallback {
    fun onRescan()
}
