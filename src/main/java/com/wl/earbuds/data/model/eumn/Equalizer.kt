/*
 * Maps equalizer preset codes 0x00 to 0x09 onto enum constants.
 */
package com.wl.earbuds.data.model.eumn

// 均衡器
enum class Equalizer(val value: Int) {
    ZERO(0x00),
    ONE(0x01),
    TWO(0x02),
    THREE(0x03),
    FOUR(0x04),
    FIVE(0x05),
    SIX(0x06),
    SEVEN(0x07),
    EIGHT(0x08),
    NINE(0x09);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Equalizer {
            // Unknown codes fall back to ZERO instead of throwing, so valueOf(0x0A) returns ZERO.
            return values().firstOrNull { it.value == value } ?: ZERO
        }
    }
}
