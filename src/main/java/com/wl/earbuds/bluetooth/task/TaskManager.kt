/*
 * Keeps one Handler on the main looper. runOnMain compares the caller's looper with the main one
 * to choose between running the block inline and posting it.
 */
package com.wl.earbuds.bluetooth.task

import android.os.Handler
import android.os.Looper

/**
 * Moves work between the Bluetooth reader thread and the main thread.
 */
class TaskManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs [block] on the main thread: at once when already there, else posted in order.
     */
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}
