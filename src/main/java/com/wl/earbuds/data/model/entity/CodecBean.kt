package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Codec

/**
 * The codec the earbuds use with the phone in dual-device slot [index].
 */
data class CodecBean(val index: Int, val codec: Codec)
