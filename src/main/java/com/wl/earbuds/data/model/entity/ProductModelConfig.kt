/*
 * Describes which app features a product model supports, as a sealed set of boolean flags. Each
 * flag is true unless a subclass passes false, so a model turns off only what it lacks.
 */
package com.wl.earbuds.data.model.entity

sealed class ProductModelConfig(
    val ancEnable: Boolean = true,
    val settingsEnable: Boolean = true,
    val deviceSettingsEnable: Boolean = true,  //豆子 设置界面 是否支持.
    val addDeviceEnable: Boolean = true,
    val disconnectEnable: Boolean = true,
    val deleteEnable: Boolean = true,
    val manualEnable: Boolean = true,
    val eqEnable: Boolean = true,   //均衡器设置
    val gameModeEnable: Boolean = true,
    val dualEnable: Boolean = true, //声道
    val findEnable: Boolean = true, //查找设备
    val hqEnable: Boolean = true,   //高清音质
    val upgradeEnable: Boolean = true //固件升级
) {
    /**
     * Passes its thirteen arguments to the parent by position, in the same order as the parent's
     * parameters; reordering either list would silently assign values to the wrong flags.
     */
    class MixProductModelConfig(
        val anc: Boolean = true,
        val settings: Boolean = true,
        val deviceSettings: Boolean = true,
        val addDevice: Boolean = true,
        val disconnect: Boolean = true,
        val delete: Boolean = true,
        val manual: Boolean = true,
        val eq: Boolean = true,
        val gameMode: Boolean = true,
        val dual: Boolean = true,
        val find: Boolean = true,
        val hq: Boolean = true,
        val upgrade: Boolean = true
    ) : ProductModelConfig(
        anc,
        settings,
        deviceSettings,
        addDevice,
        disconnect,
        delete,
        manual,
        eq,
        gameMode,
        dual,
        find,
        hq,
        upgrade
    )

    /**
     * Only device finding is off; every other feature keeps its default of true.
     */
    class MaxLiteProductModelConfig : ProductModelConfig(findEnable = false)

    /**
     * Turns off noise cancelling and high-definition audio; all other features stay enabled.
     */
    class H5ProductModelConfig : ProductModelConfig(ancEnable = false, hqEnable = false)

    /**
     * Every feature is enabled.
     */
    class T6ProductModelConfig : ProductModelConfig()
}
