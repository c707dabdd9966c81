/*
 * Turns settings into COMMAND frames with Frame.encodeCommand and writes them through
 * ClassicManager to the address CurrentDeviceManager holds at call time. Every function sends and
 * returns at once; none waits for or matches an answer. Enum arguments go out as their value byte
 * and booleans as 1 or 0. For ANC, level ANC_DEEP (2) with mode ANC_ON (1) gives (2 shl 4) or 1 =
 * 0x21.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.connect.ClassicManager
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.bluetooth.core.Frame
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Voice

// Commands to the current earbuds; each answer comes back through EarbudsListener.

private fun send(frame: ByteArray) {
    ClassicManager.write(CurrentDeviceManager.address, frame)
}

private fun Boolean.toByteValue() = if (this) 1 else 0

/**
 * One byte: the mode in the low nibble, the level in the high one.
 */
fun setAnc(anc: Anc, level: AncLevel) = send(Frame.encodeCommand(Frame.CMD_ANC, (level.value shl 4) or anc.value))

/**
 * Eight bytes in GestureState's order.
 */
fun setGesture(gestureState: GestureState) = with(gestureState) {
    // The left side goes first, each side in double, triple, long, single order, so payload bytes
    // 0-3 belong to the left earbud.
    send(
        Frame.encodeCommand(
            Frame.CMD_GESTURE,
            leftDouble.value, leftTriple.value, leftLong.value, leftSingle.value,
            rightDouble.value, rightTriple.value, rightLong.value, rightSingle.value
        )
    )
}

fun switchGameMode(isOpen: Boolean) = send(Frame.encodeCommand(Frame.CMD_GAME_MODE, isOpen.toByteValue()))

/**
 * HQ decode has no answer of its own: the config read after it carries the new state.
 */
fun switchHqDecode(isOpen: Boolean) {
    send(Frame.encodeCommand(Frame.CMD_HQ_DECODE, isOpen.toByteValue()))
    // The HQ command and the config query are written back to back, in this order, with no wait
    // between them.
    queryConfig()
}

fun checkInBox() = send(Frame.encodeCommand(Frame.CMD_IN_BOX))

fun setEq(equalizer: Equalizer) = send(Frame.encodeCommand(Frame.CMD_EQ, equalizer.value))

/**
 * Rings ([isOpen]) or silences one earbud, [side] 1 left, 2 right.
 */
fun findEarbuds(isOpen: Boolean, side: Int) = send(Frame.encodeCommand(Frame.CMD_FIND, isOpen.toByteValue(), side))

fun switchDual(isOpen: Boolean) = send(Frame.encodeCommand(Frame.CMD_DUAL, isOpen.toByteValue()))

fun setVoice(voice: Voice) = send(Frame.encodeCommand(Frame.CMD_VOICE, voice.value))

/**
 * The payload is empty, so the frame is AA 55 01 00 02 01 00 04.
 */
fun queryVersion() = send(Frame.encodeCommand(Frame.CMD_VERSION))

fun queryConfig() = send(Frame.encodeCommand(Frame.CMD_CONFIG))

fun queryCodec() = send(Frame.encodeCommand(Frame.CMD_CODEC))

fun queryDualDevice() = send(Frame.encodeCommand(Frame.CMD_DUAL_DEVICE))
