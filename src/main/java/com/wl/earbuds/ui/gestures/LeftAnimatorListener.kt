/*
 * Sets visibility for the left-bud switch animation of GesturesFragment, reading its binding
 * directly. At start the left image becomes visible so it can fade in, and at end the right image
 * is hidden. Cancel and repeat do nothing.
 */
package com.wl.earbuds.ui.gestures

import android.animation.Animator
import android.view.View

/**
 * For the switch to the left bud: shows it as it fades in and hides the right one once faded out.
 */
class LeftAnimatorListener(private val fragment: GesturesFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fragment.mDatabind.ivEarbudsLeft.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.mDatabind.ivEarbudsRight.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
