/*
 * The earbuds' EQ preset; Equalizer.ZERO when none is given.
 */
package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Equalizer

data class EqualizerState(val equalizer: Equalizer = Equalizer.ZERO)
