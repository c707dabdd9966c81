package com.wl.earbuds.data.model.entity

/**
 * A downloaded firmware file and the MD5 it must have.
 */
data class OtaBean(val filePath: String, val md5: String)
