/*
 * Depth codes for the high nibble. With Anc.ANC_ON, ANC_DEEP makes setAnc send 0x21.
 */
package com.wl.earbuds.data.model.eumn

// 降噪深度 (high nibble of the ANC byte)
enum class AncLevel(val value: Int) {
    ANC_LIGHT(0x00),
    ANC_MEDIUM(0x01),
    ANC_DEEP(0x02);

    companion object {
        /**
         * Null for an unknown code; the parsers then fall back to ANC_DEEP.
         */
        @JvmStatic
        fun valueOf(value: Int): AncLevel? = values().firstOrNull { it.value == value }
    }
}
