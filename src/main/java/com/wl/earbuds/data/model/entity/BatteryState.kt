/*
 * Holds the battery level and charging flag for the left bud, right bud and box. A level counts as
 * present only within 0..100, so the default 128 reads as off. Upgrade checks need levels above
 * 20.
 */
package com.wl.earbuds.data.model.entity

data class BatteryState(
    val leftCap: Int = 128,
    val leftCharge: Boolean = false,
    val rightCap: Int = 128,
    val rightCharge: Boolean = false,
    val boxCap: Int = 128,
    val boxCharge: Boolean = false
) {
    val isLeftOn: Boolean
        get() = leftCap in 0..100

    val isRightOn: Boolean
        get() = rightCap in 0..100

    val isBoxOn: Boolean
        get() = boxCap in 0..100

    val isUpgradeAvailable: Boolean
        get() {
            return leftCap > 20 && rightCap > 20 && boxCap >20
        }

    val isLeftUpgradeAvailable: Boolean
        get() {
            return leftCap > 20
        }
}
