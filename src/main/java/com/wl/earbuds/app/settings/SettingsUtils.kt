/*
 * Keeps app settings in the MMKV store with id "settings". Each property reads and writes that
 * store through its mmkv delegate on every access, and returns its default when nothing is saved.
 */
package com.wl.earbuds.app.settings

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvBool
import com.dylanc.mmkv.mmkvInt
import com.dylanc.mmkv.mmkvString
import com.tencent.mmkv.MMKV
import com.wl.earbuds.utils.LanguageUtils

object SettingsUtils : MMKVOwner {

    override val kv: MMKV
        get() = MMKV.mmkvWithID("settings")

    var isAgree by mmkvBool(false)

    var isGuideFinish by mmkvBool(true)

    var language by mmkvString(LanguageUtils.LANGUAGE_TYPE_CHINESE)

    var lastRandomCode by mmkvString("")

    var lastMaxLiteTransferSize by mmkvInt(0)

    var lastFileMd5 by mmkvString("")

    var scanIgnore by mmkvBool(false)

    var locationIgnore by mmkvBool(false)

}
