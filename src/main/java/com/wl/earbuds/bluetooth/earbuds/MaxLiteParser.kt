/*
 * Decodes byte payloads from the earbuds into state objects and reports each one to an
 * EarbudsListener. Responses enter through parseResponse, which reads a command, status and length
 * header and picks a handler by command. Notifications enter through parseNotify, which picks a
 * handler by their second byte and passes it the rest of the frame. Handlers read fixed byte
 * offsets with getUINT8, split packed fields with getValueFromBits, and map codes through the enum
 * valueOf helpers before calling the matching listener method. The class keeps no state besides
 * the listener.
 */
package com.wl.earbuds.bluetooth.earbuds

import com.wl.earbuds.bluetooth.core.Frame
import com.wl.earbuds.bluetooth.utils.BytesUtils.byte2HexStr
import com.wl.earbuds.bluetooth.utils.BytesUtils.getUINT8
import com.wl.earbuds.bluetooth.utils.BytesUtils.getValueFromBits
import com.wl.earbuds.data.model.entity.AncState
import com.wl.earbuds.data.model.entity.BatteryState
import com.wl.earbuds.data.model.entity.CodecBean
import com.wl.earbuds.data.model.entity.CodecState
import com.wl.earbuds.data.model.entity.ConfigState
import com.wl.earbuds.data.model.entity.DualDevice
import com.wl.earbuds.data.model.entity.DualDeviceState
import com.wl.earbuds.data.model.entity.EqualizerState
import com.wl.earbuds.data.model.entity.FindState
import com.wl.earbuds.data.model.entity.GestureState
import com.wl.earbuds.data.model.entity.PositionState
import com.wl.earbuds.data.model.entity.SwitchState
import com.wl.earbuds.data.model.entity.VersionState
import com.wl.earbuds.data.model.entity.VoiceState
import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel
import com.wl.earbuds.data.model.eumn.Codec
import com.wl.earbuds.data.model.eumn.Equalizer
import com.wl.earbuds.data.model.eumn.Find
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Voice
import com.wl.earbuds.utils.ext.mlog

import java.nio.charset.StandardCharsets

class MaxLiteParser(val listener: EarbudsListener) : IProtocolParser {

    /**
     * Header layout is byte 0 command, byte 1 status and byte 2 payload length, and the payload is
     * the len bytes after it. A command with no branch below is dropped without a callback.
     */
    override fun parseResponse(data: ByteArray) {
        val cmd = getUINT8(data, 0)
        val status = getUINT8(data, 1)
        val len = getUINT8(data, 2)
        // A status of 0 ends handling after a log line, so only frames with a nonzero status reach
        // a handler.
        if (status == 0) {
            mlog(this, "status == 0")
            return
        }
        try {
            // The frame must hold at least 3 + len bytes, so len 4 needs 7 bytes; a shorter frame
            // makes this copy throw into the catch below.
            val contentData = data.copyOfRange(3, 3+len)
            when (cmd) {
                Frame.CMD_VERSION -> { parseVersionResponse(contentData) }
                Frame.CMD_CONFIG -> { parseConfigResponse(contentData) }
                Frame.CMD_EQ -> { parseEqResponse(contentData) }
                Frame.CMD_FIND -> { parseFindResponse(contentData) }
                Frame.CMD_GAME_MODE -> { parseGameModeResponse(contentData) }
                Frame.CMD_ANC -> { parseAncResponse(contentData) }
                Frame.CMD_GESTURE -> { parseGestureResponse(contentData) }
                Frame.CMD_VOICE -> { parseVoiceResponse(contentData) }
                Frame.CMD_DUAL -> { parseDualResponse(contentData) }
                Frame.CMD_DUAL_DEVICE -> { parseDualDevice(contentData) }
                Frame.CMD_CODEC -> { parseCodecType(contentData) }
                Frame.CMD_IN_BOX -> { parseInBox(contentData) }
            }
        } catch (e: Exception) {
            // Any exception from the copy, a handler or the listener is printed and swallowed, so
            // one bad frame does not stop later ones. A handler may already have called the
            // listener before it throws.
            e.printStackTrace()
        }
    }

    /**
     * Notifications carry no status or length byte. Dispatch is by byte 1 alone, everything from
     * byte 2 on is the payload, and kinds other than 1, 2, 4, 5, 7 and 9 are ignored.
     */
    override fun parseNotify(data: ByteArray) {
        val cmd = getUINT8(data, 0)
        val type = getUINT8(data, 1)
        try {
            val contentData = data.copyOfRange(2, data.size)
            when (type) {
                1 -> { parseBatteryNotification(contentData) }
                2 -> { parseAncNotification(contentData) }
                5 -> { parseEqNotification(contentData) }
                4 -> { parseGameModeNotification(contentData) }
                7 -> { parseCodecNotification(contentData) }
                9 -> { parseFindNotification(contentData) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Each byte: low 7 bits are the level, the top bit is the charging flag
    private fun parseBatteryNotification(notifyData: ByteArray) {
        // Example: a byte of 0x85 gives level 5 with charging true, and 0x64 gives level 100 with
        // charging false.
        val left = getUINT8(notifyData, 0)
        val right = getUINT8(notifyData, 1)
        val box = getUINT8(notifyData, 2)
        listener.onBattery(BatteryState(
            getValueFromBits(left, 0, 7),
            getValueFromBits(left, 7, 1) == 1,
            getValueFromBits(right, 0, 7),
            getValueFromBits(right, 7, 1) == 1,
            getValueFromBits(box, 0, 7),
            getValueFromBits(box, 7, 1) == 1
        ))
    }

    private fun parseAncNotification(notifyData: ByteArray) {
        listener.onAnc(parseAnc(getUINT8(notifyData, 0)))
    }

    private fun parseEqNotification(notifyData: ByteArray) {
        val eq = Equalizer.valueOf(getUINT8(notifyData, 0))
        listener.onEq(EqualizerState(eq))
    }

    private fun parseGameModeNotification(notifyData: ByteArray) {
        listener.onGameMode(parseSwitch(notifyData))
    }

    private fun parseCodecNotification(notifyData: ByteArray) {
        listener.onCodec(CodecState(parseCodecData(notifyData)))
    }

    private fun parseFindNotification(notifyData: ByteArray) {
        // The payload holds two find codes, byte 0 reported with side 1 and byte 1 with side 2, so
        // each notification makes two listener calls.
        listener.onFind(FindState(Find.valueOf(getUINT8(notifyData, 0), 1)))
        listener.onFind(FindState(Find.valueOf(getUINT8(notifyData, 1), 2)))
    }


    /**
     * The payload needs at least 6 bytes, three version parts for the left side and then three for
     * the right, so bytes 1,2,3,1,2,4 give 1.2.3 and 1.2.4.
     */
    private fun parseVersionResponse(cmdData: ByteArray) {
        val l = cmdData.copyOfRange(0, 3)
        val r = cmdData.copyOfRange(3, 6)
        listener.onVersion(
            VersionState(
                "${l[0]}.${l[1]}.${l[2]}", "${r[0]}.${r[1]}.${r[2]}"
            )
        )
    }

    private fun parseConfigResponse(cmdData: ByteArray) {
        val battery = getUINT8(cmdData, 0)
        val boxBattery = getUINT8(cmdData, 1)
        // Byte 0 fills the first earbud slot and byte 1 fills the case slot, while the second
        // earbud slot is set to 0 and not charging. ANC then starts at byte 3, and the whole
        // snapshot reads up to index 18.
        val batteryState = BatteryState(
            getValueFromBits(battery, 0, 7),
            getValueFromBits(battery, 7, 1) == 1,
            0,
            false,
            getValueFromBits(boxBattery, 0, 7),
            getValueFromBits(boxBattery, 7, 1) == 1
        )
        val ancState = parseAnc(getUINT8(cmdData, 3))
        val eqState = EqualizerState(Equalizer.valueOf(getUINT8(cmdData, 4)))
        val dualState = SwitchState(getUINT8(cmdData, 5) == 1)
        val gameModeState = SwitchState(getUINT8(cmdData, 6) == 1)
        val hqDecodeState = SwitchState(getUINT8(cmdData, 7) == 1)
        // Eight gesture codes at bytes 8 through 15, in the same order that parseGestureResponse
        // reads from bytes 0 through 7.
        val gestureState = GestureState(
            Gesture.valueOf(getUINT8(cmdData, 8)),
            Gesture.valueOf(getUINT8(cmdData, 9)),
            Gesture.valueOf(getUINT8(cmdData, 10)),
            Gesture.valueOf(getUINT8(cmdData, 11)),
            Gesture.valueOf(getUINT8(cmdData, 12)),
            Gesture.valueOf(getUINT8(cmdData, 13)),
            Gesture.valueOf(getUINT8(cmdData, 14)),
            Gesture.valueOf(getUINT8(cmdData, 15))
        )
        val voiceState = VoiceState(Voice.valueOf(getUINT8(cmdData, 16)))
        val leftFindState = FindState(Find.valueOf(getUINT8(cmdData, 17), 1))
        val rightFindState = FindState(Find.valueOf(getUINT8(cmdData, 18), 2))
        listener.onConfig(
            ConfigState(
                batteryState, ancState, eqState, dualState, gameModeState, hqDecodeState
                , gestureState, voiceState, leftFindState, rightFindState
            )
        )
    }

    private fun parseEqResponse(cmdData: ByteArray) {
        val eq = Equalizer.valueOf(getUINT8(cmdData, 0))
        listener.onEq(EqualizerState(eq))
    }

    private fun parseFindResponse(cmdData: ByteArray) {
        // Unlike the find notification, a response carries its own side value in byte 1.
        val findState = FindState(Find.valueOf(getUINT8(cmdData, 0), getUINT8(cmdData, 1)))
        listener.onFind(findState)
    }

    private fun parseDualResponse(cmdData: ByteArray) {
        // A value of 255 reports dual as off and also raises the dual hint. Any value other than
        // 0, 1 or 255 produces no callback.
        when (getUINT8(cmdData, 0)) {
            0 -> {
                listener.onDual(SwitchState(false))
            }

            1 -> {
                listener.onDual(SwitchState(true))
            }

            255 -> {
                listener.onDual(SwitchState(false))
                listener.onDualHint(SwitchState(true))
            }
        }
    }

    private fun parseAncResponse(cmdData: ByteArray) {
        listener.onAnc(parseAnc(getUINT8(cmdData, 0)))
    }

    // Low nibble is the ANC mode, high nibble the ANC level
    private fun parseAnc(data:Int):AncState {
        val anc = Anc.valueOf(getValueFromBits(data, 0, 4))
        val ancLevel = AncLevel.valueOf(getValueFromBits(data, 4, 4))
        return AncState(anc?: Anc.ANC_CLOSE, ancLevel?: AncLevel.ANC_DEEP)
    }

    private fun parseGameModeResponse(cmdData: ByteArray) {
        listener.onGameMode(parseSwitch(cmdData))
    }

    private fun parseVoiceResponse(cmdData: ByteArray) {
        listener.onVoice(VoiceState(Voice.valueOf(getUINT8(cmdData, 0))))
    }

    private fun parseGestureResponse(cmdData: ByteArray) {
        val gestureState = GestureState(
            Gesture.valueOf(getUINT8(cmdData, 0)),
            Gesture.valueOf(getUINT8(cmdData, 1)),
            Gesture.valueOf(getUINT8(cmdData, 2)),
            Gesture.valueOf(getUINT8(cmdData, 3)),
            Gesture.valueOf(getUINT8(cmdData, 4)),
            Gesture.valueOf(getUINT8(cmdData, 5)),
            Gesture.valueOf(getUINT8(cmdData, 6)),
            Gesture.valueOf(getUINT8(cmdData, 7))
        )
        listener.onGesture(gestureState)
    }

    // Layout: index, state, UTF-8 name, 6-byte address
    private fun parseDualDevice(cmdData: ByteArray) {
        // The name runs from byte 2 up to the last six bytes, so its length is size - 8. A payload
        // shorter than 8 bytes gives an invalid range and throws into the caller's catch. Byte 1
        // is passed both to the state and to the device entry.
        val dualDevice = DualDeviceState(getUINT8(cmdData, 0), getUINT8(cmdData, 1),
            DualDevice(
                String(cmdData.copyOfRange(2, cmdData.size-6), StandardCharsets.UTF_8),
                getUINT8(cmdData, 1), byte2HexStr(cmdData.copyOfRange(cmdData.size-6, cmdData.size))
            )
        )
        listener.onDualDevice(dualDevice)
    }

    private fun parseCodecType(cmdData: ByteArray) {
        val codecState = CodecState(parseCodecData(cmdData))
        listener.onCodec(codecState)
    }

    private fun parseInBox(cmdData: ByteArray) {
        listener.onInBox(SwitchState(getUINT8(cmdData, 0) == 1))
    }

    /**
     * The payload is a run of two-byte entries, a number then a codec code. The count rounds down,
     * so 5 bytes give 2 entries with the last byte left out, and an empty payload gives an empty
     * list.
     */
    private fun parseCodecData(cmdData: ByteArray):List<CodecBean> {
        val codecs = mutableListOf<CodecBean>()
        val count = cmdData.size / 2
        for (i in 0..<count) {
            codecs.add(
                CodecBean(getUINT8(cmdData, i*2), Codec.valueOf(getUINT8(cmdData, i*2+1)))
            )
        }
        return codecs
    }

    private fun parsePosition(cmdData: ByteArray):PositionState {
        return PositionState(getUINT8(cmdData, 0))
    }

    /**
     * Only the value 1 means on; 0, 2 or any other byte gives off.
     */
    private fun parseSwitch(cmdData: ByteArray):SwitchState {
        return SwitchState(getUINT8(cmdData, 0) == 1)
    }
}
