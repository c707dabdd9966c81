package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Operation

/**
 * One row of the gesture list: the tap, the text of its current action, and which tap it is.
 */
data class GestureBean(val title: String, val commandText: String, val operation: Operation)
