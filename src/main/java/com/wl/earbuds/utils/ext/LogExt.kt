package com.wl.earbuds.utils.ext

import android.util.Log

private const val TAG = "earbuds"

fun mlog(msg: String) {
    Log.d(TAG, msg)
}

fun mlog(tag: Any, msg: String) {
    Log.d(TAG, "${tag.javaClass.simpleName}: $msg")
}
