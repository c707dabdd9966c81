package com.wl.earbuds.data.model.entity

/**
 * The product's feature switches from the API. A feature shows only when the product model
 * enables it too; a switch missing from the answer reads as false.
 */
data class AppConfig(
    val settingsEnable: Boolean,
    val deviceSettingsEnable: Boolean,
    val addDeviceEnable: Boolean,
    val disconnectEnable: Boolean,
    val deleteEnable: Boolean,
    val manualEnable: Boolean,
    val eqEnable: Boolean,
    val gameModeEnable: Boolean,
    val dualEnable: Boolean,
    val findEnable: Boolean,
    val hqEnable: Boolean,
    val upgradeEnable: Boolean
)
