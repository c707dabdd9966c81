// Replacement for MMKV-KTX 1.x: properties of an MMKVOwner delegated to its kv, stored under their names.
package com.dylanc.mmkv

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface MMKVOwner {
    val kv: MMKV
}

fun mmkvBool(default: Boolean = false) =
    mmkvProperty(default, { key, value -> getBoolean(key, value) }, { key, value -> putBoolean(key, value) })

fun mmkvString(default: String = "") =
    mmkvProperty(default, { key, value -> getString(key, value)!! }, { key, value -> putString(key, value) })

fun mmkvInt(default: Int = 0) =
    mmkvProperty(default, { key, value -> getInt(key, value) }, { key, value -> putInt(key, value) })

/**
 * A value never written reads as [default]; a write is kept at once.
 */
private fun <V> mmkvProperty(
    default: V,
    read: SharedPreferences.(String, V) -> V,
    write: SharedPreferences.Editor.(String, V) -> SharedPreferences.Editor
) = object : ReadWriteProperty<MMKVOwner, V> {
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V =
        thisRef.kv.read(property.name, default)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        thisRef.kv.edit().write(property.name, value).apply()
    }
}
