/*
 * Decodes raw earbud frames into state objects and hands each one to the EarbudsListener.
 * parseResponse splits a command reply into command, status and payload and dispatches on the
 * command code; parseNotify dispatches pushed notifications on the type byte at offset 1. Each
 * private parser reads fixed byte offsets from its payload, maps bytes through the enum valueOf
 * helpers and calls one or more listener callbacks. No state is kept between frames, and
 * exceptions thrown while decoding are caught in the two entry points, so a malformed payload
 * produces no callback.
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

/**
 * Every decoded result leaves through listener; the parser keeps nothing between calls, so frames
 * can be fed in any order.
 */
class EarbudsParser(val listener: EarbudsListener) : IProtocolParser {


    override fun parseResponse(data: ByteArray) {
        // Layout is command, status, payload length, then the payload from byte 3. Frames with
        // status zero are dropped.
        val command = getUINT8(data, 0)
        val status = getUINT8(data, 1)
        val len = getUINT8(data, 2)
        if (status == 0) {
            mlog("status == 0")
            return
        }
        try {
            // If the frame holds fewer than 3 + len bytes, copyOfRange throws and the catch below
            // drops the frame; a command code with no branch is ignored without a callback.
            val cmdData = data.copyOfRange(3, 3 + len.toInt())
            when (command) {
                Frame.CMD_VERSION -> parseVersionResponse(cmdData)
                Frame.CMD_CONFIG -> parseConfigResponse(cmdData)
                Frame.CMD_EQ -> parseEqResponse(cmdData)
                Frame.CMD_DUAL -> parseDualResponse(cmdData)
                Frame.CMD_FIND -> parseFindResponse(cmdData)
                Frame.CMD_GAME_MODE -> parseGameModeResponse(cmdData)
                Frame.CMD_ANC -> parseAncResponse(cmdData)
                Frame.CMD_GESTURE -> parseGestureResponse(cmdData)
                Frame.CMD_VOICE -> parseVoiceResponse(cmdData)
                Frame.CMD_DUAL_DEVICE -> parseDualDevice(cmdData)
                Frame.CMD_CODEC -> parseCodecType(cmdData)
                Frame.CMD_IN_BOX -> parseInBox(cmdData)
            }
        } catch (e: Exception) {
            // Catching here keeps a short or unexpected payload from propagating to the caller;
            // the only trace is the printed stack.
            e.printStackTrace()
        }
    }

    override fun parseNotify(data: ByteArray) {
        val evt = getUINT8(data, 0)
        val type = getUINT8(data, 1)
        try {
            // Notification payloads carry no length byte, so everything after the type byte is
            // passed on, and unknown type values fall through with no callback.
            val notifyData = data.copyOfRange(2, data.size)
            when (type) {
                0x01 -> parseBatteryNotification(notifyData)
                0x02 -> parseAncNotification(notifyData)
                0x04 -> parseGameModeNotification(notifyData)
                0x05 -> parseEqNotification(notifyData)
                0x07 -> parseCodecNotification(notifyData)
                0x09 -> parseFindNotification(notifyData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ========== 通知解析方法 ==========
    private fun parseBatteryNotification(notifyData: ByteArray) {
        // 0x01-电量通知
        val left = getUINT8(notifyData, 0)   // 左耳
        val right = getUINT8(notifyData, 1)  // 右耳
        val box = getUINT8(notifyData, 2)    // 充电盒
        // Each of the three bytes is split with getValueFromBits: start 0, length 7 for the
        // capacity and start 7, length 1 for the charging flag, which counts as set only when it
        // equals 1.
        listener.onBattery(
            BatteryState(
                leftCap = getValueFromBits(left, 0, 7),
                leftCharge = getValueFromBits(left, 7, 1) == 1,
                rightCap = getValueFromBits(right, 0, 7),
                rightCharge = getValueFromBits(right, 7, 1) == 1,
                boxCap = getValueFromBits(box, 0, 7),
                boxCharge = getValueFromBits(box, 7, 1) == 1
            )
        )
    }

    private fun parseAncNotification(notifyData: ByteArray) {
        // 0x02-降噪通知
        val level = getUINT8(notifyData, 0)
        listener.onAnc(parseAnc(level))
    }

    private fun parseEqNotification(notifyData: ByteArray) {
        // 0x05-EQ通知
        val level = getUINT8(notifyData, 0)
        listener.onEq(EqualizerState(Equalizer.valueOf(level)))
    }

    private fun parseGameModeNotification(notifyData: ByteArray) {
        // 0x04-游戏模式通知
        listener.onGameMode(parseSwitch(notifyData))
    }

    private fun parseCodecNotification(notifyData: ByteArray) {
        // 0x07-CODEC通知
        val list = parseCodecData(notifyData)
        listener.onCodec(CodecState(list))
    }

    private fun parseFindNotification(notifyData: ByteArray) {
        // 0x09-查找通知
        listener.onFind(FindState(Find.valueOf(getUINT8(notifyData, 0), 1)))
        // One notification yields two onFind calls: the first byte is paired with 1 and the second
        // with 2, matching findLeft and findRight in parseConfigResponse.
        listener.onFind(FindState(Find.valueOf(getUINT8(notifyData, 1), 2)))
    }

    // ========== 响应解析方法 ==========
    private fun parseVersionResponse(cmdData: ByteArray) {
        // Needs at least six payload bytes, three per side; fewer makes copyOfRange throw and the
        // frame is dropped.
        val left = cmdData.copyOfRange(0, 3)
        val right = cmdData.copyOfRange(3, 6)
        listener.onVersion(
            VersionState(
                "${left[0]}.${left[1]}.${left[2]}",
                "${right[0]}.${right[1]}.${right[2]}"
            )
        )
    }

    /**
     * Fixed 19-byte layout: battery 0-2, ANC 3, EQ 4, dual 5, game mode 6, HQ decode 7, gestures
     * 8-15, voice 16, find 17-18. A shorter payload throws and the frame is dropped.
     */
    private fun parseConfigResponse(cmdData: ByteArray) {
        val left = getUINT8(cmdData, 0)
        val right = getUINT8(cmdData, 1)
        val box = getUINT8(cmdData, 2)
        val battery = BatteryState(
            leftCap = getValueFromBits(left, 0, 7),
            leftCharge = getValueFromBits(left, 7, 1) == 1,
            rightCap = getValueFromBits(right, 0, 7),
            rightCharge = getValueFromBits(right, 7, 1) == 1,
            boxCap = getValueFromBits(box, 0, 7),
            boxCharge = getValueFromBits(box, 7, 1) == 1
        )

        val anc = parseAnc(getUINT8(cmdData, 3))
        val eqState = EqualizerState(Equalizer.valueOf(getUINT8(cmdData, 4)))
        // These three flags are on only when the byte is exactly 1; any other value reads as off.
        val dual = SwitchState(getUINT8(cmdData, 5) == 1)
        val gameMode = SwitchState(getUINT8(cmdData, 6) == 1)
        val hqDecode = SwitchState(getUINT8(cmdData, 7) == 1)

        val gestureLeftDouble = Gesture.valueOf(getUINT8(cmdData, 8))
        val gestureLeftTriple = Gesture.valueOf(getUINT8(cmdData, 9))
        val gestureLeftLong = Gesture.valueOf(getUINT8(cmdData, 10))
        val gestureLeftSingle = Gesture.valueOf(getUINT8(cmdData, 11))
        val gestureRightDouble = Gesture.valueOf(getUINT8(cmdData, 12))
        val gestureRightTriple = Gesture.valueOf(getUINT8(cmdData, 13))
        val gestureRightLong = Gesture.valueOf(getUINT8(cmdData, 14))
        val gestureRightSingle = Gesture.valueOf(getUINT8(cmdData, 15))
        val gesture = GestureState(
            gestureLeftDouble,
            gestureLeftTriple,
            gestureLeftLong,
            gestureLeftSingle,
            gestureRightDouble,
            gestureRightTriple,
            gestureRightLong,
            gestureRightSingle
        )
        val voice = VoiceState(Voice.valueOf(getUINT8(cmdData, 16)))
        val findLeft = FindState(Find.valueOf(getUINT8(cmdData, 17), 1))
        val findRight = FindState(Find.valueOf(getUINT8(cmdData, 18), 2))
        listener.onConfig(ConfigState(battery, anc, eqState, dual, gameMode, hqDecode, gesture, voice, findLeft, findRight))
    }

    private fun parseEqResponse(cmdData: ByteArray) {
        listener.onEq(EqualizerState(Equalizer.valueOf(getUINT8(cmdData, 0))))
    }

    private fun parseFindResponse(cmdData: ByteArray) {
        // Unlike the notification, the reply supplies the second valueOf argument itself from byte
        // 1, and only one onFind call is made.
        listener.onFind(FindState(Find.valueOf(getUINT8(cmdData, 0), getUINT8(cmdData, 1))))
    }

    private fun parseDualResponse(cmdData: ByteArray) {
        when(getUINT8(cmdData, 0)) {
            0x00-> {
                listener.onDual(SwitchState(false))
            }
            0x01-> {
                listener.onDual(SwitchState(true))
            }
            // 0xff reports the feature as off and also raises the hint flag; values other than
            // 0x00, 0x01 and 0xff produce no callback.
            0xff-> {
                listener.onDual(SwitchState(false))
                listener.onDualHint(SwitchState(true))
            }
        }

    }

    private fun parseAncResponse(cmdData: ByteArray) {
        listener.onAnc(parseAnc(getUINT8(cmdData, 0)))
    }

    /**
     * Splits one byte into two four-bit fields, start 0 for the mode and start 4 for the level, so
     * 0x21 gives mode field 1 and level field 2. A field with no matching enum falls back to
     * ANC_CLOSE or ANC_DEEP instead of null.
     */
    private fun parseAnc(level: Int): AncState = AncState(
        Anc.valueOf(getValueFromBits(level, 0, 4)) ?: Anc.ANC_CLOSE,
        AncLevel.valueOf(getValueFromBits(level, 4, 4)) ?: AncLevel.ANC_DEEP
    )


    private fun parseGameModeResponse(cmdData: ByteArray) {
        listener.onGameMode(parseSwitch(cmdData))
    }

    private fun parseVoiceResponse(cmdData: ByteArray) {
        listener.onVoice(VoiceState(Voice.valueOf(getUINT8(cmdData, 0))))
    }

    private fun parseGestureResponse(cmdData: ByteArray) {
        listener.onGesture(
            GestureState(
                Gesture.valueOf(getUINT8(cmdData, 0)),
                Gesture.valueOf(getUINT8(cmdData, 1)),
                Gesture.valueOf(getUINT8(cmdData, 2)),
                Gesture.valueOf(getUINT8(cmdData, 3)),
                Gesture.valueOf(getUINT8(cmdData, 4)),
                Gesture.valueOf(getUINT8(cmdData, 5)),
                Gesture.valueOf(getUINT8(cmdData, 6)),
                Gesture.valueOf(getUINT8(cmdData, 7))
            )
        )
    }

    private fun parseDualDevice(cmdData: ByteArray) {
        // Layout is byte 0, the id at byte 1, a UTF-8 name from byte 2, and six trailing bytes
        // rendered as a hex string. With 14 bytes the name is bytes 2 to 7 and the hex part bytes
        // 8 to 13; under 8 bytes the ranges are invalid and the frame is dropped.
        val id = getUINT8(cmdData, 1)
        listener.onDualDevice(
            DualDeviceState(
                getUINT8(cmdData, 0),
                id,
                DualDevice(
                    String(cmdData.copyOfRange(2, cmdData.size - 6), Charsets.UTF_8),
                    id,
                    byte2HexStr(cmdData.copyOfRange(cmdData.size - 6, cmdData.size))
                )
            )
        )
    }

    private fun parseCodecType(cmdData: ByteArray) {
        val list = parseCodecData(cmdData)
        listener.onCodec(CodecState(list))
    }

    private  fun parseInBox(cmdData: ByteArray) {
        listener.onInBox(SwitchState(getUINT8(cmdData, 0) == 1))
    }

    // ========== 辅助方法 ==========
    private fun parseCodecData(cmdData: ByteArray): MutableList<CodecBean> {
        val codecList: MutableList<CodecBean> = ArrayList()
        // Bytes are read as pairs of a leading value and a codec code; integer division drops an
        // odd trailing byte, so 5 bytes give 2 entries and an empty payload gives an empty list.
        for (i in 0 until cmdData.size / 2) {
            codecList.add(CodecBean(getUINT8(cmdData, i * 2), Codec.valueOf(getUINT8(cmdData, i * 2 + 1))))
        }
        return codecList
    }

    private fun parsePosition(cmdData: ByteArray): PositionState {
        // Reads only the first byte of the payload and wraps it unchanged.
        return PositionState(getUINT8(cmdData, 0))
    }

    private fun parseSwitch(cmdData: ByteArray): SwitchState {
        // Only exactly 1 means on; 0 or any other value is off, and an empty payload throws into
        // the caller's catch.
        return SwitchState(getUINT8(cmdData, 0) == 1)
    }
}
