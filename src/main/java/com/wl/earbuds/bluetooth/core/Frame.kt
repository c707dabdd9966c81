/*
 * Builds outgoing frames. encodeCommand lays out a COMMAND body and passes it to encodeFrame,
 * which adds the sync bytes, the type, a big-endian length and the check byte computed by check.
 * check takes any range, so the same sum can also be computed over a received frame. Nothing here
 * holds state, so every call stands alone.
 */
package com.wl.earbuds.bluetooth.core

/**
 * The frame format of the earbuds' serial link, both ways:
 *
 * ```
 * byte 0-1   0xAA 0x55          sync
 * byte 2     frame type         FrameType.value
 * byte 3-4   body length N      big-endian, at most MAX_BODY_LENGTH
 * byte 5..   body               N bytes
 * last byte  check              sum of bytes 2 .. 4+N, low 8 bits
 * ```
 *
 * Bodies:
 * - COMMAND: command code, payload length, payload.
 * - RESPONSE: command code, status (1 done, 0 refused), payload length, payload.
 * - NOTIFY: 0x00, notification code, payload (to the end of the body).
 * - OTA: as the OTA managers define it.
 *
 * Command codes equal the response codes: 0x01 version, 0x04 config, 0x05 EQ, 0x06 dual,
 * 0x07 find, 0x08 game mode, 0x09 ANC, 0x0A gestures, 0x0B HQ decode, 0x0C voice,
 * 0x0D dual device, 0x0F codec, 0x10 in-box. Notification codes: 0x01 battery, 0x02 ANC,
 * 0x04 game mode, 0x05 EQ, 0x07 codec, 0x09 find.
 */
object Frame {
    const val SYNC_0 = 0xAA
    const val SYNC_1 = 0x55
    /**
     * Two sync bytes, one type byte and two length bytes, so the body starts at this index.
     */
    const val HEADER_LENGTH = 5
    const val MAX_BODY_LENGTH = 4096

    const val CMD_VERSION = 0x01
    const val CMD_CONFIG = 0x04
    const val CMD_EQ = 0x05
    const val CMD_DUAL = 0x06
    const val CMD_FIND = 0x07
    const val CMD_GAME_MODE = 0x08
    const val CMD_ANC = 0x09
    const val CMD_GESTURE = 0x0A
    const val CMD_HQ_DECODE = 0x0B
    const val CMD_VOICE = 0x0C
    const val CMD_DUAL_DEVICE = 0x0D
    const val CMD_CODEC = 0x0F
    const val CMD_IN_BOX = 0x10

    /**
     * The check byte over [length] bytes of [bytes] from [from].
     */
    @JvmStatic
    fun check(bytes: ByteArray, from: Int, length: Int): Int {
        var sum = 0
        // Masking with 0xFF counts bytes above 0x7F as 128..255 instead of as negative numbers;
        // e.g. 0xFF + 0x02 sums to 0x101, and the result is 0x01.
        for (i in from until from + length) sum += bytes[i].toInt() and 0xFF
        return sum and 0xFF
    }

    @JvmStatic
    fun encodeFrame(type: FrameType, body: ByteArray): ByteArray {
        // Header, body and one trailing check byte.
        val frame = ByteArray(HEADER_LENGTH + body.size + 1)
        frame[0] = SYNC_0.toByte()
        frame[1] = SYNC_1.toByte()
        frame[2] = type.value.toByte()
        // The high length byte comes first, then the low one. toByte keeps the low 8 bits, so a
        // 300-byte body gives 0x01 0x2C.
        frame[3] = (body.size shr 8).toByte()
        frame[4] = body.size.toByte()
        body.copyInto(frame, HEADER_LENGTH)
        // The check covers the type, the length and the body, from index 2 up to the byte before
        // it. E.g. encodeCommand(CMD_CONFIG) gives AA 55 01 00 02 04 00 07, because 01+00+02+04+00
        // = 07.
        frame[frame.size - 1] = check(frame, 2, 3 + body.size).toByte()
        return frame
    }

    /**
     * A COMMAND frame: [command], then the payload bytes given as ints.
     */
    @JvmStatic
    fun encodeCommand(command: Int, vararg payload: Int): ByteArray {
        val body = ByteArray(2 + payload.size)
        body[0] = command.toByte()
        // The payload count is one byte, and so is each payload value below it. toByte keeps the
        // low 8 bits, so a value of 0x1FF goes out as 0xFF.
        body[1] = payload.size.toByte()
        payload.forEachIndexed { i, value -> body[2 + i] = value.toByte() }
        return encodeFrame(FrameType.COMMAND, body)
    }
}
