package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Anc
import com.wl.earbuds.data.model.eumn.AncLevel

/**
 * Noise control mode and its depth; the defaults are what the parsers fall back to.
 */
data class AncState(val mode: Anc = Anc.ANC_CLOSE, val level: AncLevel = AncLevel.ANC_DEEP)
