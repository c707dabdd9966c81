/*
 * Groups one snapshot of the battery, noise control, equalizer, switch, gesture, voice and
 * per-side find settings into a single immutable value.
 */
package com.wl.earbuds.data.model.entity

data class ConfigState(
    val batteryState: BatteryState,
    val ancState: AncState,
    val eqState: EqualizerState,
    val dualState: SwitchState,
    val gameModeState: SwitchState,
    val hqDecodeState: SwitchState,
    val gestureState: GestureState,
    val voiceState: VoiceState,
    val leftFindState: FindState,
    val rightFindState: FindState
)
