/*
 * Each flag is a boolean in the MMKV store with the id config, read and written on every access.
 */
package com.wl.earbuds.app.settings

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.tencent.mmkv.MMKV

/**
 * Which entries the earbuds menu offers, as the fetched config last set them; all on until then.
 */
object ConfigUtils : MMKVOwner {

    override val kv: MMKV
        get() = MMKV.mmkvWithID("config")

    /**
     * Reads true while nothing is stored under this key.
     */
    var deviceSettingsEnable by mmkvBool(true)

    var addDeviceEnable by mmkvBool(true)

    var disconnectEnable by mmkvBool(true)

    var deleteEnable by mmkvBool(true)

    var manualEnable by mmkvBool(true)
}
