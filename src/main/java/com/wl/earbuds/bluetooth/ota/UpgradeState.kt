/*
 * OtaManager posts Start, then Upgrading with rising percents, then Success or Fail; it never
 * posts None.
 */
package com.wl.earbuds.bluetooth.ota

/**
 * The course of one firmware transfer; [Upgrading] carries the percent sent.
 */
sealed class UpgradeState {
    object None : UpgradeState()
    object Start : UpgradeState()
    data class Upgrading(val progress: Int) : UpgradeState()
    object Success : UpgradeState()
    object Fail : UpgradeState()
}
