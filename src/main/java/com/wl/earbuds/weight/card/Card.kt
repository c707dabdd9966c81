/*
 * A one-method contract that the home cards implement, so callers can redraw them all the same
 * way.
 */
package com.wl.earbuds.weight.card

/**
 * A card of the earbuds home screen that redraws itself from CurrentDeviceManager.
 */
interface Card {
    fun updateUI()
}
