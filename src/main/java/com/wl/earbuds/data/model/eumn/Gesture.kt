/*
 * Maps gesture action codes 0x00 to 0x09 onto enum constants.
 */
package com.wl.earbuds.data.model.eumn

enum class Gesture(val value: Int) {
    NONE(0x00),
    PLAY_PAUSE(0x01),
    VOLUME_UP(0x02),
    VOLUME_DOWN(0x03),
    NEXT(0x04),
    PREVIOUS(0x05),
    VA(0x06),
    GAME_MODE(0x07),
    ANC(0x08),
    CALL(0x09);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Gesture {
            // Unknown codes fall back to NONE instead of throwing, so valueOf(0x0C) returns NONE.
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
