package com.wl.earbuds.data.model.entity

/**
 * The newest app release; a [versionCode] above the installed one means an update.
 */
data class AppVersionResponse(val versionCode: Int, val versionName: String, val content: String)
