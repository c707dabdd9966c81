/*
 * Prompt-voice codes; valueOf(Int) maps an unknown code to CHINESE instead of null.
 */
package com.wl.earbuds.data.model.eumn

// 提示音
enum class Voice(val value: Int) {
    CHINESE(0x00),
    ENGLISH(0x01),
    RING(0x02);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): Voice = values().firstOrNull { it.value == value } ?: CHINESE
    }
}
