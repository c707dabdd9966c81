package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture

/**
 * One action a tap can be given; [hint] is shown under it when not empty.
 */
data class GestureCommandBean(val name: String, val gesture: Gesture, val hint: String = "")
