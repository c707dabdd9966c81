/*
 * One View extension for alpha changes, which MenuCard uses to dim and restore itself.
 */
package com.wl.earbuds.utils

import android.view.View

/**
 * Sets this view's alpha, fading to it over 300 ms when [animate] is true.
 */
fun View.setAnimateAlpha(alpha: Float, animate: Boolean = false) {
    // Cancelling first keeps an earlier fade from running on after an instant set.
    animate().cancel()
    if (animate) {
        animate().alpha(alpha).setDuration(300).start()
    } else {
        this.alpha = alpha
    }
}
