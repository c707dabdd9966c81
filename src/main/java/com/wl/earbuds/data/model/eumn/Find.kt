/*
 * Two constants share each value, one per side, so valueOf needs both numbers. E.g. (1, 2) gives
 * RIGHT_OPEN and (1, 3) gives LEFT_OPEN.
 */
package com.wl.earbuds.data.model.eumn

/**
 * Whether one earbud is ringing to be found; [side] is 1 for left and 2 for right.
 */
enum class Find(val value: Int, val side: Int) {
    LEFT_CLOSE(0x00, 1),
    LEFT_OPEN(0x01, 1),
    RIGHT_CLOSE(0x00, 2),
    RIGHT_OPEN(0x01, 2);

    companion object {
        // Any value other than 1 reads as not ringing; any side other than 2 as left.
        @JvmStatic
        fun valueOf(value: Int, side: Int): Find = when {
            side == 2 -> if (value == 0x01) RIGHT_OPEN else RIGHT_CLOSE
            else -> if (value == 0x01) LEFT_OPEN else LEFT_CLOSE
        }
    }
}
