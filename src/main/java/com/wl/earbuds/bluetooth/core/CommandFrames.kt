package com.wl.earbuds.bluetooth.core

import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel

/**
 * The ANC command: one byte, the mode in the low nibble and the level in the high one.
 */
fun encodeAncCommand(anc: Anc, level: AncLevel): ByteArray =
    Frame.encodeCommand(Frame.CMD_ANC, (level.value shl 4) or anc.value)

/**
 * The gesture command: eight bytes in GestureState's order.
 */
fun encodeGestureCommand(state: GestureState): ByteArray = with(state) {
    Frame.encodeCommand(
        Frame.CMD_GESTURE,
        leftDouble.value, leftTriple.value, leftLong.value, leftSingle.value,
        rightDouble.value, rightTriple.value, rightLong.value, rightSingle.value
    )
}
