/*
 * valueOf(Int) never returns null here, unlike Anc's, so callers need no fallback of their own.
 */
package com.wl.earbuds.data.model.eumn

// 编码格式
enum class Codec(val value: Int) {
    SBC(0x00),
    AAC(0x01),
    LDAC(0x02);

    companion object {
        // Unknown codes read as SBC, the codec every device supports.
        @JvmStatic
        fun valueOf(value: Int): Codec = values().firstOrNull { it.value == value } ?: SBC
    }
}
