// Replacement for MMKV (whose native library loads only on Android): one SharedPreferences file per id.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(preferences: SharedPreferences) : SharedPreferences by preferences {

    companion object {
        private lateinit var context: Context

        /**
         * Must run once before the first [mmkvWithID], as the Application starts.
         */
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        /**
         * Opening an id before initialize fails with Kotlin's unset-lateinit error, not the
         * IllegalStateException that MMKV throws.
         */
        fun mmkvWithID(id: String): MMKV =
            MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE))
    }
}
