/*
 * Pairs an Equalizer value with a display name and a resource id, which defaults to 0.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Equalizer

data class EqualizerBean(
    val equalizer: Equalizer,
    val name: String,
    val resId: Int = 0,
)
