package com.wl.earbuds.data.model.entity

/**
 * An on/off value reported by the earbuds (dual, game mode, HQ decode, in-box, ...).
 */
data class SwitchState(val boolean: Boolean = false)
