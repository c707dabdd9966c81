package com.wl.earbuds.data.model.entity

import com.wl.earbuds.data.model.eumn.Gesture

/**
 * The eight tap actions, per side in the order the earbuds send them: double, triple, long,
 * single.
 */
data class GestureState(
    val leftDouble: Gesture = Gesture.NONE,
    val leftTriple: Gesture = Gesture.NONE,
    val leftLong: Gesture = Gesture.NONE,
    val leftSingle: Gesture = Gesture.NONE,
    val rightDouble: Gesture = Gesture.NONE,
    val rightTriple: Gesture = Gesture.NONE,
    val rightLong: Gesture = Gesture.NONE,
    val rightSingle: Gesture = Gesture.NONE
)
