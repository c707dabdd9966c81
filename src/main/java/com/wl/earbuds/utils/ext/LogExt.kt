/*
 * Logging helpers at debug level over android.util.Log.
 */
package com.wl.earbuds.utils.ext

import android.util.Log

/**
 * The tag used by the one-argument mlog.
 */
private const val TAG = "mlog"

/**
 * Writes [msg] to the debug log under the app's tag.
 */
fun mlog(msg: String) {
    Log.d(TAG, msg)
}

/**
 * Writes [msg] to the debug log under [tag]: a String, or the class name of the object passed.
 */
fun mlog(tag: Any, msg: String) {
    // A tag that is not a String is named by its class, so passing a fragment logs under that
    // fragment's simple class name.
    Log.d(tag as? String ?: tag.javaClass.simpleName, msg)
}
