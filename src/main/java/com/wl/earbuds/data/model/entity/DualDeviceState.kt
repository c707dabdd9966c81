package com.wl.earbuds.data.model.entity

/**
 * One entry of the earbuds' connected-phone list: how many phones are connected, the slot of
 * this one, and the phone.
 */
data class DualDeviceState(val count: Int, val index: Int, val dualDevice: DualDevice)
