/*
 * A language code with two display names, local and translated.
 */
package com.wl.earbuds.data.model.entity

data class LanguageBean(val code: String, val localName: String, val translatedName: String)
