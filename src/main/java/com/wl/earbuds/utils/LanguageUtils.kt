/*
 * Maps the language code stored in SettingsUtils.language to a display string, a Locale and a
 * normalized code. Each of the three functions reads the setting again on every call, so a change
 * to the setting shows up on the next call without any cached copy. Each function falls back to
 * Chinese when the stored value is none of the nine codes below, so callers always get a usable
 * result.
 */
package com.wl.earbuds.utils

import android.content.Context
import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.resource.R
import java.util.Locale

object LanguageUtils {

    const val LANGUAGE_TYPE_ARABIC = "ar"   //阿拉伯
    /**
     * "cn" is not the ISO 639 code for Chinese, so getLocalByLanguageType does not pass it through
     * and builds the Locale from "zh" instead.
     */
    const val LANGUAGE_TYPE_CHINESE = "cn"  //中文
    const val LANGUAGE_TYPE_ENGLISH = "en"  //英语
    const val LANGUAGE_TYPE_SPANISH = "es"  //西班牙
    const val LANGUAGE_TYPE_FRENCH = "fr"   //法语
    const val LANGUAGE_TYPE_GERMAN = "de"   //德语
    const val LANGUAGE_TYPE_ITALIAN = "it"  //意大利语
    const val LANGUAGE_TYPE_JAPANESE = "ja"  //日语
    const val LANGUAGE_TYPE_RUSSIAN = "ru"  //俄语

    /**
     * Returns the localized resource string that names the chosen language; an unknown setting
     * yields the simplified Chinese label, the same one "cn" maps to.
     */
    fun getLanguageDesc(context: Context): String {
        return when (SettingsUtils.language) {
            LANGUAGE_TYPE_ARABIC -> context.getString(R.string.language_ar_local)
            LANGUAGE_TYPE_CHINESE -> context.getString(R.string.language_sc_local)
            LANGUAGE_TYPE_ENGLISH -> context.getString(R.string.language_en_local)
            LANGUAGE_TYPE_SPANISH -> context.getString(R.string.language_es_local)
            LANGUAGE_TYPE_FRENCH -> context.getString(R.string.language_fr_local)
            LANGUAGE_TYPE_GERMAN -> context.getString(R.string.language_de_local)
            LANGUAGE_TYPE_ITALIAN -> context.getString(R.string.language_it_local)
            LANGUAGE_TYPE_JAPANESE -> context.getString(R.string.language_ja_local)
            LANGUAGE_TYPE_RUSSIAN -> context.getString(R.string.language_ru_local)
            else -> context.getString(R.string.language_sc_local)
        }
    }

    /**
     * Every code except "cn" is passed straight to Locale.forLanguageTag as a language tag; "cn"
     * and any unknown value both become the "zh" Locale.
     */
    fun getLocalByLanguageType(): Locale {
        return when (SettingsUtils.language) {
            LANGUAGE_TYPE_ARABIC -> Locale.forLanguageTag(LANGUAGE_TYPE_ARABIC)
            LANGUAGE_TYPE_CHINESE -> Locale.forLanguageTag("zh")
            LANGUAGE_TYPE_ENGLISH -> Locale.forLanguageTag(LANGUAGE_TYPE_ENGLISH)
            LANGUAGE_TYPE_SPANISH -> Locale.forLanguageTag(LANGUAGE_TYPE_SPANISH)
            LANGUAGE_TYPE_FRENCH -> Locale.forLanguageTag(LANGUAGE_TYPE_FRENCH)
            LANGUAGE_TYPE_GERMAN -> Locale.forLanguageTag(LANGUAGE_TYPE_GERMAN)
            LANGUAGE_TYPE_ITALIAN -> Locale.forLanguageTag(LANGUAGE_TYPE_ITALIAN)
            LANGUAGE_TYPE_JAPANESE -> Locale.forLanguageTag(LANGUAGE_TYPE_JAPANESE)
            LANGUAGE_TYPE_RUSSIAN -> Locale.forLanguageTag(LANGUAGE_TYPE_RUSSIAN)
            else -> Locale.forLanguageTag("zh")
        }
    }

    /**
     * Returns the stored code when it is one of the nine known ones and "cn" otherwise, so the
     * result is always a value from the list above; for example, a stored "pt" yields "cn".
     */
    fun getLanguageType(): String {
        return when (SettingsUtils.language) {
            LANGUAGE_TYPE_ARABIC -> LANGUAGE_TYPE_ARABIC
            LANGUAGE_TYPE_CHINESE -> LANGUAGE_TYPE_CHINESE
            LANGUAGE_TYPE_ENGLISH -> LANGUAGE_TYPE_ENGLISH
            LANGUAGE_TYPE_SPANISH -> LANGUAGE_TYPE_SPANISH
            LANGUAGE_TYPE_FRENCH -> LANGUAGE_TYPE_FRENCH
            LANGUAGE_TYPE_GERMAN -> LANGUAGE_TYPE_GERMAN
            LANGUAGE_TYPE_ITALIAN -> LANGUAGE_TYPE_ITALIAN
            LANGUAGE_TYPE_JAPANESE -> LANGUAGE_TYPE_JAPANESE
            LANGUAGE_TYPE_RUSSIAN -> LANGUAGE_TYPE_RUSSIAN
            else -> LANGUAGE_TYPE_CHINESE
        }
    }

}
