/*
 * Codecs per dual-device slot, one CodecBean each; the list is empty by default.
 */
package com.wl.earbuds.data.model.entity

data class CodecState(val codecData: List<CodecBean> = emptyList())
