package com.wl.earbuds.data.model.entity

/**
 * An agreement text (HTML) in the chosen language.
 */
data class ContentResponse(val content: String)
