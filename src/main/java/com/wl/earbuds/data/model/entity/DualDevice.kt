package com.wl.earbuds.data.model.entity

/**
 * A phone connected to the earbuds: its Bluetooth name, its slot and its address in hex.
 */
data class DualDevice(val name: String, val index: Int, val macHex: String)
