/*
 * Maps the type byte to a constant. valueOf(Int) returns null for any byte other than 0x01..0x04,
 * so callers must handle a frame of unknown type.
 */
package com.wl.earbuds.bluetooth.core

/**
 * Byte 2 of a frame (see Frame.kt): what its body holds.
 */
enum class FrameType(val value: Int) {
    /** Phone to earbuds: a command. */
    COMMAND(0x01),

    /** Earbuds to phone: the answer to a command. */
    RESPONSE(0x02),

    /** Earbuds to phone: a change the earbuds report by themselves. */
    NOTIFY(0x03),

    /** Both ways: firmware upgrade, its body is the OTA managers' own. */
    OTA(0x04);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): FrameType? = values().firstOrNull { it.value == value }
    }
}
