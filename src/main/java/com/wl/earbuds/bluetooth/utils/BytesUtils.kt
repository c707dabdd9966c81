/*
 * Static helpers for reading frame bytes as unsigned values, bit fields and hex text; @JvmStatic
 * lets Java call them without INSTANCE.
 */
package com.wl.earbuds.bluetooth.utils

object BytesUtils {

    /**
     * The byte at [index] as an unsigned value 0..255.
     */
    @JvmStatic
    fun getUINT8(data: ByteArray, index: Int): Int = data[index].toInt() and 0xFF

    /**
     * [bitCount] bits of [value] starting at bit [startBit] (bit 0 is the lowest), e.g.
     * (0xE4, 0, 7) = 100 and (0xE4, 7, 1) = 1.
     */
    @JvmStatic
    fun getValueFromBits(value: Int, startBit: Int, bitCount: Int): Int =
        (value shr startBit) and ((1 shl bitCount) - 1)

    /**
     * Upper-case hex, two digits a byte, no separator: {0x0A, 0xFF} gives "0AFF".
     */
    @JvmStatic
    fun byte2HexStr(bytes: ByteArray): String =
        bytes.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }
}
