/*
 * Mode codes that setAnc puts in the low nibble of the ANC byte; valueOf(Int) maps a received code
 * back.
 */
package com.wl.earbuds.data.model.eumn

// 降噪模式 (low nibble of the ANC byte)
enum class Anc(val value: Int) {
    ANC_CLOSE(0x00),
    ANC_ON(0x01),
    ANC_TRANS(0x02);

    companion object {
        /**
         * Null for an unknown code; the parsers then fall back to ANC_CLOSE.
         */
        @JvmStatic
        fun valueOf(value: Int): Anc? = values().firstOrNull { it.value == value }
    }
}
